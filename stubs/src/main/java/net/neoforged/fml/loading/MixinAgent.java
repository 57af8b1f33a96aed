// Stands in for the loader's mixin loading: a -javaagent that boots Mixin and hands every loaded class to its transformer.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Collections;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

public final class MixinAgent {
    private static final String[] SKIP = {"java/", "jdk/", "sun/", "org/spongepowered/", "org/objectweb/asm/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        System.setProperty("mixin.service", MixinAgentService.class.getName());
        MixinBootstrap.init();
        for (URL url : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                String section = "";
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.strip();
                    // Unlike the loader, which parses neoforge.mods.toml as TOML, this scans
                    // lines: a [[mixins]] config is found only when written as config = "..."
                    // alone on its line with double quotes, so single quotes, inline tables or a
                    // trailing comment are missed.
                    if (line.startsWith("[")) section = line;
                    else if (section.equals("[[mixins]]") && line.matches("config\\s*=\\s*\".*\"")) Mixins.addConfiguration(line.substring(line.indexOf('"') + 1, line.lastIndexOf('"')));
                }
            }
        }
        boolean server = "DEDICATED_SERVER".equalsIgnoreCase(System.getProperty("fml.dist"));
        MixinEnvironment.getDefaultEnvironment().setSide(server ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        MixinAgentService.phases.accept(MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = ((IMixinTransformerFactory) MixinAgentService.instance.internal(IMixinTransformerFactory.class)).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null) return null;
                for (String prefix : SKIP) if (name.startsWith(prefix)) return null;
                try {
                    String dotted = name.replace('/', '.');
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) {
                    System.err.println("Mixin failed on " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }
}
