// Stand-in host: starts the game on a world folder and runs each line of standard input as the local player's chat command.
package standin;

import java.io.*;
import java.nio.file.Path;

public final class Start {
    public static void main(String[] args) throws Exception {
        Path world = Path.of(args.length > 0 ? args[0] : "world");
        try (Game game = Game.start(world)) {
            game.tick(2);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) continue;
                System.out.println("> " + line);
                game.command(line.strip());
                game.tick(2);
            }
        }
    }
}
