// Stand-in for Factions (not served by any registry): a faction, its founder, its claimed land and
// the relations it wishes with other factions. Each player has 10 power of a maximum 10.
package com.massivecraft.factions.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import com.massivecraft.factions.Rel;

public class Faction {

    private static final int PLAYER_POWER = 10;

    private String id;
    private String name;
    private String founderId;
    private int land;
    private Map<String, Rel> relations = new HashMap<>();

    public Faction(String id, String name, String founderId) {
        this.id = id != null ? id : UUID.randomUUID().toString();
        this.name = name;
        this.founderId = founderId;
    }

    public static Faction get(String id) {
        return FactionColl.get().get(id);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFounderId() {
        return founderId;
    }

    public List<MPlayer> getMPlayers() {
        return FactionColl.get().getPlayers().stream()
                .filter(mplayer -> id.equals(mplayer.getFactionId()))
                .collect(Collectors.toList());
    }

    public int getLandCount() {
        return land;
    }

    public void claim() {
        land++;
    }

    /**
     * Power here is a fixed 10 for each member, so it always equals the maximum; in Factions a
     * player's power drops when he dies and regenerates over time.
     */
    public int getPowerRounded() {
        return getMPlayers().size() * PLAYER_POWER;
    }

    public int getPowerMaxRounded() {
        return getMPlayers().size() * PLAYER_POWER;
    }

    public Map<String, Rel> getRelations() {
        return relations;
    }
}
