/*
 * Holds one loaded bundle: its name, a magic value that marks it as a plugin with a main class or
 * as a plain library, and its classes keyed by type name. PluginLoader fills it as it defines each
 * class.
 */
package com.valvaria.plugin;

import java.util.HashMap;

public class Plugin<Type> {
    /**
     * PluginCompiler writes these magic values and PluginLoader compares against them. Only PLUGIN
     * files carry a main-class name.
     */
    public static final int PLUGIN = 208337789;
    public static final int LIBRARY = 177070121;
    
    private final String name;
    private Class<Type> main;
    private final HashMap<String, Class> classes;
    private final int magic;
    
    public Plugin(String name, int magic){
        this.name = name;
        this.magic = magic;
        main = null;
        
        classes = new HashMap<>();
    }
    
    public void setMain(Class cl){
        System.out.println("setMain(" + cl.getTypeName() + ");");
        main = cl;
    }
    
    public Class<Type> getMain(){
        return main;
    }
    
    public String getName(){
        return name;
    }
    
    public int getMagic(){
        return magic;
    }
    
    /**
     * The key is the fully qualified type name, so a second class with the same name replaces the
     * first entry.
     */
    public void addClass(Class cl){
        classes.put(cl.getTypeName(), cl);
    }
    
    public Class getClass(String className){
        return classes.get(className);
    }
    
    /**
     * These equals methods are overloads, not overrides of Object.equals. Names compare exactly,
     * and DefaultPluginManager relies on the String form.
     */
    public boolean equals(Plugin plugin){
        return this.name.equals(plugin.getName());
    }
    
    public boolean equals(String name){
        return this.name.equals(name);
    }
}
