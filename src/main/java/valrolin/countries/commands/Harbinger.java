/*
 * Turns a command exception into a red message for the sender; handle returns true only when it
 * sent one, which here is only for NumberFormatException.
 */
package valrolin.countries.commands;

import org.bukkit.command.CommandSender;

import valrolin.countries.utils.Utils;

public class Harbinger {

    public static boolean handle(Exception ex, CommandSender sender) {

        if (ex instanceof NumberFormatException)
            return send(sender, "&cYou must input a valid number!");
        return false;
    }



    private static boolean send(CommandSender sender, String message) {

        sender.sendMessage(Utils.color(message));
        return true;
    }
}
