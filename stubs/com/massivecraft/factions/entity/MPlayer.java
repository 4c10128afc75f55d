// Stand-in for Factions (not served by any registry): a player's Factions record, made when he
// joins the server; its id is the player's UUID.
package com.massivecraft.factions.entity;

import com.massivecraft.factions.Rel;
import com.massivecraft.massivecore.store.SenderEntity;

import org.bukkit.entity.Player;

public class MPlayer extends SenderEntity {

    private String factionId;

    /**
     * By id, or by Player, whose record is made the first time he is asked for.
     */
    public static MPlayer get(Object idOrPlayer) {
        if (idOrPlayer instanceof Player) {
            Player player = (Player) idOrPlayer;
            MPlayer mplayer = get(player.getUniqueId().toString());
            return mplayer != null ? mplayer : FactionColl.get().addPlayer(new MPlayer(player));
        }
        return idOrPlayer == null ? null : FactionColl.get().getPlayer(idOrPlayer.toString());
    }

    private MPlayer(Player player) {
        this.id = player.getUniqueId().toString();
        this.name = player.getName();
    }

    public String getFactionId() {
        return factionId;
    }

    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }

    // The wilderness faction, id "none", while in none.
    public Faction getFaction() {
        Faction faction = Faction.get(factionId);
        return faction != null ? faction : FactionColl.get().get(FactionColl.NONE);
    }

    /**
     * Only the founder is LEADER; Factions also has officers and recruits.
     */
    public Rel getRole() {
        return id.equals(getFaction().getFounderId()) ? Rel.LEADER : Rel.MEMBER;
    }
}
