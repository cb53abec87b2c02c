// Stand-in for NeoForge's FML launcher: a java agent that boots Mixin and weaves game and mod classes as they load.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import java.lang.instrument.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent implements ClassFileTransformer {
    private static final String[] WOVEN = {"net/minecraft/", "com/mojang/", "net/neoforged/neoforge/", "net/caffeinemc/", "net/irisshaders/", "dev/engine_room/", "dev/pelvoro/"};
    private final IMixinTransformer mixin;

    private Agent(IMixinTransformer mixin) { this.mixin = mixin; }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is fixed to client, so classes are always woven as for a client, whatever side
        // the game runs as.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            List<Config> mixins = new TomlParser().parse(url).get("mixins");
            if (mixins != null) for (Config m : mixins) Mixins.addConfiguration(m.get("config"));
        }
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        inst.addTransformer(new Agent(MixinService.factory.createTransformer()));
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (name == null || name.startsWith("dev/pelvoro/mixin/")) return null;
        for (String prefix : WOVEN) {
            if (!name.startsWith(prefix)) continue;
            try {
                String dotted = name.replace('/', '.');
                return mixin.transformClassBytes(dotted, dotted, bytes);
            } catch (Throwable t) {
                System.err.println("[standin.Agent] weaving " + name + " failed");
                t.printStackTrace();
                // A class whose weaving fails loads unchanged, with the error only printed, rather
                // than failing to load as it would under the real launcher.
                return null;
            }
        }
        return null;
    }
}
