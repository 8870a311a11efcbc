/*
 * Builds .adm archives with the launcher's -lib command from a copy of Greeter's compiled class,
 * then loads them with PluginLoader. Giving a main class yields a plug-in whose main class comes
 * from a separate class loader; omitting it yields a library. The tests also pin caching: a
 * plug-in loads as the same object twice, a library only once, and a broken class fails every
 * time.
 */
package com.valvaria.plugin;

import com.calnevo.sdk.launcher.MainApp;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class PluginLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Public, static and with a no-argument constructor so the plug-in's copy can be created by
     * reflection; Supplier comes from the platform, so the cast works across loaders.
     */
    public static class Greeter implements Supplier<String> {
        @Override
        public String get() {
            return "Hello from the plug-in";
        }
    }

    private File lib(String... mainClass) throws Exception {
        // TemporaryFolder refuses an existing name, so each test can call lib only once.
        File classes = folder.newFolder("classes");
        try (InputStream in = Greeter.class.getResourceAsStream("PluginLoaderTest$Greeter.class")) {
            // The nested class's bytes are stored under the flat name Greeter.class.
            Files.copy(in, new File(classes, "Greeter.class").toPath());
        }
        List<String> args = new ArrayList<>(Arrays.asList("-lib", classes.getPath(), "greetings"));
        args.addAll(Arrays.asList(mainClass));
        new MainApp(args.toArray(new String[0])).start();
        return new File(classes, "greetings.adm");
    }

    @Test
    public void libWithMainClassLoadsAsPlugin() throws Exception {
        File adm = lib(Greeter.class.getName());
        PluginLoader loader = new PluginLoader();
        Plugin plugin = loader.loadPlugin(adm);
        assertEquals("greetings", plugin.getName());
        assertEquals(Plugin.PLUGIN, plugin.getMagic());
        assertEquals(Greeter.class.getName(), plugin.getMain().getName());
        // Same name but a different Class object: the plug-in defines its own copy instead of
        // using the test's.
        assertNotSame(Greeter.class, plugin.getMain());
        Supplier<?> main = (Supplier<?>) plugin.getMain().getDeclaredConstructor().newInstance();
        assertEquals("Hello from the plug-in", main.get());
        assertSame(plugin, loader.loadPlugin(adm));
    }

    @Test
    public void libWithoutMainClassLoadsAsLibrary() throws Exception {
        File adm = lib();
        PluginLoader loader = new PluginLoader();
        Plugin library = loader.loadPlugin(adm);
        assertEquals(Plugin.LIBRARY, library.getMagic());
        assertNull(library.getMain());
        assertNotNull(library.getClass(Greeter.class.getName()));
        // A second load of a library returns null rather than the earlier object.
        assertNull(loader.loadPlugin(adm));
    }

    @Test
    public void classThatFailsToDefineFailsTheLoad() throws Exception {
        File classes = folder.newFolder("classes");
        Files.write(new File(classes, "Broken.class").toPath(), "not a class".getBytes());
        new MainApp(new String[]{"-lib", classes.getPath(), "broken", "Broken"}).start();
        File adm = new File(classes, "broken.adm");
        PluginLoader loader = new PluginLoader();
        assertThrows(LoaderException.class, () -> loader.loadPlugin(adm));
        // The failure repeats on the second load; it is not cached as a loaded result.
        assertThrows(LoaderException.class, () -> loader.loadPlugin(adm));
    }
}
