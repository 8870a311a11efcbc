/*
 * Creates a project skeleton on disk. It makes a folder named after the project under the given
 * parent, with src, lib and bin subfolders, an empty Project.inf, and src/Program.one filled from
 * a bundled template resource. I/O failures are printed to standard output rather than thrown.
 */
package com.calnevo.sdk.project;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ProjectBuilder {


    public static void build(String name, String path) {
        // Either separator is accepted at the end; for example, path /work and name demo give the
        // location /work/demo/.
        if (!path.endsWith("/") && !path.endsWith("\\")) {
            path = path.concat("/");
        }

        String location = path + name + "/";

        File file = new File(location);
        // mkdir results are ignored, so a directory that already exists is reused.
        file.mkdir();
        File src = new File(location + "src/");
        src.mkdir();
        File lib = new File(location + "lib/");
        lib.mkdir();
        File bin = new File(location + "bin/");
        bin.mkdir();

        File program = new File(location + "src/" + "Program.one");
        File projectinfo = new File(location + "Project.inf");

        try {
            projectinfo.createNewFile();
            program.createNewFile();
        } catch (IOException ex) {
            System.out.println("cannot create project, because " + ex.toString());
        }
        try {
            // Copies the template resource into Program.one, replacing the empty file created
            // above.
            InputStream inputStream = ProjectBuilder.class.getResourceAsStream("/com/assets/Program.one");
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);
            inputStream.close();
            FileOutputStream fos = new FileOutputStream(program);
            fos.write(b);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException ex) {
            System.out.println("cannot create project, because " + ex.toString());
        } catch (IOException ex) {
            System.out.println("cannot create project, because " + ex.toString());
        }
    }
}
