// Stand-in for the Bukkit API (the host): a command the server knows.
package org.bukkit.command;

public abstract class Command {
}
