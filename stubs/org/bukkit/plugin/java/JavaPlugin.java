// Stand-in for the Bukkit API (the host): the base of a plugin that the server loads.
package org.bukkit.plugin.java;

import java.io.InputStream;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_12_R1.CraftServer;

public abstract class JavaPlugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
        return clazz.cast(((CraftServer) Bukkit.getServer()).getPlugin());
    }

    public PluginCommand getCommand(String name) {
        return ((CraftServer) getServer()).getCommand(name);
    }

    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public Server getServer() {
        return Bukkit.getServer();
    }
}
