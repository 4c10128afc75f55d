/*
 * Country type ruled by its leader alone. The leader is the only voter, a proposal by the leader
 * runs at once with no vote, and anyone who tries to vote or elect is refused.
 */
package valrolin.countries.types;

import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.xlib.guava.collect.Sets;

import org.bukkit.entity.Player;

import valrolin.countries.CPlayer;
import valrolin.countries.Main;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.ElectionRunnable;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.Utils;

public class Autocracy extends Country {
	
	public Autocracy() { }
	
	public Autocracy(String name, MPlayer leader) {
		super(name, leader);
	}
	
	@Override
	public void init() {
		this.setVoters(Sets.newHashSet());
		this.getVoters().add(this.getLeaderID());
	}
	
	@Override
	public void propose(String message, Player player, String command) {
		// Only a player whose Factions ID matches the leader's gets the command run.
		if (this.getLeaderID().equals(new CPlayer(player).getMplayer().getId()))
		{
			this.runCommand(command);
		}
		else
		{
			player.sendMessage(Utils.color("&cOnly the country leader can do this!"));
		}
	}

	@Override
	public void vote(Vote2 issue, MPlayer player) {
		player.getPlayer().sendMessage(Utils.color("&cYou cannot vote."));
	}

	@Override
	public void elect(Election2 election, MPlayer player, MPlayer candidate) {
		player.getPlayer().sendMessage(Utils.color("&cYou cannot vote."));	
	}
	
	@Override
	public void startElection() {
		// Elections still run, on a short timer. ElectionRunnable changes nothing for an autocracy
		// and then cancelTask() starts the next election, so this keeps the cycle going.
		Election2 election = new Election2(this.getID(), new Timer(1, 0));
		this.getElections().add(election.getElectionID());
		new ElectionRunnable(election).runTaskTimer(Main.getPlugin(Main.class), 0L, 20L);
		Main.ELECTIONS.add(election);
	}
	
}
