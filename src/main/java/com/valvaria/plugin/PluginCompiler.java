/*
 * Packs every .class file under a directory into one binary that PluginLoader reads back. The
 * layout is the name length and its UTF-16 chars, then the magic int; plugins add the main-class
 * length and chars. After that comes a file count, then each file as a length-prefixed byte block.
 * compile must run before write, which sends the buffered bytes and closes the stream.
 */
package com.valvaria.plugin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class PluginCompiler {
    private final String namespace;
    private final int magic;
    private final String mainClass;
    private final File path;
    
    private byte[] bytes;
    
    /**
     * Library form: it has no main class, so no main-class field is written.
     */
    public PluginCompiler(File path, String namespace){
        this.path = path;
        this.namespace = namespace;
        magic = Plugin.LIBRARY;
        mainClass = null;
    }
    
    public PluginCompiler(File path, String namespace, String mainClass){
        this.path = path;
        this.namespace = namespace;
        magic = Plugin.PLUGIN;
        this.mainClass = mainClass;
    }
    
    public void compile() throws IOException{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        // The length counts chars, and writeChars emits two bytes per char. For example, "ab"
        // becomes a 4-byte length of 2 followed by 4 char bytes.
        dos.writeInt(namespace.length());
        dos.writeChars(namespace);
        dos.writeInt(magic);
        // Only the plugin constructor sets mainClass. This matches the loader, which reads the
        // field only when the magic is PLUGIN.
        if(mainClass != null){
            dos.writeInt(mainClass.length());
            dos.writeChars(mainClass);
        }
        
        ArrayList<File> files = getFiles(path.getAbsolutePath());
        // The count lets the loader know how many blocks follow. A root with no class files writes
        // 0.
        dos.writeInt(files.size());
        for(File file: files){
            FileInputStream fis = new FileInputStream(file);
            byte[] b = new byte[fis.available()];
            fis.read(b);
            
            // Each block carries only its length and bytes, not the file name; the loader takes
            // class names from the class bytes themselves.
            dos.writeInt(b.length);
            dos.write(b);
        }
        
        bytes = baos.toByteArray();
    }
    
    /**
     * Requires compile to run first, since bytes stays null until then. The given stream is closed
     * afterwards.
     */
    public void write(OutputStream os) throws IOException{
        os.write(bytes);
        os.flush();
        os.close();
    }
    
    private ArrayList<File> getFiles(String path){
        ArrayList<File> files = new ArrayList<>();
        getList(files, path);
        
        return files;
    }
    
    /**
     * Recurses depth-first through directories. A missing path only prints a warning, so a wrong
     * root yields a binary with zero classes.
     */
    private void getList(ArrayList<File> array, String path){
        File file = new File(path);
        if(file.exists()){
            if(file.isDirectory()){
                File[] files = file.listFiles();
                for(File f: files){
                    getList(array, f.getAbsolutePath());
                }
            }else{
                // Only the path suffix is checked; files with any other ending are skipped.
                if(path.endsWith(".class"))
                    array.add(file);
            }
        }else{
            System.err.println("Path '" + path + "' not found.");
        }
    }
}
