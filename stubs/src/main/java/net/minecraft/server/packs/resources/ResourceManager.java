// Stand-in for Minecraft: resources under <root>/<namespace>/<path> on the class path (directories and jars).
package net.minecraft.server.packs.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.jar.JarFile;
import net.minecraft.resources.Identifier;

public final class ResourceManager {
    private final String root;
    public ResourceManager(String root) { this.root = root; }
    public Optional<Resource> getResource(Identifier id) {
        var url = ClassLoader.getSystemResource(root + "/" + id.getNamespace() + "/" + id.getPath());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    }
    /** Every resource under <root>/<namespace>/<folder>/ that the filter accepts, keyed by namespace and path. */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>(java.util.Comparator.comparing(Identifier::toString));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            Path path = Path.of(entry);
            try {
                if (Files.isDirectory(path)) {
                    try (var files = Files.walk(path)) { files.filter(Files::isRegularFile).forEach(file -> add(found, path.relativize(file).toString().replace(File.separatorChar, '/'), folder, filter)); }
                } else if (Files.isRegularFile(path) && entry.endsWith(".jar")) {
                    try (var jar = new JarFile(path.toFile())) { jar.stream().forEach(file -> add(found, file.getName(), folder, filter)); }
                }
            } catch (IOException exception) { throw new UncheckedIOException(exception); }
        }
        return found;
    }
    private void add(Map<Identifier, Resource> found, String name, String folder, Predicate<Identifier> filter) {
        String[] parts = name.split("/", 3);
        if (parts.length < 3 || !parts[0].equals(root) || !parts[2].startsWith(folder + "/")) return;
        Identifier id = Identifier.fromNamespaceAndPath(parts[1], parts[2]);
        if (filter.test(id)) getResource(id).ifPresent(resource -> found.put(id, resource));
    }
}
