/*
 * Country type governed by representatives, where the voter set is the leader plus one member per
 * faction. Only representatives may propose or vote on proposals. In elections each player votes
 * for someone in their own faction, and ElectionRunnable turns the result into a new leader and a
 * new set of representatives.
 */
package valrolin.countries.types;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.xlib.guava.collect.Sets;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

import valrolin.countries.CPlayer;
import valrolin.countries.Main;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.ElectionRunnable;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.tasks.VoteRunnable;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class Republic extends Country {
	
	public Republic() { }
	
	public Republic(String name, MPlayer leader) {
		super(name, leader);
	}
	
	@Override
	public void init() {
		setVoters(Sets.newHashSet());
		getVoters().add(this.getLeaderID());
		// Picks one random member of each faction as its representative; each faction needs at
		// least one member, since nextInt requires a positive bound.
		getFactions().forEach(faction -> getVoters().add(faction.getMPlayers().get(Utils.RANDOM.nextInt(faction.getMPlayers().size())).getId()));
		List<String> representatives = getVoters().stream().map(CountryUtils::getPlayerName).collect(Collectors.toList());
		this.broadcast("&eNew representatives have been elected: " + Utils.unsplit(representatives, ",") + ".");
	}
	
	@Override
	public void join(Faction faction) {
		super.join(faction);
		// The new faction's representative is chosen at random.
		MPlayer mplayer = faction.getMPlayers().get(Utils.RANDOM.nextInt(faction.getMPlayers().size()));
		this.getVoters().add(mplayer.getId());
		this.broadcast("&b" + mplayer.getName() + " &a is a new representative.");
	}
	
	@Override
	public void propose(String message, Player player, String command) {
		String playerID = new CPlayer(player).getMplayer().getId();
		// Any representative may propose, not only the leader, and the proposer's ballot is
		// recorded as yea.
		if (this.getVoters().contains(playerID))
		{
			// Timer(1, 0) fills the slots that Democracy fills with its minutes and seconds, so a
			// vote here is shorter than Democracy's default of 5 and 0.
			Vote2 vote2 = new Vote2(this.getID(), message, command, new Timer(1, 0));
			new VoteRunnable(vote2).runTaskTimer(Main.getPlugin(Main.class), 0, 20L);
			vote2.getVoters().put(playerID, true);
			this.getVotes().add(vote2.getVoteID());
			this.broadcast(message);
			Main.VOTES.add(vote2);
		}
		else
		{
			player.sendMessage(Utils.color("&cOnly representatives can do this!"));
		}
	}

	@Override
	public void vote(Vote2 issue, MPlayer player) {
		if (this.getVoters().contains(player.getId()))
		{
			// Same toggle as Democracy: the first call is yea, after which calls alternate between
			// nay and yea.
			Boolean value = issue.getVoters().get(player.getId()) == null ? true : !issue.getVoters().get(player.getId());
			issue.getVoters().put(player.getId(), value);
			if (value)
			{
				player.getSender().sendMessage(Utils.color("&aVoted yea!"));
			}
			else if (!value)
			{
				player.getSender().sendMessage(Utils.color("&cVoted nay!"));
			}
		}
		else
		{
			player.getSender().sendMessage(Utils.color("&cOnly representatives can do this!"));
		}
	}

	@Override
	public void elect(Election2 election, MPlayer player, MPlayer candidate) {
		// Limits candidates to the voter's own faction, which is what lets ElectionRunnable pick
		// one winner per faction from the tally.
		if (!player.getFaction().getMPlayers().contains(candidate))
		{
			player.getSender().sendMessage(Utils.color("&cInvalid candidate! You may only vote for those in your faction."));
		}
		else
		{
			election.getVotes().put(player.getId(), candidate.getId());
			player.getSender().sendMessage(Utils.color("&aThanks for voting!"));
		}
	}
	
	@Override
	public void startElection() {
		// Elections use the shared Country.minutes length, unlike proposals.
		Election2 election = new Election2(this.getID(), new Timer(Country.minutes, 0));
		this.getElections().add(election.getElectionID());
		new ElectionRunnable(election).runTaskTimer(Main.getPlugin(Main.class), 0, 20L);
		Main.ELECTIONS.add(election);
	}
	
}
