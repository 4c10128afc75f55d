// Stand-in for the Bukkit API (the host): something the server fires to listeners.
package org.bukkit.event;

public abstract class Event {
}
