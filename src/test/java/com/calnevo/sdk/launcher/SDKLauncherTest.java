/*
 * Drives the SDK launcher end to end through MainApp with command-line arguments, capturing
 * standard output into a buffer that each test reads back. Tests cover the version line, refused
 * commands, project scaffolding in a temporary folder, and the -view dump of a hand-built binary;
 * the last test reaches the same commands through the Bridge controller. Output accumulates across
 * runs within a test, so a test that compares two runs resets the buffer between them.
 */
package com.calnevo.sdk.launcher;

import com.calnevo.bridge.Bridge;
import com.calnevo.bridge.SDKLauncherController;
import com.calnevo.sdk.viewer.Opcode;
import com.valvaria.launcher.common.LauncherException;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class SDKLauncherTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept so restoreOut can put the real stream back; it is read at construction, before
     * captureOut swaps it.
     */
    private final PrintStream systemOut = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void captureOut() {
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restoreOut() {
        System.setOut(systemOut);
    }

    private String run(String... args) throws LauncherException {
        new MainApp(args).start();
        // Returns everything captured so far in this test, not just this run's output.
        return out.toString();
    }

    @Test
    public void versionAndNoArgumentPrintTheVersionLine() throws Exception {
        assertEquals("Calnevo Software Development Kit Utilities v 0.0.1\n", run("-version"));
        // Clears the first run's text so the second comparison sees only the no-argument output.
        out.reset();
        assertEquals("Calnevo Software Development Kit Utilities v 0.0.1\n", run());
    }

    @Test
    public void unknownCommandAndMissingArgumentAreRefused() {
        assertEquals("Not a command 'build'", assertThrows(LauncherException.class, () -> run("build")).getMessage());
        // -view needs a following path word; the message reports reaching the end of the arguments
        // instead.
        assertEquals("Found END, but wait WORD", assertThrows(LauncherException.class, () -> run("-view")).getMessage());
    }

    @Test
    public void projectMakesTheProjectTree() throws Exception {
        run("-project", folder.getRoot().getPath(), "demo");
        File project = new File(folder.getRoot(), "demo");
        // The relative path resolves against the working directory, so this assumes the tests run
        // from the project root; the template copy must match byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/resources/com/assets/Program.one")),
                Files.readAllBytes(new File(project, "src/Program.one").toPath()));
        assertTrue(new File(project, "lib").isDirectory());
        assertTrue(new File(project, "bin").isDirectory());
        assertTrue(new File(project, "Project.inf").isFile());
    }

    /**
     * Values carry no tags, so field order and widths here must match what the viewer reads.
     */
    private File writeBinary() throws IOException {
        File file = folder.newFile("Program.bin");
        try (DataOutputStream dos = new DataOutputStream(new FileOutputStream(file))) {
            dos.writeShort(1);
            dos.writeInt(42);
            dos.writeShort(0);
            dos.writeShort(0);
            // Name table: a short count, then each name as a short length and that many UTF-16
            // chars, so "Program" takes 2 + 14 bytes; later references are indexes into this list,
            // e.g. 3 is "main".
            String[] names = {"Program", "Main", "count", "main", "Point", "x", "length"};
            dos.writeShort(names.length);
            for (String name : names) {
                dos.writeShort(name.length());
                dos.writeChars(name);
            }
            // First function, which the expected dump prints as <init>.
            function(dos, Opcode.RET);
            // A byte 1 followed by a short reads as one name index from the table; index 0 is
            // "Program", which the dump shows as the namespace name.
            dos.writeByte(1);
            dos.writeShort(0);
            dos.writeByte(Opcode.NAMESPACE);
            dos.writeByte(1);
            dos.writeShort(1);
            dos.writeByte(1);
            dos.writeShort(4);
            dos.writeByte(Opcode.MODULE);
            dos.writeByte(1);
            dos.writeShort(2);
            dos.writeByte(1);
            dos.writeShort(3);
            // Body of main: two code bytes, matching "length: 2" in the dump.
            function(dos, Opcode.PRINTLN, Opcode.RET);
            dos.writeByte(Opcode.MODULE);
            dos.writeByte(1);
            dos.writeShort(5);
            dos.writeByte(1);
            dos.writeShort(6);
            // ILOAD is followed by two operand bytes (0, 0), so this body is 4 bytes long.
            function(dos, Opcode.ILOAD, 0, 0, Opcode.RET);
        }
        return file;
    }

    private static void function(DataOutputStream dos, int... code) throws IOException {
        // Function record: opcode, a short shown as locals, an int byte count, then the raw code
        // bytes; for RET alone that is 1 + 2 + 4 + 1 = 8 bytes.
        dos.writeByte(Opcode.FUNCTION);
        dos.writeShort(1);
        dos.writeInt(code.length);
        for (int c : code) {
            dos.writeByte(c);
        }
    }

    @Test
    public void viewPrintsTheBinary() throws Exception {
        String printed = run("-view", writeBinary().getPath());
        // Passing printed as the message shows the whole dump when the match fails; each code byte
        // is printed as a number in a padded column.
        assertTrue(printed, printed.contains("function <init>\nlocals: 1, length: 1\n  31 \nnamespace Program:\n"
                + "module Main:\nvar count;\nfunction main\nlocals: 1, length: 2\n  30   31 \n"
                + "class Point {\nfield x;\nfunction length\nlocals: 1, length: 4\n  74    0    0   31 \n}\n"));
    }

    @Test
    public void viewRefusesMissingAndCutBinaries() throws Exception {
        File cut = folder.newFile("cut.bin");
        // 20 bytes keep the 10-byte header, the 2-byte name count, the 2-byte length of "Program"
        // and only 6 of its 14 char bytes, so reading stops mid-name with EOFException.
        Files.write(cut.toPath(), Arrays.copyOf(Files.readAllBytes(writeBinary().toPath()), 20));
        String missing = new File(folder.getRoot(), "none.bin").getPath();
        assertEquals("Cannot find binary file '" + missing + "'",
                assertThrows(LauncherException.class, () -> run("-view", missing)).getMessage());
        assertTrue(assertThrows(LauncherException.class, () -> run("-view", cut.getPath())).getMessage()
                .startsWith("Cannot load binary '" + cut.getPath() + "' : java.io.EOFException"));
    }

    @Test
    public void bridgeControllerRunsTheCommands() throws Exception {
        // A MainApp with no arguments serves only as the Bridge; its controller runs each command
        // directly.
        Bridge bridge = new MainApp(new String[0]);
        SDKLauncherController controller = (SDKLauncherController) bridge.getController();
        File root = folder.getRoot();
        controller.project(root.getPath(), "demo");
        assertTrue(new File(root, "demo/src/Program.one").length() > 0);
        controller.view(writeBinary().getPath());
        assertTrue(out.toString().contains("namespace Program:\nmodule Main:\n"));
        // A null main class is accepted, and bin exists because project created it above.
        controller.lib(new File(root, "demo/bin").getPath(), "empty", null);
        assertTrue(new File(root, "demo/bin/empty.adm").isFile());
        // Through the controller and process(), failures surface as unchecked RuntimeException
        // rather than LauncherException.
        assertThrows(RuntimeException.class, () -> controller.lib(new File(root, "none").getPath(), "x", null));
        assertThrows(RuntimeException.class, () -> new MainApp(new String[]{"build"}).process());
    }
}
