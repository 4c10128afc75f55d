// Stand-in for the Bukkit API (the host): a loaded world, its name and its folder.
package org.bukkit;

import java.io.File;

public class World {

    private final String name;
    private final File folder;

    public World(String name, File folder) {
        this.name = name;
        this.folder = folder;
    }

    public String getName() {
        return name;
    }

    public File getWorldFolder() {
        return folder;
    }
}
