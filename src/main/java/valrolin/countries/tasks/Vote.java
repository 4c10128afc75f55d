/*
 * Timed task for one proposal that holds yea or nay per player id. Once its Timer ends, it removes
 * itself from Main.VOTES and deletes its saved config. It then counts the country's current voter
 * set plus the leader, runs the proposal's action only on a strict majority, and removes its id
 * from the country's vote list.
 */
package valrolin.countries.tasks;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;

import valrolin.countries.Main;
import valrolin.countries.config.VoteConfig;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.CountryUtils;

public class Vote extends BukkitRunnable implements Serializable
{
	
	private static final long serialVersionUID = -2830786733117578280L;
	private Timer timer;
	private Runnable runnable;
	private String ID;
	private String countryID;
	private String message;
	private Map<String, Boolean> voters;
	
	public Vote(String countryID, String message, Runnable runnable, Timer timer)
	{
		this.timer = timer;
		this.message = message;
		this.runnable = runnable;
		this.countryID = countryID;
		voters = Maps.newHashMap();
		ID = UUID.randomUUID().toString();
	}
	
	@Override
	public void run()
	{
		if (timer.run())
		{
			int yea = 0;
			int nay = 0;
			Main.VOTES.remove(this);
			new VoteConfig(ID).delete();
			for (String voter : CountryUtils.getCountry(countryID).getVoters())
			{
				// Voters with no entry count as nay.
				Boolean vote = voters.get(voter) == null ? false : voters.get(voter);
				if (vote) yea++;
				if (!vote) nay++;
			}
			// The leader is counted once more after the loop, whether or not the leader is also in
			// the voter set.
			Boolean vote = voters.get(CountryUtils.getCountry(countryID).getLeaderID()) == null ?
					false : voters.get(CountryUtils.getCountry(countryID).getLeaderID());
			if (vote) yea++;
			if (!vote) nay++;
			// Ties fail; with A yea, B silent and a yea from a leader outside the set, the count
			// is 2 to 1 and the action runs.
			if (yea > nay)
			{
				runnable.run();
			}
			else
			{
				CountryUtils.getCountry(countryID).broadcast("&cFAILED TO PASS: " +
						"\"" + message + "&c\"");
			}
			CountryUtils.getCountry(countryID).getVotes().remove(ID);
			cancel();
		}
	}
	
	public String getID()
	{
		return ID;
	}
	
	public Timer getTimer()
	{
		return timer;
	}
	
	public Runnable getRunnable()
	{
		return runnable;
	}
	
	public Map<String, Boolean> getVoters()
	{
		return voters;
	}
	
	public String getMessage()
	{
		return message;
	}
	
}
