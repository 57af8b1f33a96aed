// Stand-in for NeoForge's FML loader: finds the mod on the class path, constructs it with its bus and fires the loading events.
package net.neoforged.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

public final class ModLoader {
    private static final Map<Class<?>, Event> POSTED = new LinkedHashMap<>();
    /**
     * Not part of FML: gives the last event of exactly this class that went through post, or null.
     * RegisterEvent is posted once per registry, so only the last registry's event is kept. The
     * creative tab contents events bypass post and are never recorded.
     */
    public static <E extends Event> E posted(Class<E> type) { return type.cast(POSTED.get(type)); }

    /**
     * Reads only the first modId in the toml and calls only a public constructor taking just an
     * IEventBus. Real FML also accepts ModContainer and Dist constructor parameters and fires
     * setup and other lifecycle events, which are not posted here.
     */
    public static void load(Dist dist) {
        if (Blocks.AIR == null || Items.AIR == null) throw new IllegalStateException("Game content missing");
        try (InputStream toml = ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml")) {
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.readAllBytes()));
            if (!id.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
            Path root = Path.of(ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
            List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>();
            scan(root, Type.getDescriptor(Mod.class), mods);
            scan(root, Type.getDescriptor(EventBusSubscriber.class), subscribers);
            IEventBus modBus = BusBuilder.builder().build();
            for (String name : mods) {
                Class<?> type = Class.forName(name);
                if (type.getAnnotation(Mod.class).value().equals(id.group(1))) type.getConstructor(IEventBus.class).newInstance(modBus);
            }
            for (String name : subscribers) {
                EventBusSubscriber subscriber = Class.forName(name).getAnnotation(EventBusSubscriber.class);
                if (subscriber.modid().equals(id.group(1)) && Arrays.asList(subscriber.value()).contains(dist)) subscribe(Class.forName(name), modBus);
            }
            for (Registry<?> registry : BuiltInRegistries.REGISTRIES) post(modBus, new RegisterEvent(registry));
            post(modBus, new EntityAttributeCreationEvent());
            post(modBus, new RegisterSpawnPlacementsEvent());
            post(modBus, new BlockEntityTypeAddBlocksEvent());
            post(modBus, new RegisterPayloadHandlersEvent());
            CreativeModeTabs.TABS.forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
            if (dist == Dist.CLIENT) {
                post(modBus, new EntityRenderersEvent.RegisterRenderers());
                post(modBus, new EntityRenderersEvent.CreateSkullModels());
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        } catch (ReflectiveOperationException | URISyntaxException exception) {
            throw new IllegalStateException("Mod loading failed", exception instanceof InvocationTargetException target ? target.getCause() : exception);
        }
    }
    private static void post(IEventBus bus, Event event) { POSTED.put(event.getClass(), bus.post(event)); }
    /** Finds the classes under root that carry the annotation, reading their bytes without loading them. */
    private static void scan(Path root, String annotation, List<String> found) throws IOException {
        try (var files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    private String name;
                    @Override public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) { this.name = name; }
                    @Override public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(annotation)) found.add(name.replace('/', '.'));
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
    }
    /** Each static @SubscribeEvent method listens on the mod bus for mod-bus events, else on the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            Class<Event> event = (Class<Event>) method.getParameterTypes()[0];
            (IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS).addListener(event, posted -> {
                try { method.invoke(null, posted); } catch (InvocationTargetException exception) { throw exception.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(exception.getCause()); } catch (IllegalAccessException exception) { throw new IllegalStateException(exception); }
            });
        }
    }
}
