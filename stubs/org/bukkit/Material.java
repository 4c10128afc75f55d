// Stand-in for the Bukkit API (the host): item types.
package org.bukkit;

public enum Material {
    STONE, PAPER, DIAMOND_SWORD
}
