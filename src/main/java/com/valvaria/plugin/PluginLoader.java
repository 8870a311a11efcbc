/*
 * Reads a binary produced by PluginCompiler, defines each contained class in this class loader,
 * and registers the result as a Plugin in a PluginManager. Each loader has its own manager, so
 * names are tracked per loader, and a shared instance is also offered. A name the manager already
 * knows short-circuits the load: a plugin is returned from the manager, while a library yields
 * null. Read and linking errors surface as LoaderException.
 */
package com.valvaria.plugin;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PluginLoader extends ClassLoader {
    private static final PluginLoader LOADER = new PluginLoader();
    
    public static PluginLoader getPluginLoader(){
        return LOADER;
    }
    
    /**
     * Package-private and defaulting to an in-memory manager; the second constructor replaces it.
     */
    PluginManager manager = new DefaultPluginManager();
    
    public PluginLoader(){
        
    }
    
    public PluginLoader(PluginManager manager){
        this.manager = manager;
    }
    
    public Plugin loadPlugin(File file) throws LoaderException{
        try{
            int magic = 0;
            String namespace = null;
            String mainClass = null;
            
            FileInputStream fis = new FileInputStream(file);
            DataInputStream dis = new DataInputStream(fis);
            
            // Mirrors the compiler's layout: an int char count followed by two-byte chars.
            int len = dis.readInt();
            char chars[] = new char[len];
            for(int i = 0; i < len; i++)
                chars[i] = dis.readChar();
            namespace = new String(chars);
            
            magic = dis.readInt();
            
            // The plugin is created before the header is fully read, but it is added to the
            // manager only after every class block is processed.
            Plugin plugin = new Plugin(namespace, magic);
            
            // Only PLUGIN-tagged files carry a main-class name. For any other magic, the next int
            // is read as the class count.
            if(magic == Plugin.PLUGIN){
                int len1 = dis.readInt();
                chars = new char[len1];
                for(int i = 0; i < len1; i++)
                    chars[i] = dis.readChar();
                mainClass = new String(chars);
                
                System.out.println("mainClass: " + mainClass);
            }
            
            // This check runs before any class bytes are read, so a repeated load of a known name
            // defines nothing new.
            if(manager.hasPlugin(namespace)){
                if(mainClass != null){
                    return manager.getPlugin(namespace);
                }else{
                    return null;
                }
            }
            
            int count = dis.readInt();
            
            System.out.println("count: " + count);
            
            for(int i = 0; i < count; i++){
                System.out.println("i=" + i);
                int len1 = dis.readInt();
                byte[] bytes = new byte[len1];
                // readByte throws EOFException, an IOException, if the file is shorter than the
                // stated block length.
                for(int j = 0; j < len1; j++){
                    bytes[j] = dis.readByte();
                }
                
                // A duplicate definition skips just this block; the loop still reads the remaining
                // blocks so the stream stays aligned.
                try{
                    Class cl = loadClass(bytes);
                    System.out.println("class: " + cl.getTypeName());
                    
                    plugin.addClass(cl);
                    // Compares the defined class's fully qualified name against the stored string,
                    // such as "app.Main". If no class matches, getMain stays null.
                    if((mainClass != null) && cl.getTypeName().equals(mainClass)){
                        plugin.setMain(cl);
                    }
                }catch(DublicateClassExpcetion ex){
                    
                }
            }
            
            manager.addPlugin(plugin);
            return plugin;
        }catch(IOException | LinkageError ex){
            throw new LoaderException("Error on loading plugin '" + file.getAbsolutePath() + "': " + ex);
        }
    }
    
    /**
     * Passing null as the name lets defineClass take the class name from the bytes.
     */
    private Class loadClass(byte[] bytes) throws DublicateClassExpcetion{
        try{
            return defineClass(null, bytes, 0, bytes.length);
        }catch(LinkageError e){
            System.out.println(e);
            if(e.getClass() != LinkageError.class) // only a duplicate definition is a plain LinkageError
                throw e;
            // The error becomes a checked exception so loadPlugin can skip this block and
            // continue.
            throw new DublicateClassExpcetion();
        }
    }
}
