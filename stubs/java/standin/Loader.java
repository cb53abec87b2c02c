// Stand-in for FML 4's mod loading: reads neoforge.mods.toml, finds @Mod and @EventBusSubscriber classes by scanning class files, constructs the mods, posts the mod-bus setup events and loads server configs.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class Loader {
    private static final Dist DIST = Dist.CLIENT;
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static final List<KeyMapping> KEYS = new ArrayList<>();
    private static boolean loaded;

    private Loader() {}

    public static synchronized void loadMods() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = Loader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<String> ids = new ArrayList<>();
                for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) ids.add(mod.get("modId"));
                ids.forEach(ModList.get()::add);
                List<Scan> classes = scan(root(url.toURI()));
                for (String id : ids) {
                    ModContainer container = new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build());
                    for (Scan s : classes) if (id.equals(s.mod)) construct(Class.forName(s.name, true, loader), container);
                    for (Scan s : classes) {
                        if (!s.subscriber || !id.equals(s.modid.isEmpty() ? ids.get(0) : s.modid) || !(s.dists.isEmpty() || s.dists.contains(DIST.name()))) continue;
                        (s.bus.equals("MOD") ? container.getEventBus() : NeoForge.EVENT_BUS).register(Class.forName(s.name, true, loader));
                    }
                    MODS.add(container);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        post(new RegisterEvent(BuiltInRegistries.ITEM));
        post(new RegisterPayloadHandlersEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) TABS.put(tab, post(new BuildCreativeModeTabContentsEvent(tab)).getContents());
        KEYS.addAll(post(new RegisterKeyMappingsEvent()).getKeyMappings());
    }

    /** The items mods put into a creative tab. */
    public static List<Item> tabContents(ResourceKey<CreativeModeTab> tab) { return TABS.getOrDefault(tab, List.of()); }
    /** The key mappings mods registered. */
    public static List<KeyMapping> keyMappings() { return KEYS; }

    /** Reads <worldDir>/serverconfig/<modid>-server.toml into each SERVER config, writing defaults and comments for whatever is missing or invalid. */
    public static void loadServerConfigs(Path worldDir) {
        for (ModConfig config : serverConfigs()) {
            Path file = worldDir.resolve("serverconfig").resolve(config.getFileName());
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                data.load();
                IConfigSpec spec = config.getSpec();
                if (!spec.isCorrect(data)) {
                    spec.correct(data);
                    data.save();
                }
                spec.acceptConfig(data);
            }
        }
    }
    public static void unloadServerConfigs() { for (ModConfig config : serverConfigs()) config.getSpec().acceptConfig(null); }

    private static List<ModConfig> serverConfigs() {
        return MODS.stream().flatMap(m -> m.getConfigs().stream()).filter(c -> c.getType() == ModConfig.Type.SERVER).toList();
    }

    private static <E extends Event> E post(E event) {
        for (ModContainer mod : MODS) mod.getEventBus().post(event);
        return event;
    }

    private static void construct(Class<?> type, ModContainer container) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = Stream.of(constructor.getParameterTypes())
                .map(p -> p == IEventBus.class ? container.getEventBus() : p == Dist.class ? DIST : container).toArray();
        constructor.newInstance(args);
    }

    private static Path root(URI toml) throws IOException {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
            }
        }
        return Path.of(toml).getParent().getParent();
    }

    private static List<Scan> scan(Path root) throws IOException {
        List<Scan> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                Scan s = new Scan();
                new ClassReader(Files.readAllBytes(file)).accept(s, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                if (s.mod != null || s.subscriber) found.add(s);
            }
        }
        return found;
    }

    /** What one class file's annotations say, read without loading the class. */
    private static final class Scan extends ClassVisitor {
        String name, mod, modid = "", bus = "GAME";
        boolean subscriber;
        final List<String> dists = new ArrayList<>();

        Scan() { super(Opcodes.ASM9); }
        @Override public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) { this.name = name.replace('/', '.'); }
        @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            boolean isMod = descriptor.equals("Lnet/neoforged/fml/common/Mod;");
            if (!isMod && !descriptor.equals("Lnet/neoforged/fml/common/EventBusSubscriber;")) return null;
            subscriber |= !isMod;
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override public void visit(String key, Object value) { if (isMod) mod = (String) value; else if (key.equals("modid")) modid = (String) value; }
                @Override public void visitEnum(String key, String descriptor, String value) { if (key == null) dists.add(value); else bus = value; }
                @Override public AnnotationVisitor visitArray(String key) { return this; }
            };
        }
    }
}
