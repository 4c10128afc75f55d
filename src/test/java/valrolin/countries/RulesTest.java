/*
 * Checks the rules each government enforces and the refusals the commands give, on the same Rome,
 * Gaul and Carthage setup. Some tests set state directly, through `setVoters` or `join`, to reach
 * an exact case.
 */
package valrolin.countries;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.collect.Sets;
import com.massivecraft.factions.entity.FactionColl;

import java.util.Arrays;
import java.util.Set;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

import valrolin.countries.types.Country;
import valrolin.countries.utils.CountryUtils;

/**
 * The rules and refusals that the jobs rest on.
 */
class RulesTest extends ServerTest {

	private static String id(String name)
	{
		// Voters are stored as player UUID strings, so this converts names into that form.
		return Bukkit.getPlayer(name).getUniqueId().toString();
	}

	@Test
	void aTieFailsAndANonVotersVoteIsNotCounted()
	{
		// p6 joins Rome after Italy's voters were set, so only p1 and p2 count.
		run("p1 /country create Italy DEMOCRACY", "p6 /f join Rome", "p1 /country invite Gaul");
		// The vote is acknowledged even though p6 is not a voter. The failed invite leaves
		// `invited` empty.
		assertTrue(run("p6 /country vote 0").contains("Voted yea!"));
		assertTrue(run("wait 300").contains("FAILED TO PASS"));
		assertTrue(CountryUtils.getCountry("Italy").getInvited().isEmpty());
	}

	@Test
	void republicRepresentativesAloneProposeAndVote()
	{
		run("p3 /country create Gallia REPUBLIC", "p6 /f join Gaul");
		assertTrue(run("p6 /country invite Carthage").contains("Only representatives can do this!"));
		run("p3 /country invite Carthage");
		assertTrue(run("p6 /country vote 0").contains("Only representatives can do this!"));
		// Gaul's representative is p3 or p5, picked at random: p5's yea counts only if it is p5.
		run("p5 /country vote 0");
		// Republic votes here resolve within 60 seconds.
		assertTrue(run("wait 60").contains("&bCarthage &ehas been invited to &aGallia&e."));
	}

	@Test
	void republicElectionMakesEachFactionsMostVotedItsRepresentative()
	{
		run("p1 /country create Italy REPUBLIC", "p1 /country invite Gaul", "p2 /country vote 0", "wait 60", "p3 /country join Italy", "p6 /f join Gaul");
		Country italy = CountryUtils.getCountry("Italy");
		// Setting the voters directly lets p5 and p6 vote in Italy's election.
		italy.setVoters(Sets.newHashSet(Arrays.asList(id("p1"), id("p2"), id("p3"), id("p5"), id("p6"))));
		// Rome's top candidate is p2 with two votes and Gaul's is p5 with two, so the expected
		// representatives are p2 and p5.
		run("p1 /country elect p2", "p2 /country elect p2", "p5 /country elect p5", "p6 /country elect p5");
		Set<String> representatives = Sets.newHashSet(id("p2"), id("p5"));
		// An offline candidate is matched to his faction too.
		assertTrue(run("quit p5", "wait 3600").contains("Election over!"));
		assertEquals(representatives, italy.getVoters());
	}

	@Test
	void republicTakesInAFactionWhoseRepresentativeIsOffline()
	{
		run("p1 /country create Italy REPUBLIC", "quit p3", "quit p5");
		Country italy = CountryUtils.getCountry("Italy");
		int voters = italy.getVoters().size();
		// Both of Gaul's players are offline when it joins, yet it still adds exactly one voter.
		italy.join(FactionColl.get().getByName("Gaul"));
		assertEquals(voters + 1, italy.getVoters().size());
	}

	@Test
	void autocracyLeaderActsAtOnceAndNoOneElse()
	{
		run("p4 /country create Punic AUTOCRACY", "p6 /f join Carthage");
		assertTrue(run("p4 /country invite Gaul").contains("&bGaul &ehas been invited to &aPunic&e."));
		assertTrue(run("p6 /country kick Carthage").contains("Only the country leader can do this!"));
		// The leader acts at once and opens no vote, so index 0 does not exist.
		assertTrue(run("p4 /country vote list", "p4 /country vote 0").contains("Invalid argument!"));
	}

	@Test
	void commandsRefuseWhatTheyCheck()
	{
		run("p1 /country create Italy DEMOCRACY");
		assertTrue(run("p1 /country invite").contains("Not enough arguments!"));
		assertTrue(run("p3 /country invite Rome").contains("You must be in a country to perform this command!"));
		assertTrue(run("p1 /country invite Nowhere").contains("Faction doesn't exist!"));
		assertTrue(run("p1 /country invite Rome").contains("You must specify a different country!"));
		assertTrue(run("p2 /country invite Gaul").contains("Only the country leader can do this!"));
		assertTrue(run("p2 /country join Italy").contains("You already belong to a country!"));
		assertTrue(run("p3 /country join Nowhere").contains("Country doesn't exist!"));
		assertTrue(run("p1 /country kick Carthage").contains("Faction belongs to a different country!"));
		assertTrue(run("p2 /country leave").contains("You must be a faction leader to perform this command!"));
		assertTrue(run("p1 /country promote nobody").contains("Invalid player!"));
		assertTrue(run("p1 /country government change MONARCHY").contains("Government doesn't exist!"));
		assertTrue(run("p4 /country vote 0").contains("You must be in a country to perform this command!"));
		assertTrue(run("p1 /country elect").contains("Not enough arguments!"));
		assertTrue(run("p1 /country ally Nowhere").contains("Country doesn't exist!"));
		// None of the refused commands created a vote.
		assertTrue(CountryUtils.getCountry("Italy").getVotes().isEmpty());
	}
}
