// Stand-in for Forge, written for this mod.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import net.minecraftforge.common.ForgeConfigSpec;

/** A spec bound to its file, config/<modid>-<type>.toml. */
public class ModConfig {
    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private CommentedFileConfig data;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    /** The night-config file config (null before the host loaded it). */
    public CommentedConfig getConfigData() {
        return data;
    }

    /** Host-internal: reads (or creates) the file under configDir, corrects it and writes it back. */
    public void load(Path configDir) {
        try {
            Files.createDirectories(configDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Path file = configDir.resolve(modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml");
        data = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        data.load();
        spec.setConfig(data);
        data.save();
    }

    public enum Type { COMMON, CLIENT }
}
