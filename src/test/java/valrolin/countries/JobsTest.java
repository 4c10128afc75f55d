/*
 * Runs each console job end to end. `run` feeds lines to the server and returns what was printed.
 * Each line is a player command such as "p1 /country ...", a console command, "quit pN" or "wait
 * N" seconds. Every test begins with Rome (p1, p2), Gaul (p3, p5) and Carthage (p4), with p6 in no
 * faction. Checks look at message substrings and at state read through `CountryUtils` and `Main`.
 * Tests of persistence call `stop` then `start`, which empties the in-memory lists so only what
 * was saved to files survives.
 */
package valrolin.countries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.massivecraft.factions.entity.FactionColl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

import valrolin.countries.types.Country;
import valrolin.countries.types.Republic;
import valrolin.countries.utils.CountryUtils;

/**
 * One test for each job of shared/JOBS.md that runs at the console.
 */
class JobsTest extends ServerTest {

	private static final File ITALY = new File("plugins/Countries/countries/Italy");

	private static String gaulId()
	{
		// Countries store faction ids, so the id is looked up by name before checking membership.
		return FactionColl.get().getByName("Gaul").getId();
	}

	@Test
	void enableCopiesConfigAndStartsAMissingElection() throws Exception
	{
		// From an empty data folder, the copied config.yml holds only an empty YAML map.
		assertEquals("{}\n", FileUtils.readFileToString(new File("plugins/Countries/config.yml"), StandardCharsets.UTF_8));
		run("p1 /country create Italy DEMOCRACY");
		stop();
		// Deleting the saved elections while stopped leaves Italy without one, so enabling must
		// start a new election.
		FileUtils.deleteDirectory(new File("plugins/Countries/elections"));
		start();
		assertEquals(1, CountryUtils.getCountry("Italy").getElectionList().size());
	}

	@Test
	void restartKeepsCountriesVotesAndElectionsWithTheirTimeLeft() throws Exception
	{
		// The timer arithmetic runs as follows. The vote has 100 of its 300 seconds gone before
		// the restart, so the invite passes after a further 199 + 1. The 60-minute election passes
		// at 100 + 199 + 1 + 3299 + 1 = 3600 seconds.
		run("p1 /country create Italy DEMOCRACY", "p1 /country invite Gaul", "p2 /country vote 0", "wait 100", "quit p1", "quit p2");
		String shown = run("/country show Italy");
		stop();
		start();
		assertEquals(shown, run("/country show Italy"));
		assertTrue(run("p1 /country vote list").contains("0. &e&bp1 &ehas proposed to invite &bGaul&e."));
		assertFalse(run("p2 /country elect p2", "p1 /country elect p2", "wait 199").contains("invited"));
		assertTrue(run("wait 1").contains("&bGaul &ehas been invited to &aItaly&e."));
		assertFalse(run("wait 3299").contains("elected"));
		assertTrue(run("wait 1").contains("&bp2 &ahas been elected as leader!"));
	}

	@Test
	void info()
	{
		assertTrue(run("p1 /country info").contains("&3Version: &70.1.1-alpha"));
	}

	@Test
	void help()
	{
		assertTrue(run("p1 /country").contains("Country Help 1/2"));
		assertTrue(run("p1 /country help 2").contains("Country Help 2/2"));
		assertTrue(run("p1 /country help 3").contains("Invalid argument!"));
	}

	@Test
	void unknownCommand()
	{
		assertTrue(run("p1 /country foo").contains("Unknown Command... Try /country help!"));
	}

	@Test
	void createAndItsRefusals()
	{
		assertTrue(run("p1 /country create Italy DEMOCRACY").contains("&bItaly &ahas been successfully created."));
		assertTrue(run("p6 /country create X").contains("You must be in a faction"));
		assertTrue(run("p2 /country create X").contains("You already belong to a country!"));
		assertTrue(run("p3 /country create Italy").contains("Country already exists!"));
		assertTrue(run("p3 /country create G MONARCHY").contains("Government doesn't exist!"));
		assertTrue(run("/country create X").contains("Only players can use that command!"));
		assertEquals(1, Main.COUNTRIES.size());
	}

	@Test
	void list()
	{
		run("p1 /country create Italy DEMOCRACY", "p1 /f claim");
		String list = run("p3 /country list");
		assertTrue(list.contains("Countries List 1/1"));
		// Read as Rome's 2 of 2 players online, then land 1 (after the claim), power 20 and max
		// power 20. A non-member sees the name in `&6`, while a member sees it in `&a` on the next
		// line.
		assertTrue(list.contains("&6Italy &e2/2 online, 1/20/20"));
		assertTrue(run("p1 /country list").contains("&aItaly &e2/2"));
	}

	@Test
	void show()
	{
		run("p1 /country create Italy DEMOCRACY");
		String show = run("p3 /country show Italy");
		assertTrue(show.contains("&6Government: &7DEMOCRACY"));
		assertTrue(show.contains("&6Leader: &bp1"));
		assertTrue(show.contains("&6Created At: &d"));
		assertTrue(show.contains("&6Land / Power / Maxpower: &e0/20/20"));
		// Player-bound output is prefixed with "[name]". Both online and offline lists are checked
		// from p3's view.
		assertTrue(show.contains("Members Online (1):\n\n[p3] &eRome"));
		assertTrue(show.contains("Members Offline (0):\n\n[p3] &enone"));
		assertTrue(run("/country show").contains("You must specify a country!"));
	}

	@Test
	void player()
	{
		run("p1 /country create Italy DEMOCRACY");
		String player = run("p3 /country player p1");
		assertTrue(player.contains("&6Country: &eItaly"));
		assertTrue(player.contains("&6Is Leader: &etrue"));
		assertTrue(player.contains("&6Faction: &eRome"));
	}

	@Test
	void inviteAndJoin()
	{
		run("p1 /country create Italy DEMOCRACY");
		assertTrue(run("p1 /country invite Gaul").contains("[p2] &bp1 &ehas proposed to invite &bGaul&e."));
		assertTrue(run("p3 /country join Italy").contains("You must be invited to join this country!"));
		// A democracy's proposal needs p2's yea and 300 seconds before it takes effect.
		assertTrue(run("p2 /country vote 0", "wait 300").contains("[p1] &bGaul &ehas been invited to &aItaly&e."));
		// Inviting a faction that is already invited proposes to uninvite it instead.
		assertTrue(run("p1 /country invite Gaul").contains("has proposed to uninvite &bGaul"));
		assertTrue(run("p5 /country join Italy").contains("You must be a faction leader"));
		assertTrue(run("p3 /country join Italy").contains("[p5] &bGaul &ehas joined &aItaly&e."));
		assertTrue(CountryUtils.getCountry("Italy").getMembers().contains(gaulId()));
	}

	@Test
	void voteVoteListAndVotersList()
	{
		italyWithGaul();
		run("p1 /country kick Gaul");
		assertTrue(run("p1 /country vote list").contains("&60. &e&bp1 &ehas proposed to kick &bGaul&e."));
		assertTrue(run("p1 /country vote 0").contains("Voted nay!"));
		// An offline voter is listed by name too.
		String voters = run("quit p5", "p1 /country voters list");
		// Italy has four voters, p1, p2, p3 and p5, numbered 0 to 3.
		for (int i = 0; i < 4; i++)
			assertTrue(voters.contains("&6" + i + ". &ep"));
		assertTrue(run("p1 /country vote 9").contains("Invalid argument!"));
		assertTrue(run("wait 300").contains("&cFAILED TO PASS: \"&bp1 &ehas proposed to kick &bGaul&e.&c\""));
	}

	@Test
	void kick()
	{
		italyWithGaul();
		// Gaul's two players are voters too, so a third yea breaks the tie.
		run("p1 /country kick Gaul", "p2 /country vote 0", "p5 /country vote 0", "wait 300");
		assertFalse(CountryUtils.getCountry("Italy").getMembers().contains(gaulId()));
	}

	@Test
	void leaveAndDisbandWhenEmpty()
	{
		italyWithGaul();
		// Only the online members of the faction are told.
		String left = run("quit p5", "p3 /country leave");
		assertTrue(left.contains("[p1] &bGaul&e has left &aItaly&e."));
		assertTrue(left.contains("[p3] &eYou have left Italy&e."));
		assertFalse(left.contains("Exception"));
		// Rome is the last faction, so its leaving disbands Italy.
		run("p1 /country leave");
		assertNull(CountryUtils.getCountry("Italy"));
	}

	@Test
	void promote()
	{
		run("p1 /country create Italy DEMOCRACY");
		assertTrue(run("p1 /country promote p2").contains("[p2] &bp2 &ehas been promoted to leader!"));
		// p1 handed leadership to p2 in the line above, so p1 is refused.
		assertTrue(run("p1 /country promote p3").contains("You must be a country leader"));
	}

	@Test
	void governmentChange()
	{
		run("p1 /country create Italy DEMOCRACY", "p1 /country government change REPUBLIC", "p2 /country vote 0");
		String changed = run("wait 300");
		assertTrue(changed.contains("&eNew representatives have been elected: "));
		assertTrue(changed.contains("&bItaly &eis now a &aREPUBLIC&e."));
		Country italy = CountryUtils.getCountry("Italy");
		assertInstanceOf(Republic.class, italy);
		// After the change, `init` rebuilt the voters for the republic, and here they include the
		// leader.
		assertTrue(italy.getVoters().contains(italy.getLeaderID()));
		assertTrue(run("p1 /country government change REPUBLIC").contains("You must specify a different type of government!"));
	}

	@Test
	void electionMakesTheMostVotedLeaderAndStartsTheNext()
	{
		italyWithGaul();
		Country italy = CountryUtils.getCountry("Italy");
		String first = italy.getElectionList().get(0).getElectionID();
		assertTrue(run("p2 /country elect p2", "p3 /country elect p2", "p5 /country elect p2").contains("Thanks for voting!"));
		assertTrue(run("p5 /country elect nobody").contains("Invalid candidate!"));
		assertTrue(run("wait 3600").contains("[p1] &bp2 &ahas been elected as leader!"));
		// Rome's two players and Gaul's two are voters again for the next election.
		assertEquals(4, italy.getVoters().size());
		assertFalse(italy.getElectionList().get(0).getElectionID().equals(first));
		// An autocracy holds no election that p4 could vote in.
		assertTrue(run("p4 /country create Punic AUTOCRACY", "p4 /country elect p4").contains("You cannot vote."));
	}

	@Test
	void allyEnemyNeutral()
	{
		run("p1 /country create Italy DEMOCRACY", "p4 /country create Punic AUTOCRACY");
		String request = run("p4 /country ally Italy");
		assertTrue(request.contains("[p4] &eRequest sent to &bItaly &eto be &5allies&e."));
		assertTrue(request.contains("[p1] &bPunic &ehas requested to be &5allies&e."));
		// Punic, an autocracy, acts at once, while Italy must pass a vote before the alliance
		// holds.
		assertTrue(run("p1 /country ally Punic", "p2 /country vote 0", "wait 300").contains("[p4] &eYou and &bItaly&e are now &5allies&e."));
		assertTrue(run("p4 /country enemy Italy").contains("[p1] &eYou and &bPunic&e are now &cenemies&e."));
		assertTrue(run("p4 /country neutral Punic").contains("You must specify a different country!"));
	}

	@Test
	void tabCompletion()
	{
		run("p1 /country create Italy DEMOCRACY");
		assertTrue(run("p1 tab /country vo").contains("tab: [vote]"));
		assertTrue(run("p1 tab /country show ").contains("tab: [Italy]"));
		assertTrue(run("quit p2", "p1 tab /country promote ").contains("tab: [p1]"));
	}

	@Test
	void factionDisbandDisbandsItsCountry() throws Exception
	{
		run("p1 /country create Italy DEMOCRACY", "p4 /country create Punic AUTOCRACY");
		stop();
		start();
		// Punic was loaded from its file after the restart, so the disband path has to work on
		// loaded state.
		assertFalse(run("p4 /f disband").contains("Exception"));
		assertFalse(run("/country list").contains("Punic"));
		assertFalse(new File("plugins/Countries/countries/Punic").exists());
		assertTrue(ITALY.exists());
	}

	@Test
	void aPendingVoteOfADisbandedCountryEndsWithoutATally()
	{
		// Rome's disband empties Italy while its invite vote is still pending.
		run("p1 /country create Italy DEMOCRACY", "p1 /country invite Carthage", "p1 /f disband");
		assertFalse(run("wait 301").contains("exception"));
		assertTrue(Main.VOTES.isEmpty());
	}

	@Test
	void factionRelationChange()
	{
		run("p1 /country create Italy DEMOCRACY");
		// A faction in a country cannot set relations through `/f`, but Carthage, which belongs to
		// no country, still can.
		assertTrue(run("p1 /f relation Carthage enemy").contains("You must have a country-wide vote in order to change relations!"));
		assertTrue(run("p4 /f relation Rome enemy").contains("Carthage now wishes to be ENEMY with Rome."));
	}

	@Test
	void configSaveWritesTheSettingsAsYaml() throws Exception
	{
		File config = new File("plugins/Countries/config.yml");
		FileUtils.writeStringToFile(config, "", StandardCharsets.UTF_8);
		Main.config.save();
		assertEquals(Collections.emptyMap(), new Yaml().load(FileUtils.readFileToString(config, StandardCharsets.UTF_8)));
	}
}
