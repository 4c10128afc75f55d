// Stand-in for Factions (not served by any registry): an event about a faction, fired before the
// change; a cancelled one changes nothing.
package com.massivecraft.factions.event;

import com.massivecraft.factions.entity.Faction;

import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;

public abstract class EventFactionsAbstractSender extends Event {

    private final CommandSender sender;
    private final Faction faction;
    private boolean cancelled;

    public EventFactionsAbstractSender(CommandSender sender, Faction faction) {
        this.sender = sender;
        this.faction = faction;
    }

    public CommandSender getSender() {
        return sender;
    }

    public Faction getFaction() {
        return faction;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
