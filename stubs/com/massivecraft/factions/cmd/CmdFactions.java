// Stand-in for Factions (not served by any registry): the player commands /f create NAME,
// /f join NAME, /f claim, /f disband and /f relation NAME ally|enemy|neutral.
package com.massivecraft.factions.cmd;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.factions.event.EventFactionsAbstractSender;
import com.massivecraft.factions.event.EventFactionsDisband;
import com.massivecraft.factions.event.EventFactionsRelationChange;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CmdFactions implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player) || args.length == 0) {
            sender.sendMessage("Factions: a player types /f create|join|claim|disband|relation.");
            return true;
        }
        MPlayer mplayer = MPlayer.get(sender);
        Faction own = mplayer.getFaction();
        boolean inNone = own.getId().equals(FactionColl.NONE);
        Faction named = args.length > 1 ? FactionColl.get().getByName(args[1]) : null;

        switch (args[0].toLowerCase()) {
            case "create":
                if (!inNone)
                    sender.sendMessage("You must leave your faction first.");
                else if (args.length < 2 || named != null)
                    sender.sendMessage("That faction name is taken or missing.");
                else {
                    Faction faction = new Faction(null, args[1], mplayer.getId());
                    FactionColl.get().add(faction);
                    mplayer.setFactionId(faction.getId());
                    sender.sendMessage("You created the faction " + args[1] + ".");
                }
                break;
            case "join":
                if (!inNone)
                    sender.sendMessage("You must leave your faction first.");
                else if (named == null)
                    sender.sendMessage("No faction named " + (args.length > 1 ? args[1] : "") + ".");
                else {
                    mplayer.setFactionId(named.getId());
                    sender.sendMessage("You joined " + named.getName() + ".");
                }
                break;
            case "claim":
                if (inNone)
                    sender.sendMessage("You are not in a faction.");
                else {
                    // This claim takes no location. In Factions, `/f claim` claims the chunk where
                    // the player stands.
                    own.claim();
                    sender.sendMessage(own.getName() + " now has " + own.getLandCount() + " land.");
                }
                break;
            case "disband":
                if (mplayer.getRole() != Rel.LEADER)
                    sender.sendMessage("Only the faction's founder can disband it.");
                else if (fire(new EventFactionsDisband(sender, own))) {
                    own.getMPlayers().forEach(member -> member.setFactionId(null));
                    FactionColl.get().remove(own);
                    sender.sendMessage("You disbanded " + own.getName() + ".");
                }
                break;
            case "relation":
                Rel relation = args.length > 2 ? relation(args[2]) : null;
                if (inNone || named == null || named == own || relation == null)
                    sender.sendMessage("Usage: /f relation FACTION ally|enemy|neutral");
                else if (fire(new EventFactionsRelationChange(sender, own))) {
                    own.getRelations().put(named.getId(), relation);
                    sender.sendMessage(own.getName() + " now wishes to be " + relation + " with " + named.getName() + ".");
                }
                break;
            default:
                sender.sendMessage("Unknown Factions command.");
        }
        return true;
    }

    // True when the event went through uncancelled.
    private static boolean fire(EventFactionsAbstractSender event) {
        Bukkit.getServer().getPluginManager().callEvent(event);
        return !event.isCancelled();
    }

    private static Rel relation(String word) {
        switch (word.toLowerCase()) {
            case "ally": return Rel.ALLY;
            case "enemy": return Rel.ENEMY;
            case "neutral": return Rel.NEUTRAL;
            default: return null;
        }
    }
}
