/*
 * Country run by representatives: only they or the leader may propose or vote, and proposals are
 * settled by a short timed Vote. In an election a player may vote only within their own faction.
 * When it ends, the first key of the sorted tally becomes leader, one representative per member
 * faction replaces the old set, and both are announced.
 */
package valrolin.countries;

import com.google.common.collect.Maps;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.io.Serializable;
import java.util.Map;

import org.bukkit.entity.Player;

import valrolin.countries.tasks.Election;
import valrolin.countries.tasks.Vote;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class Republic extends Country
{
	public Republic(){}
	
	public Republic(String name, Player leader)
	{
		super(name, leader);
	}
	
	@Override
	public void propose(String message, Player player, Runnable runnable)
	{
		String id = player.getUniqueId().toString();
		// The leader may propose even when not in the voter set, since the leader id is checked
		// separately.
		if (!this.getVoters().contains(id) && !id.equals(this.getLeaderID()))
		{
			player.sendMessage(Utils.toColor("&cOnly representatives can do this!"));
		}
		else
		{
			Vote vote = new Vote(this.getID(), message, runnable, new Timer(1, 0));
			vote.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
			// Counts the proposer as a yea from the start; voting again flips it to nay.
			vote.getVoters().put(player.getUniqueId().toString(), true);
			this.getVotes().add(vote.getID());
			this.broadcast(message);
			Main.VOTES.add(vote);
			
		}
	}
	
	@Override
	public void vote(Vote issue, MPlayer player)
	{
		if (!this.getVoters().contains(player.getId()) && !player.getId().equals(this.getLeaderID()))
		{
			player.getSender().sendMessage(Utils.toColor("&cOnly representatives can do this!"));
		}
		else
		{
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
	}
	
	@Override
	public void elect(Election election, MPlayer player, MPlayer candidate)
	{
		// Membership is checked in the voter's own faction, not across the whole country.
		if (!player.getFaction().getMPlayers().contains(candidate))
		{
			player.getSender().sendMessage(Utils.toColor("&cInvalid candidate! " +
					"You may only vote for those in your faction."));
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
		String id = getID();
		Map<String, String> candidates = Maps.newHashMap();
		// Seeds each member with a vote for themselves, so every member appears in the tally even
		// if few vote.
		getAllPlayers().forEach(mplayer -> candidates.put(mplayer.getId(), mplayer.getId()));
		Election election = new Election(id, (Elect & Serializable)
		playermap ->
		{
			// Assumes a non-empty tally. The lambda captures only the id string and looks the
			// country up by it each time, so it holds no reference to the country itself.
			CountryUtils.getCountry(id).setLeaderID((String) playermap.keySet().toArray()[0]);
			// one representative per member faction, in place of the last election's
			CountryUtils.getCountry(id).getVoters().clear();
			for (int i = 0 ; i < CountryUtils.getCountry(id).getMembers().size() ; i++)
			{
				// Takes the first entry getCand returns for each member faction.
				CountryUtils.getCountry(id).getVoters().add(CountryUtils
						.getCand(playermap.keySet(),
						Faction.get(CountryUtils.getCountry(id)
						.getMembers().toArray()[i]))
						.get(0).getId());
			}
			// Announced after the voter set has been rebuilt, so the list shows the new
			// representatives.
			CountryUtils.getCountry(id).broadcast("&aElection over! The new representatives are &b"
					+ CountryUtils.getPlayer(CountryUtils.getCountry(id).getVoters()));
			CountryUtils.getCountry(id).broadcast("&aThe new leader is &b"
					+ CountryUtils.getPlayerName(CountryUtils.getCountry(id).getLeaderID()));
		}, candidates, new Timer(Country.minutes, 0));
		election.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
		Main.ELECTIONS.add(election);
	}
	
}
