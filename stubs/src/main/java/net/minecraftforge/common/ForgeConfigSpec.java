// Stand-in for Forge, written for this mod.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * A config layout: sections (push/pop) with commented values. Bound to night-config data, it
 * writes missing keys with their defaults and comments and corrects invalid or out-of-range values.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> sectionComments;
    private CommentedConfig data;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> sectionComments) {
        this.values = values;
        this.sectionComments = sectionComments;
        values.forEach(v -> v.spec = this);
    }

    /** Host-internal: binds the loaded data and corrects it; true when something was changed. */
    public boolean setConfig(CommentedConfig data) {
        this.data = data;
        return correct();
    }

    private boolean correct() {
        boolean changed = false;
        for (ConfigValue<?> v : values) {
            Object raw = data.get(v.path);
            Object fixed = v.correct(raw);
            if (!Objects.equals(raw, fixed)) {
                data.set(v.path, fixed);
                changed = true;
            }
            changed |= comment(v.path, v.comment);
        }
        for (Map.Entry<List<String>, String> e : sectionComments.entrySet()) changed |= comment(e.getKey(), e.getValue());
        return changed;
    }

    private boolean comment(List<String> path, String comment) {
        if (comment == null || comment.equals(data.getComment(path))) return false;
        data.setComment(path, comment);
        return true;
    }

    private CommentedConfig data() {
        if (data == null) throw new IllegalStateException("Config read before it was loaded");
        return data;
    }

    /** Writes the bound file. */
    public void save() {
        ((FileConfig) data()).save();
    }

    /** Called after the file was reread: corrects edited values and writes corrections back. */
    public void afterReload() {
        if (correct()) save();
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> sectionComments = new LinkedHashMap<>();
        private String comment;
        private String translation;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        /** The language key of the next value (for config screens). */
        public Builder translation(String key) {
            this.translation = key;
            return this;
        }

        /** Opens a section; a pending comment becomes the section's comment. */
        public Builder push(String name) {
            path.add(name);
            if (comment != null) sectionComments.put(List.copyOf(path), comment);
            comment = null;
            translation = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = null;
            translation = null;
            return value;
        }

        /**
         * Takes the key as one path element, so "a.b" names a single key; Forge's Builder splits a
         * String path at dots into nested sections.
         */
        private List<String> path(String key) {
            List<String> p = new ArrayList<>(path);
            p.add(key);
            return List.copyOf(p);
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(this, key, defaultValue));
        }

        public <T> ConfigValue<T> define(String key, T defaultValue) {
            return define(key, defaultValue, o -> defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(String key, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(this, key, defaultValue, comment, validator));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(this, key, defaultValue, min, max));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, key, defaultValue, min, max));
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E defaultValue) {
            return add(new EnumValue<>(this, key, defaultValue));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(List.copyOf(values), sectionComments);
        }
    }

    private static String withLine(String comment, String line) {
        return comment == null ? line : comment + "\n" + line;
    }

    /** One value: its path, default, comment and the rule that keeps it valid. */
    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        final String translation;
        private final Predicate<Object> validator;
        ForgeConfigSpec spec;

        ConfigValue(Builder b, String key, T defaultValue, String comment, Predicate<Object> validator) {
            this.path = b.path(key);
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.translation = b.translation;
            this.validator = validator;
        }

        /** The stored value when valid, else its correction. */
        Object correct(Object raw) {
            return raw != null && validator.test(raw) ? raw : defaultValue;
        }

        @SuppressWarnings("unchecked")
        T convert(Object raw) {
            return (T) raw;
        }

        /**
         * Converts the bound data on every call; Forge caches the value after the first read and
         * clears that cache when the config reloads or the value is set.
         */
        public T get() {
            return convert(spec.data().get(path));
        }

        public void set(T value) {
            spec.data().set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder b, String key, boolean defaultValue) {
            super(b, key, defaultValue, b.comment, o -> o instanceof Boolean);
        }
    }

    /** Whole numbers are clamped into [min, max]; anything else falls back to the default. */
    public static class IntValue extends ConfigValue<Integer> {
        private final int min, max;

        IntValue(Builder b, String key, int defaultValue, int min, int max) {
            super(b, key, defaultValue, withLine(b.comment, "Range: " + min + " ~ " + max), null);
            this.min = min;
            this.max = max;
        }

        @Override Object correct(Object raw) {
            if (!(raw instanceof Integer || raw instanceof Long)) return defaultValue;
            return (int) Math.max(min, Math.min(max, ((Number) raw).longValue()));
        }

        @Override Integer convert(Object raw) {
            return ((Number) raw).intValue();
        }
    }

    /** Numbers are clamped into [min, max]; anything else falls back to the default. */
    public static class DoubleValue extends ConfigValue<Double> {
        private final double min, max;

        DoubleValue(Builder b, String key, double defaultValue, double min, double max) {
            super(b, key, defaultValue, withLine(b.comment, "Range: " + min + " ~ " + max), null);
            this.min = min;
            this.max = max;
        }

        @Override Object correct(Object raw) {
            if (!(raw instanceof Number n) || Double.isNaN(n.doubleValue())) return defaultValue;
            return Math.max(min, Math.min(max, n.doubleValue()));
        }

        @Override Double convert(Object raw) {
            return ((Number) raw).doubleValue();
        }
    }

    /** Stored as the constant's name; an unknown name falls back to the default. */
    public static class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private final Class<E> type;

        EnumValue(Builder b, String key, E defaultValue) {
            super(b, key, defaultValue, withLine(b.comment, "Allowed Values: " + Arrays.stream(
                    defaultValue.getDeclaringClass().getEnumConstants()).map(Enum::name).collect(Collectors.joining(", "))), null);
            this.type = defaultValue.getDeclaringClass();
        }

        /**
         * Only an exact constant name is kept, so "foo" for a constant FOO falls back to the
         * default here; Forge's defineEnum matches names ignoring case and keeps such a value.
         */
        @Override Object correct(Object raw) {
            if (type.isInstance(raw)) return ((Enum<?>) raw).name();
            return Arrays.stream(type.getEnumConstants()).anyMatch(c -> c.name().equals(raw)) ? raw : defaultValue.name();
        }

        @Override E convert(Object raw) {
            return Enum.valueOf(type, raw.toString());
        }
    }
}
