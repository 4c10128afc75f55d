/*
 * Plugin entry point that keeps the votes, countries and elections in static lists that the rest
 * of the plugin shares. On enable it loads each kind from its own folder under DATA_FOLDER and
 * starts a repeating timer for each loaded vote and election. It then registers this class as an
 * event listener and the country command, and starts an election for each country with an empty
 * election list. On disable every entry of the three lists is written back through
 * CountryUtils.serialize. As a listener it passes faction disbands to every country and blocks
 * relation changes for factions that belong to a country.
 */
package valrolin.countries;

import com.massivecraft.factions.event.EventFactionsDisband;
import com.massivecraft.factions.event.EventFactionsRelationChange;
import com.massivecraft.massivecore.xlib.guava.collect.Lists;

import java.io.File;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

import valrolin.countries.commands.GenericCommands;
import valrolin.countries.commands.executor.Commands;
import valrolin.countries.config.Config;
import valrolin.countries.config.CountryConfig;
import valrolin.countries.config.ElectionConfig;
import valrolin.countries.config.VoteConfig;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.ElectionRunnable;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.tasks.VoteRunnable;
import valrolin.countries.types.Country;
import valrolin.countries.utils.Archive;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class Main extends JavaPlugin implements Listener {

    /**
     * Assigned in onEnable, so it is null until the plugin has been enabled.
     */
    public static Config config;

    /**
     * A relative path, so it resolves against the server process's working directory, not the
     * plugin's data folder.
     */
    public static final String DATA_FOLDER = "plugins/Countries";
    public static final List<Vote2> VOTES = Lists.newArrayList();
    public static final List<Country> COUNTRIES = Lists.newArrayList();
    public static final List<Election2> ELECTIONS = Lists.newArrayList();

    public void onEnable() {

        config = new Config();

        loadVotingFiles();
        loadCountryFiles();
        loadElectionFiles();

        this.getServer().getPluginManager().registerEvents(this, this);
        Commands.registerCommand(this, "country", new GenericCommands());

        // Runs after all three loaders, so only countries that still have no entries in their
        // election list start a new election here.
        COUNTRIES.forEach(country -> {
            if (country.getElectionList().size() == 0)
                country.startElection();
        });
    }

    @Override
    public void onDisable() {
        VOTES.forEach(CountryUtils::serialize);
        COUNTRIES.forEach(CountryUtils::serialize);
        ELECTIONS.forEach(CountryUtils::serialize);
    }

    @EventHandler
    public void factionDisband(EventFactionsDisband e) {
       // A copy is walked, since checkForDisband removes a disbanded country from COUNTRIES.
       Lists.newArrayList(COUNTRIES).forEach(country -> country.checkForDisband(e.getFaction()));
    }

    @EventHandler
    public void changeRelation(EventFactionsRelationChange e) {

        Country country = CountryUtils.getCountry(e.getFaction());

        // A faction with no country changes relations as usual; for any other faction the event is
        // cancelled and the sender is told to hold a vote.
        if (country == null) return;

        e.setCancelled(true);
        e.getSender().sendMessage(Utils.color("&cYou must have a country-wide vote in order to change relations!"));
    }

    private void loadCountryFiles() {

        Archive directory = new Archive(DATA_FOLDER + "/countries", false);

        // A null listing ends loading with nothing added, so a run without saved data starts with
        // an empty list.
        if (directory.listFiles() == null)
            return;

        for (File file : directory.listFiles()) {
            // Only the file name is passed, so CountryConfig has to locate the file inside the
            // countries folder itself.
            CountryConfig config = new CountryConfig(file.getName());
            COUNTRIES.add(CountryUtils.deserialize(config));
        }
    }

    private void loadVotingFiles() {

        Archive directory = new Archive(DATA_FOLDER + "/votes", false);

        if (directory.listFiles() == null)
            return;

        for (File file : directory.listFiles()) {
            VoteConfig config = new VoteConfig(file.getName());
            VOTES.add(CountryUtils.deserialize(config));
        }

        // Timers start only after every vote file has been read; each one runs at once (delay 0)
        // and then every 20 ticks, which is one second at the normal tick rate.
        VOTES.forEach(vote -> new VoteRunnable(vote).runTaskTimer(this, 0, 20));
    }

    private void loadElectionFiles() {

        Archive directory = new Archive(DATA_FOLDER + "/elections", false);

        if (directory.listFiles() == null)
            return;

        for (File file : directory.listFiles()) {
            ElectionConfig config = new ElectionConfig(file.getName());
            ELECTIONS.add(CountryUtils.deserializeElection(config));
        }

        // Same timing as the vote timers: the first run is immediate, then one run every 20 ticks.
        ELECTIONS.forEach(election -> new ElectionRunnable(election).runTaskTimer(this, 0, 20));
    }
}
