// Stand-in for the Bukkit API (the host): what names a world to load.
package org.bukkit;

public class WorldCreator {

    private final String name;

    public WorldCreator(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
