// Stand-in for Fabric Loader's start-up: a java agent that boots the real Mixin library with the
// mixin configs that the fabric.mod.json files name and hands each loading class to its transformer.
// Also the Mixin service and its global properties. A failed transformation is kept, for the start
// and the tests to fail on.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterDefault;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;
import org.spongepowered.asm.util.IConsumer;

/**
 * Unlike Fabric Loader, which loads mods through its own class loader, this runs as a java agent
 * and rewrites classes as other class loaders define them. It also always sets the Mixin side to
 * client, where Fabric Loader picks the side from the environment the game runs in.
 */
public class Loader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, ClassFileTransformer, IGlobalPropertyService {
    private static final String[] NOT_TRANSFORMED = { "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "com/google/", "standin/" };
    private static final ThreadLocal<Boolean> BUSY = ThreadLocal.withInitial(() -> false);
    /** Every fabric.mod.json on the class path. */
    public static final List<JsonObject> MODS = new ArrayList<>();
    private static IMixinTransformerFactory transformerFactory;
    private static IConsumer<MixinEnvironment.Phase> phaseConsumer;
    private static IMixinTransformer transformer;
    private static Throwable failure;
    /** Mixin's global properties. */
    private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json")))
            try (InputStream in = url.openStream()) {
                MODS.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            }
        MixinBootstrap.init();
        for (JsonObject mod : MODS)
            if (mod.has("mixins"))
                for (JsonElement config : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(config.getAsString());
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = transformerFactory.createTransformer();
        instrumentation.addTransformer(new Loader());
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        if (loader == null || name == null || BUSY.get()) return null;
        for (String prefix : NOT_TRANSFORMED) if (name.startsWith(prefix)) return null;
        BUSY.set(true);
        try {
            return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
        } catch (Throwable t) {
            if (failure == null) failure = t;
            t.printStackTrace();
            return null;
        } finally {
            BUSY.set(false);
        }
    }

    public static void checkMixins() {
        if (transformer == null) throw new IllegalStateException("Start Java with -javaagent");
        if (failure != null) throw new IllegalStateException("A mixin failed to apply", failure);
    }

    /** Creates the entrypoints of every mod under that key. */
    public static <T> List<T> entrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonObject mod : MODS)
            if (mod.has("entrypoints") && mod.getAsJsonObject("entrypoints").has(key))
                for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key))
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        return entrypoints;
    }

    @Override
    public String getName() { return "stand-in loader"; }

    @Override
    public boolean isValid() { return true; }

    @Override
    public void offer(IMixinInternal internal) {
        super.offer(internal);
        if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
    }

    @Override
    public void wire(MixinEnvironment.Phase phase, IConsumer<MixinEnvironment.Phase> consumer) { phaseConsumer = consumer; }

    // Mixin's own warnings and errors go to standard error.
    @Override
    protected ILogger createLogger(String name) {
        return new LoggerAdapterDefault(name) {
            @Override
            public void log(Level level, String message, Object... params) {
                if (level.compareTo(Level.WARN) <= 0) System.err.println("[mixin] " + level + ": " + new FormattedMessage(message, params));
            }
        };
    }

    @Override
    public IClassProvider getClassProvider() { return this; }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override
    public ITransformerProvider getTransformerProvider() { return null; }

    @Override
    public IClassTracker getClassTracker() { return null; }

    @Override
    public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() { return List.of(); }

    @Override
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) { return ClassLoader.getSystemResourceAsStream(name); }

    @Override
    public URL[] getClassPath() { return new URL[0]; }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, ClassLoader.getSystemClassLoader()); }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, readerFlags);
            return node;
        }
    }

    private record Key(String name) implements IPropertyKey {
    }

    @Override
    public IPropertyKey resolveKey(String name) { return new Key(name); }

    @Override
    public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }

    @Override
    public void setProperty(IPropertyKey key, Object value) { PROPERTIES.put(key, value); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) PROPERTIES.getOrDefault(key, defaultValue); }

    @Override
    public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(PROPERTIES.getOrDefault(key, defaultValue)); }
}
