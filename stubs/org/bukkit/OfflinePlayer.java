// Stand-in for the Bukkit API (the host): a player the server knows, online or not.
package org.bukkit;

public interface OfflinePlayer {

    String getName();
}
