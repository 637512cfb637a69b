// Stand-in for the Minecraft/Forge host, written for this mod: finds resources on the classpath.
package standin;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** Host-internal: lists resources of the host's class loader (directories and jars) matching a glob. */
public final class Resources {
    private Resources() {}

    /** Every resource whose path matches {@code glob}, e.g. "data/&#42;/recipes/&#42;.json". */
    public static synchronized List<Path> find(String glob) {
        String fixed = glob.contains("*") ? glob.substring(0, glob.indexOf('*')) : glob;
        String dir = fixed.substring(0, Math.max(0, fixed.lastIndexOf('/')));
        List<Path> found = new ArrayList<>();
        try {
            for (URL url : Collections.list(Resources.class.getClassLoader().getResources(dir))) {
                if (url.getProtocol().equals("jar")) {
                    try {
                        FileSystems.newFileSystem(url.toURI(), Map.of());
                    } catch (FileSystemAlreadyExistsException alreadyOpen) {
                        // opened by an earlier search
                    }
                }
                Path root = Path.of(url.toURI());
                if (!dir.isEmpty()) for (String ignored : dir.split("/")) root = root.getParent();
                PathMatcher matcher = root.getFileSystem().getPathMatcher("glob:" + glob);
                Path base = root;
                try (Stream<Path> s = Files.walk(Path.of(url.toURI()))) {
                    s.filter(p -> matcher.matches(base.relativize(p))).sorted().forEach(found::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
