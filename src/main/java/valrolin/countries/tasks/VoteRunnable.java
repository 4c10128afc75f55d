/*
 * Runs on each scheduled tick until a proposal's timer finishes. It then counts the country's
 * voters, runs the command on a strict majority of yea and otherwise announces failure, and
 * removes the vote from Main.VOTES, from its file and from the country's vote list.
 */
package valrolin.countries.tasks;

import org.bukkit.scheduler.BukkitRunnable;

import valrolin.countries.Main;
import valrolin.countries.config.VoteConfig;
import valrolin.countries.types.Country;
import valrolin.countries.utils.CountryUtils;

public class VoteRunnable extends BukkitRunnable {
	
	private Vote2 voteInfo;
	
	public VoteRunnable(Vote2 voteInfo)
	{
		this.voteInfo = voteInfo;
	}
	
	@Override
	public void run() {
		if (voteInfo.isCancel())
		{
			Main.VOTES.remove(voteInfo);
			new VoteConfig(voteInfo.getVoteID()).delete();
			CountryUtils.getCountry(voteInfo.getCountryID()).getVotes().remove(voteInfo.getVoteID());
			this.cancel();
		}
		
		if (voteInfo.getTimer().run())
		{
			int yea = 0;
			int nay = 0;
			
			Main.VOTES.remove(voteInfo);
			new VoteConfig(voteInfo.getVoteID()).delete();
			
			Country mother = CountryUtils.getCountry(voteInfo.getCountryID());
			if (mother == null)
			{
				this.cancel();
				return;
			}
			
			for (String voterId : mother.getVoters())
			{
				Boolean vote = voteInfo.getVoters().get(voterId);
				vote = vote == null ? false : vote;
				if (vote)
					++yea;
				if (!vote)
					++nay;
			}
			
			// Silent voters count as nay and a tie fails: with four voters, two yea and two
			// silent, 2 > 2 is false.
			if (yea > nay)
			{
				mother.runCommand(voteInfo.getCommand());
			}
			else
				mother.broadcast("&cFAILED TO PASS: \"" + voteInfo.getMessage() + "&c\"");
			
			mother.getVotes().remove(voteInfo.getVoteID());
			this.cancel();
		}
	}
}
