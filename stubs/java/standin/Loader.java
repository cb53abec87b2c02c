// Stand-in for FML 4's mod loading: reads neoforge.mods.toml, finds @Mod and @EventBusSubscriber classes by scanning class files, constructs the mods, posts the mod-bus setup events and loads server configs.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.*;
import java.io.*;
import java.lang.reflect.Constructor;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.*;

public final class Loader {
    private static final List<ModContainer> MODS = new ArrayList<>();
    private static final Map<ResourceKey<CreativeModeTab>, List<Item>> TABS = new HashMap<>();
    private static List<KeyMapping> keys = List.of();

    public static synchronized void loadMods() {
        if (!MODS.isEmpty()) return;
        try {
            ClassLoader loader = Loader.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                List<String> ids = new TomlParser().parse(url).<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();
                ids.forEach(ModList.get()::add);
                List<Scan> classes = scan(url.toURI());
                for (String id : ids) {
                    ModContainer mod = new ModContainer(id, BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build(), new ArrayList<>());
                    for (Scan s : classes) {
                        if (!id.equals(s.mod)) continue;
                        Constructor<?> constructor = Class.forName(s.name, true, loader).getConstructors()[0];
                        // Any Dist parameter always gets Dist.CLIENT, and any parameter that is
                        // neither IEventBus nor Dist gets the ModContainer, whereas FML passes the
                        // dist that is actually running.
                        constructor.newInstance(Stream.of(constructor.getParameterTypes()).map(p -> p == IEventBus.class ? mod.eventBus() : p == Dist.class ? Dist.CLIENT : mod).toArray());
                    }
                    for (Scan s : classes) {
                        if (s.subscriber && id.equals(s.modid.isEmpty() ? ids.get(0) : s.modid) && (s.dists.isEmpty() || s.dists.contains(Dist.CLIENT.name())))
                            (s.bus.equals("MOD") ? mod.eventBus() : NeoForge.EVENT_BUS).register(Class.forName(s.name, true, loader));
                    }
                    MODS.add(mod);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // In this stub, RegisterEvent is posted only for the item registry, and no common or
        // client setup events are posted, whereas NeoForge fires RegisterEvent once per registry
        // and FML posts its setup events in turn.
        post(new RegisterEvent(BuiltInRegistries.ITEM));
        post(new RegisterPayloadHandlersEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.allTabs()) TABS.put(tab, post(new BuildCreativeModeTabContentsEvent(tab)).getContents());
        keys = post(new RegisterKeyMappingsEvent()).getKeyMappings();
    }

    public static List<Item> tabContents(ResourceKey<CreativeModeTab> tab) { return TABS.getOrDefault(tab, List.of()); }
    public static List<KeyMapping> keyMappings() { return keys; }

    public static void loadServerConfigs(Path worldDir) {
        for (ModConfig config : serverConfigs()) {
            Path file = worldDir.resolve("serverconfig/" + config.fileName());
            try (CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
                Files.createDirectories(file.getParent());
                data.load();
                ModConfigSpec spec = (ModConfigSpec) config.spec();
                if (spec.correct(data)) data.save();
                spec.acceptConfig(data);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
    public static void unloadServerConfigs() { serverConfigs().forEach(config -> ((ModConfigSpec) config.spec()).acceptConfig(null)); }

    private static List<ModConfig> serverConfigs() {
        return MODS.stream().flatMap(mod -> mod.configs().stream()).filter(config -> config.type() == ModConfig.Type.SERVER).toList();
    }

    private static <E extends Event> E post(E event) {
        for (ModContainer mod : MODS) mod.eventBus().post(event);
        return event;
    }

    private static List<Scan> scan(URI toml) throws IOException {
        if (toml.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(toml, Map.of());
            } catch (FileSystemAlreadyExistsException alreadyOpen) {
            }
        }
        List<Scan> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Path.of(toml).getParent().getParent())) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                Scan s = new Scan();
                new ClassReader(Files.readAllBytes(file)).accept(s, ClassReader.SKIP_CODE);
                found.add(s);
            }
        }
        return found;
    }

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
