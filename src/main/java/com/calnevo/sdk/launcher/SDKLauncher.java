/*
 * Parses command-line keywords and runs one of three tools: creating a project skeleton, dumping a
 * compiled binary, or compiling a library. The constructor registers each keyword with the base
 * launcher, and start then walks the arguments through match, consume and look. Only one command
 * is acted on per run, and its word arguments follow in a fixed order. The controller field
 * exposes the same three actions to bridge callers and rethrows launcher failures from view and
 * lib as unchecked exceptions.
 */
package com.calnevo.sdk.launcher;

import com.valvaria.launcher.Launcher;
import com.valvaria.launcher.argument.Argument;
import com.valvaria.launcher.argument.ArgumentType;
import com.valvaria.launcher.common.LauncherException;
import com.valvaria.plugin.PluginCompiler;
import com.calnevo.bridge.SDKLauncherController;
import com.calnevo.sdk.project.ProjectBuilder;
import com.calnevo.sdk.viewer.BinaryViewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SDKLauncher extends Launcher {

    /**
     * Keyword markers: each is registered under its dash-prefixed text in the constructor and
     * tested with match in start.
     */
    private final Argument PROJECT = new Argument(ArgumentType.KEYWORD);
    private final Argument VIEW = new Argument(ArgumentType.KEYWORD);
    private final Argument LIB = new Argument(ArgumentType.KEYWORD);
    private final Argument VERSION = new Argument(ArgumentType.KEYWORD);

    public SDKLauncher(String[] args) {
        final HashMap<String, Argument> keywords = new HashMap<>();
        keywords.put("-project", PROJECT);
        keywords.put("-view", VIEW);
        keywords.put("-lib", LIB);
        keywords.put("-version", VERSION);

        // Hands the raw arguments and keyword table to the base launcher before start calls match,
        // consume or look.
        init(args, keywords);
    }

    @Override
    public void start() throws LauncherException {
        // -version is checked before any other command, so it takes priority; MainApp also
        // supplies it when no arguments are given.
        if (match(VERSION)) {
            System.out.println("Calnevo Software Development Kit Utilities v 0.0.1");
            return;
        }

        if (match(PROJECT)) {
            // The project command takes two words in order, the parent directory then the project
            // name.
            String path = consume(ArgumentType.WORD).getText();
            String name = consume(ArgumentType.WORD).getText();
            project(path, name);
        } else if (match(VIEW)) {
            String path = consume(ArgumentType.WORD).getText();
            view(path);
        } else if (match(LIB)) {
            String path = consume(ArgumentType.WORD).getText();
            String namespace = consume(ArgumentType.WORD).getText();
            // The entry name is optional: it stays null unless another word follows the namespace,
            // and null selects the two-argument PluginCompiler constructor.
            String main = null;
            if (look(ArgumentType.WORD)) {
                main = consume(ArgumentType.WORD).getText();
            }
            lib(path, namespace, main);
        } else {
            // Reaching the end with no command does nothing; any other leftover argument is
            // reported using the text of the first argument.
            if (!match(Argument.END))
                throw new LauncherException("Not a command '" + get(0).getText() + "'");
        }
    }

    private void project(String path, String name) throws LauncherException {
        // ProjectBuilder.build takes the name first, so the two values are passed in reverse order
        // here.
        ProjectBuilder.build(name, path);
    }

    /**
     * Reads the whole file into a buffer sized by available(), parses it with BinaryViewer and
     * prints the dump. A missing file and other read errors become launcher exceptions with
     * different messages.
     */
    private void view(String path) throws LauncherException {
        byte[] bytes = null;
        try (FileInputStream fis = new FileInputStream(path)) {
            bytes = new byte[fis.available()];
            fis.read(bytes);
        } catch (FileNotFoundException ex) {
            throw new LauncherException("Cannot find binary file '" + path + "'");
        } catch (IOException ex) {
            throw new LauncherException("Cannot load binary '" + path + "' : " + ex);
        }
        // load must run before print, because print walks the structures that load builds.
        BinaryViewer binaryViewer = new BinaryViewer(bytes);
        try {
            binaryViewer.load();
        } catch (IOException ex) {
            throw new LauncherException("Cannot load binary '" + path + "' : " + ex);
        }
        binaryViewer.print();
    }

    /**
     * Compiles the directory at path and writes the result as namespace.adm inside that same
     * directory; for example, path /work/mylib with namespace util writes /work/mylib/util.adm.
     */
    private void lib(String path, String namespace, String main) throws LauncherException {
        try {
            File file = new File(path);
            PluginCompiler compiler;
            if (main != null) {
                compiler = new PluginCompiler(file, namespace, main);
            } else {
                compiler = new PluginCompiler(file, namespace);
            }
            compiler.compile();
            compiler.write(new FileOutputStream(file.getAbsolutePath() + "/" + namespace + ".adm"));
        } catch (IOException ex) {
            throw new LauncherException("Cannot compile library '" + path + "' : " + ex);
        }
    }

    /**
     * Bridge-facing adapter over the private actions; its methods declare no checked exceptions,
     * so launcher failures from view and lib are rethrown as RuntimeException.
     */
    private final SDKLauncherController controller = new SDKLauncherController() {
        @Override
        public void project(String path, String name) {
            try {
                SDKLauncher.this.project(path, name);
            } catch (LauncherException ex) {
            }
        }

        @Override
        public void view(String path) {
            try {
                SDKLauncher.this.view(path);
            } catch (LauncherException ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }

        @Override
        public void lib(String path, String namespace, String main) {
            try {
                SDKLauncher.this.lib(path, namespace, main);
            } catch (LauncherException ex) {
                throw new RuntimeException(ex.getMessage(), ex);
            }
        }
    };

    /**
     * Returns the same controller instance on every call, and MainApp hands it out as its bridge
     * controller.
     */
    public SDKLauncherController getController() {
        return controller;
    }


}
