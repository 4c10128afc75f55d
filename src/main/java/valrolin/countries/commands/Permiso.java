/*
 * Pairs a subcommand name with a permission node; prefix matching ignores case, and a null
 * permission is read as an empty string.
 */
package valrolin.countries.commands;

import java.util.Optional;

import org.bukkit.command.CommandSender;

public class Permiso {

    private String name;
    private String permission;

    public Permiso(String name, String permission) {
        this.name = name;
        this.permission = permission;
    }

    /**
     * Returns only the name in lower case, not a text form of the whole object.
     */
    public String toLowerCase() {
        return name.toLowerCase();
    }

    /**
     * Both sides are upper-cased, so "vo" matches both "VOTE" and "VOTE LIST".
     */
    public boolean startsWith(String prefix) {
       return name.toUpperCase().startsWith(prefix.toUpperCase());
    }

    /**
     * A null permission is checked as getPermission gives it, an empty string.
     */
    public boolean hasPermission(CommandSender sender) {
        if (sender.hasPermission(getPermission()))
            return true;
        return false;
    }

    public String getPermission() {
        return Optional.ofNullable(permission).orElse("");
    }

    public String getName() {
        return name;
    }
}
