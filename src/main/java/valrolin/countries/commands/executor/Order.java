/*
 * Command body that Commands calls with the sender and the raw arguments.
 */
package valrolin.countries.commands.executor;

import org.bukkit.command.CommandSender;

public interface Order {

    void execute(CommandSender sender, String[] args);
}
