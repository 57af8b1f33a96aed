// Stand-in for Minecraft.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public record Resource(URL url) {
    public BufferedReader openAsReader() throws IOException { return new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)); }
}
