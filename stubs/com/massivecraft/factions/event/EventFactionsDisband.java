// Stand-in for Factions (not served by any registry): a faction is about to disband.
package com.massivecraft.factions.event;

import com.massivecraft.factions.entity.Faction;

import org.bukkit.command.CommandSender;

public class EventFactionsDisband extends EventFactionsAbstractSender {

    public EventFactionsDisband(CommandSender sender, Faction faction) {
        super(sender, faction);
    }
}
