/*
 * Resolves a command sender into its Factions player, that player's faction and the country found
 * for that player, once at construction. When the sender is not a Player, for example the console,
 * all three fields stay null, so callers must check for null.
 */
package valrolin.countries;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import valrolin.countries.types.Country;
import valrolin.countries.utils.CountryUtils;

public class CPlayer {

    private MPlayer mplayer;
    private Faction faction;
    private Country country;

    public CPlayer(CommandSender sender) {
        Player player = sender instanceof Player ? (Player) sender : null;
        this.mplayer = player != null ? MPlayer.get(player.getUniqueId().toString()) : null;
        // Reads mplayer, so this must run after the line above has set it.
        this.faction = player != null ? mplayer.getFaction() : null;
        this.country = player != null ? CountryUtils.getCountry(mplayer) : null;
    }

    public MPlayer getMplayer() {
        return mplayer;
    }

    public Faction getFaction() {
        return faction;
    }

    public Country getCountry() {
        return country;
    }
}
