/*
 * Builds the server config spec and the three values read from it: the per-chunk transform cap,
 * survival editing, and contact effects.
 */
package dev.pelvoro;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server-authoritative gameplay settings. */
public final class Settings {
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue MAX_PER_CHUNK;
    public static final ModConfigSpec.BooleanValue SURVIVAL;
    public static final ModConfigSpec.BooleanValue CONTACT_EFFECTS;
    static {
        var b = new ModConfigSpec.Builder();
        // Clamped to 1..4096 with a default of 256; Network refuses new transforms in a chunk once
        // this count is reached.
        MAX_PER_CHUNK = b.comment("Maximum transformed blocks per source chunk. Bounds dynamic rendering and network work.").defineInRange("maxTransformsPerChunk",256,1,4096);
        SURVIVAL = b.comment("Allow players in survival to edit blocks with the tool.").define("allowSurvivalEditing",true);
        CONTACT_EFFECTS = b.comment("Invoke entityInside at transformed shapes. Special blocks may still use logical coordinates internally.").define("transformedContactEffects",true);
        // Built after every define call so the spec holds all three values.
        SPEC = b.build();
    }
    private Settings() {}
}
