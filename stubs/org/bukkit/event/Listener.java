// Stand-in for the Bukkit API (the host): a class whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
