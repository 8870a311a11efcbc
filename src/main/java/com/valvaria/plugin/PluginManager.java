/*
 * Registry contract that PluginLoader uses to look up and record plugins by name.
 */
package com.valvaria.plugin;

public interface PluginManager {
    public void addPlugin(Plugin plugin);
    public boolean hasPlugin(String pluginName);
    public Plugin getPlugin(String pluginName);
}
