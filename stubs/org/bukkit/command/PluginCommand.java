// Stand-in for the Bukkit API (the host): a command that plugin.yml declares, with its handlers.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Null unless set; Bukkit defaults to the plugin.
     */
    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public TabCompleter getTabCompleter() {
        return completer;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }
}
