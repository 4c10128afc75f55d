/*
 * Country in which only the leader acts: a proposal from the leader runs straight away with no
 * vote, and anyone else is refused. Voting or electing only ever sends a refusal. Its elections
 * carry an empty vote map and a callback that does nothing, and Election.run starts a fresh one
 * each time one finishes.
 */
package valrolin.countries;

import com.google.common.collect.Maps;
import com.massivecraft.factions.entity.MPlayer;

import java.io.Serializable;

import org.bukkit.entity.Player;

import valrolin.countries.tasks.Election;
import valrolin.countries.tasks.Vote;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.Utils;

public class Autocracy extends Country
{
	
	public Autocracy(){}
	
	public Autocracy(String name, Player leader)
	{
		super(name, leader);
	}
	
	@Override
	public void propose(String message, Player player, Runnable runnable)
	{
		// Case-sensitive comparison of the UUID string with the stored leader id.
		if (player.getUniqueId().toString().equals(this.getLeaderID()))
		{
			runnable.run();
		}
		else
		{
			player.sendMessage(Utils.toColor("&cOnly the country leader can do this!"));
		}
	}

	@Override
	public void vote(Vote issue, MPlayer player)
	{
		player.getPlayer().sendMessage(Utils.toColor("&cYou cannot vote."));
	}

	@Override
	public void elect(Election election, MPlayer player, MPlayer candidate)
	{
		player.getPlayer().sendMessage(Utils.toColor("&cYou cannot vote."));
	}

	@Override
	public void startElection()
	{
		Election election = new Election(this.getID(), (Elect & Serializable)
				map -> {}, Maps.newHashMap(), new Timer(1, 0));
		election.runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
		Main.ELECTIONS.add(election);
	}
}
