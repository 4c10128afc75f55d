// Stand-in for Factions (not served by any registry): all factions and players, saved under
// plugins/Factions/ at stop and loaded at start.
package com.massivecraft.factions.entity;

import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class FactionColl {

    public static final String NONE = "none";
    private static final File FILE = new File("plugins/Factions/factions.json");
    private static FactionColl instance = new FactionColl();

    /**
     * Only the wilderness is built in here; Factions also keeps a safe zone and a war zone as
     * built-in factions.
     */
    private transient Faction wilderness = new Faction(NONE, "Wilderness", null);
    private Map<String, Faction> factions = new LinkedHashMap<>();
    private Map<String, MPlayer> players = new LinkedHashMap<>();

    public static FactionColl get() {
        return instance;
    }

    public static void load() throws Exception {
        instance = FILE.exists()
                ? new Gson().fromJson(FileUtils.readFileToString(FILE, StandardCharsets.UTF_8), FactionColl.class)
                : new FactionColl();
    }

    public static void save() throws Exception {
        FileUtils.writeStringToFile(FILE, new Gson().toJson(instance), StandardCharsets.UTF_8);
    }

    // The wilderness aside.
    public List<Faction> getAll() {
        return new ArrayList<>(factions.values());
    }

    public Faction get(String id) {
        return NONE.equals(id) ? wilderness : factions.get(id);
    }

    public Faction getByName(String name) {
        return factions.values().stream().filter(faction -> faction.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public void add(Faction faction) {
        factions.put(faction.getId(), faction);
    }

    public void remove(Faction faction) {
        factions.remove(faction.getId());
    }

    public Collection<MPlayer> getPlayers() {
        return players.values();
    }

    public MPlayer getPlayer(String id) {
        return players.get(id);
    }

    MPlayer addPlayer(MPlayer mplayer) {
        players.put(mplayer.getId(), mplayer);
        return mplayer;
    }
}
