// Stand-in for NeoForge 21.1: a config spec of typed, commented, validated values kept in a TOML file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.*;
import java.util.function.*;

public class ModConfigSpec implements net.neoforged.fml.config.IConfigSpec {
    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; }
    public boolean correct(CommentedConfig config) {
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            if (!v.valid.test(config.get(v.path))) {
                config.set(v.path, v.defaultValue);
                changed = true;
            }
            changed |= !v.comment.equals(config.setComment(v.path, v.comment));
        }
        return changed;
    }
    public void acceptConfig(CommentedConfig config) {
        for (ConfigValue<?> v : values) v.value = config == null ? null : config.get(v.path);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... comment) { this.comment = String.join("\n", comment); return this; }
        public BooleanValue define(String path, boolean defaultValue) { return add(new BooleanValue(path, defaultValue, comment)); }
        public IntValue defineInRange(String path, int defaultValue, int min, int max) { return add(new IntValue(path, defaultValue, comment, min, max)); }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }
        private <V extends ConfigValue<?>> V add(V value) { values.add(value); comment = ""; return value; }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final String path, comment;
        private final T defaultValue;
        private final Predicate<Object> valid;
        private volatile Object value;

        ConfigValue(String path, T defaultValue, String comment, Predicate<Object> valid) {
            this.path = path; this.defaultValue = defaultValue; this.comment = comment; this.valid = valid;
        }
        /**
         * Before any config is accepted, this stub falls back to the default, unlike NeoForge,
         * which throws IllegalStateException when no config is loaded.
         */
        @SuppressWarnings("unchecked") @Override public T get() { Object v = value; return v == null ? defaultValue : (T) v; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment) { super(path, defaultValue, comment, Boolean.class::isInstance); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, int min, int max) {
            super(path, defaultValue, comment + "\nRange: " + min + " ~ " + max, v -> v instanceof Integer i && i >= min && i <= max);
        }
    }
}
