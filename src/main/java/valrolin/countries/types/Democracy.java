/*
 * Country type in which every member player is a voter. Only the leader may propose, which opens a
 * timed vote that already counts the leader as yea. Members toggle their own ballot, and in
 * elections any member may vote for any member as leader.
 */
package valrolin.countries.types;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.xlib.guava.collect.Sets;

import org.bukkit.entity.Player;

import valrolin.countries.CPlayer;
import valrolin.countries.Main;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.ElectionRunnable;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.tasks.VoteRunnable;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.Utils;

public class Democracy extends Country {

	/**
	 * Length of a proposal vote, passed to Timer; elections use Country.minutes instead.
	 */
	private int minutes = 5;
	private int seconds = 0;
	
	public Democracy() { }
	
	public Democracy(String name, MPlayer leader) {
		super(name, leader);
		// Every member joins the voter set at creation; join() adds a new faction's members in the
		// same way.
		this.getAllPlayers().forEach(mplayer -> this.getVoters().add(mplayer.getId()));
	}
	
	@Override
	public void init() {
		// Rebuilds the voters from scratch: the leader plus every current member.
		this.setVoters(Sets.newHashSet());
		this.getVoters().add(this.getLeaderID());
		this.getAllPlayers().forEach(mplayer -> this.getVoters().add(mplayer.getId()));
	}
	
	@Override
	public void join(Faction faction) {
		super.join(faction);
		faction.getMPlayers().forEach(mplayer -> this.getVoters().add(mplayer.getId()));
	}
	
	@Override
	public void propose(String message, Player player, String command) {
		if (this.getLeaderID().equals(new CPlayer(player).getMplayer().getId()))
		{
			Vote2 vote2 = new Vote2(this.getID(), message, command, new Timer(minutes, seconds));
			new VoteRunnable(vote2).runTaskTimer(Main.getPlugin(Main.class), 0, 20L);
			// The proposer counts as yea from the start.
			vote2.getVoters().put(this.getLeaderID(), true);
			this.getVotes().add(vote2.getVoteID());
			this.broadcast(message);
			Main.VOTES.add(vote2);
		}
		else
		{
			player.sendMessage(Utils.color("&cOnly the country leader can do this!"));
		}
	}

	@Override
	public void vote(Vote2 issue, MPlayer player) {
		// Toggles the ballot: no prior ballot becomes yea, yea becomes nay and nay becomes yea, so
		// a second call turns support into a nay.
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

	@Override
	public void elect(Election2 election, MPlayer player, MPlayer candidate) {
		// Candidates must be players of this country; a repeat vote replaces the voter's earlier
		// choice.
		if (!this.getAllPlayers().contains(candidate))
		{
			player.getSender().sendMessage(Utils.color("&cInvalid candidate!"));
		}
		else
		{
			election.getVotes().put(player.getId(), candidate.getId());
			player.getSender().sendMessage(Utils.color("&aThanks for voting!"));
		}
	}
	
	@Override
	public void startElection() {
		Election2 election = new Election2(this.getID(), new Timer(Country.minutes, 0));
		this.getElections().add(election.getElectionID());
		new ElectionRunnable(election).runTaskTimer(Main.getPlugin(Main.class), 0, 20L);
		Main.ELECTIONS.add(election);
	}
	
}
