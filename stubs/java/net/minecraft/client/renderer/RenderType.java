// Stand-in for Minecraft 1.21.1: render types by name, one instance per name.
package net.minecraft.client.renderer;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

/**
 * Equal by name here, since it is a record; the game's render types also carry shader and buffer
 * state.
 */
public record RenderType(String name) {
    private static final Map<String, RenderType> TYPES = new HashMap<>();

    private static synchronized RenderType of(String name) { return TYPES.computeIfAbsent(name, RenderType::new); }
    public static RenderType solid() { return of("solid"); }
    public static RenderType cutout() { return of("cutout"); }
    public static RenderType translucent() { return of("translucent"); }
    public static RenderType lines() { return of("lines"); }
    public static RenderType entityCutout(ResourceLocation texture) { return of("entity_cutout[" + texture + "]"); }
    public static RenderType entityTranslucent(ResourceLocation texture) { return of("entity_translucent[" + texture + "]"); }
    @Override public String toString() { return name; }
}
