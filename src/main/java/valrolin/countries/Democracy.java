/*
 * Country where all members vote: the leader opens a timed Vote that every current player may
 * toggle, and recurring elections let members choose the leader. Proposals are tracked in
 * Main.VOTES and in the country's vote list. Elections seed each member with a vote for
 * themselves, and the callback here turns the tallied counts into a new leader.
 */
package valrolin.countries;

import com.google.common.collect.Maps;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.store.EntityInternal;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

import valrolin.countries.tasks.Election;
import valrolin.countries.tasks.Vote;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class Democracy extends Country
{
	
	/**
	 * Timer arguments for proposals, 5 and 0; elections use Country.minutes instead.
	 */
	private int minutes = 5;
	private int seconds = 0;
	
	public Democracy(){}
	
	public Democracy(String name, Player leader)
	{
		super(name, leader);
	}

	
	@Override
	public void propose(String message, Player player, Runnable runnable)
	{
		if (player.getUniqueId().toString().equalsIgnoreCase(this.getLeaderID()))
		{
			// Rebuilt on each proposal, so the set the Vote tallies at its end holds the players
			// present when this proposal was made.
			this.setVoters(new HashSet<>(getAllPlayers().stream().map(EntityInternal::getId).collect(
					Collectors.toSet())));
			Vote vote = new Vote(this.getID(), message, runnable, new Timer(minutes, seconds));
			vote.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
			vote.getVoters().put(getLeaderID(), true);
			this.getVotes().add(vote.getID());
			broadcast(message);
			Main.VOTES.add(vote);
			
		}
		else
		{
			player.sendMessage(Utils.toColor("&cOnly the country leader can do this!"));
		}
	}
	
	@Override
	public void vote(Vote issue, MPlayer player)
	{
		// Toggles: a missing or false entry becomes true, and true becomes false. Since the leader
		// starts at true, the leader's first call records nay.
		Boolean value = issue.getVoters().get(player.getId()) == null
				|| !issue.getVoters().get(player.getId());
		issue.getVoters().put(player.getId(), value);
		if (value)
		{
			player.getSender().sendMessage(Utils.toColor("&aVoted yea!"));
		}
		else if (!value)
		{
			player.getSender().sendMessage(Utils.toColor("&cVoted nay!"));
		}
	}

	@Override
	public void elect(Election election, MPlayer player, MPlayer candidate)
	{
		if (!this.getAllPlayers().contains(candidate))
		{
			player.getSender().sendMessage(Utils.toColor("&cInvalid candidate!"));
		}
		else
		{
			election.getVotes().put(player.getId(), candidate.getId());
			player.getSender().sendMessage(Utils.toColor("&aThanks for voting!"));
		}
	}

	@Override
	public void startElection()
	{
		String id = this.getID();
		Map<String, String> candidates = Maps.newHashMap();
		// Each member starts out voting for themselves; a later elect call overwrites that entry.
		this.getAllPlayers().forEach(mplayer -> candidates.put(mplayer.getId(), mplayer.getId()));
		Election election = new Election(id, (Elect & Serializable) playermap ->
		{
			// Walks the sorted tally from its last key back to the first. It picks the first
			// candidate who is in some country and either belongs to this one or does not lead
			// their own; if none qualifies, the leader stays.
			for (int i = playermap.size() -1 ; i >= 0 ; i--)
			{
				String candidate = (String) playermap.keySet().toArray()[i];
				if (CountryUtils.getCountry(candidate) != null &&
						((CountryUtils.getCountry(candidate) == CountryUtils.getCountry(id))
				|| (! (CountryUtils.getCountry(candidate).getLeaderID().equals(candidate)))))
				{
					CountryUtils.getCountry(id).broadcast("&b" + CountryUtils.getPlayerName(candidate) + " &awas elected!");
					CountryUtils.getCountry(id).setLeaderID(candidate);
					break;
				}
			}
		}, candidates, new Timer(Country.minutes, 0));
		election.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
		Main.ELECTIONS.add(election);
	}
	
}
