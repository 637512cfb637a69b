// Stand-in for Minecraft, written for this mod.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.ChatFormatting;
import standin.Resources;

/** A component that can be styled and appended to. */
public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String text;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    /** Host-internal: the formats applied through withStyle, in order. */
    public final List<ChatFormatting> style = new ArrayList<>();

    MutableComponent(String text, String key, Object... args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    /** append(component) */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** withStyle(format) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style.add(format);
        return this;
    }

    /** withStyle(formats...) */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? text : translate());
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    private String translate() {
        String pattern = language().getOrDefault(key, key);
        // Arguments are flattened to strings and given to String.format, which takes any Java
        // conversion; Minecraft accepts only %s, %n$s and %%.
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : String.valueOf(a)).toArray();
        try {
            return String.format(Locale.ROOT, pattern, plain);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    /** Every assets/<namespace>/lang/en_us.json on the classpath, merged. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            // Only en_us is read, whatever the language setting, and a later file's keys overwrite
            // an earlier file's.
            for (Path p : Resources.find("assets/*/lang/en_us.json")) {
                try (Reader r = Files.newBufferedReader(p)) {
                    language.putAll(new Gson().<Map<String, String>>fromJson(r, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return language;
    }

    @Override public String toString() { return getString(); }
}
