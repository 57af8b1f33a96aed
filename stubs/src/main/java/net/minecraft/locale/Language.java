// Stand-in for Minecraft: English names from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import com.google.gson.JsonParser;
import net.minecraft.server.packs.resources.ResourceManager;

public final class Language {
    private static Language instance;
    private final Map<String, String> names = new HashMap<>();
    public static synchronized Language getInstance() {
        if (instance == null) {
            instance = new Language();
            // Reads the en_us file of every namespace; the game's default language reads only its
            // own.
            new ResourceManager("assets").listResources("lang", id -> id.getPath().endsWith("/en_us.json")).values().forEach(resource -> {
                try (var reader = resource.openAsReader()) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> instance.names.put(entry.getKey(), entry.getValue().getAsString()));
                } catch (IOException exception) { throw new UncheckedIOException(exception); }
            });
        }
        return instance;
    }
    public String getOrDefault(String key) { return names.getOrDefault(key, key); }
}
