/*
 * Keeps loaded plugins in insertion order and finds them by name with a linear scan using
 * Plugin.equals(String).
 */
package com.valvaria.plugin;

import java.util.ArrayList;

public class DefaultPluginManager implements PluginManager {
    private final ArrayList<Plugin> plugins;
    
    public DefaultPluginManager(){
        plugins = new ArrayList<>();
    }
    
    /**
     * Duplicates are not rejected, so lookups return the first plugin added under a name.
     */
    @Override
    public void addPlugin(Plugin plugin) {
        plugins.add(plugin);
    }

    @Override
    public boolean hasPlugin(String pluginName) {
        for(Plugin plugin: plugins){
            if(plugin.equals(pluginName)){
                return true;
            }
        }
        return false;
    }

    @Override
    public Plugin getPlugin(String pluginName) {
        for(Plugin plugin: plugins){
            if(plugin.equals(pluginName)){
                return plugin;
            }
        }
        
        return null;
    }
}
