// Stand-in for MassiveCore (not served by any registry): an entity stored for a player, whose id
// is the player's UUID.
package com.massivecraft.massivecore.store;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public abstract class SenderEntity extends EntityInternal {

    protected String name;

    public String getName() {
        return name;
    }

    public UUID getUuid() {
        return UUID.fromString(id);
    }

    // Null while the player is offline.
    public Player getPlayer() {
        return Bukkit.getPlayer(getUuid());
    }

    public CommandSender getSender() {
        return getPlayer();
    }
}
