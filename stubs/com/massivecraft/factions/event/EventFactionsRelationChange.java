// Stand-in for Factions (not served by any registry): a faction is about to change its relation.
package com.massivecraft.factions.event;

import com.massivecraft.factions.entity.Faction;

import org.bukkit.command.CommandSender;

public class EventFactionsRelationChange extends EventFactionsAbstractSender {

    public EventFactionsRelationChange(CommandSender sender, Faction faction) {
        super(sender, faction);
    }
}
