/*
 * Timed task for one country's election, checked each time the scheduler runs it until its Timer
 * reports the end. The vote map links voter ids to candidate ids and is written to directly by the
 * countries' elect methods. At the end the task deletes its saved config, counts votes per
 * candidate, sorts them, passes them to the Elect callback and asks the country to start its next
 * election.
 */
package valrolin.countries.tasks;

import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

import org.bukkit.scheduler.BukkitRunnable;

import valrolin.countries.Elect;
import valrolin.countries.Main;
import valrolin.countries.config.ElectionConfig;
import valrolin.countries.timing.Timer;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class Election extends BukkitRunnable implements Serializable
{
	
	private static final long serialVersionUID = -2830786733117578280L;
	private Elect elect;
	private Timer timer;
	private String ID;
	private String countryID;
	/**
	 * One entry per voter, so a repeat vote replaces the earlier choice.
	 */
	private Map<String, String> votes;
	
	public Election(String countryID, Elect elect, Map<String, String> votes, Timer timer)
	{
		this.timer = timer;
		this.votes = votes;
		this.elect = elect;
		this.countryID = countryID;
		this.ID = UUID.randomUUID().toString();
	}
	
	@Override
	public void run()
	{
		if (timer.run())
		{
			new ElectionConfig(ID).delete();
			// A country that no longer exists gets no tally and no follow-up election.
			if (CountryUtils.getCountry(countryID) == null)
			{
				Main.ELECTIONS.remove(this);
				cancel();
				return;
			}
			// tally votes per candidate
			Map<String, Integer> candidates = Maps.newHashMap();
			for (String voter : votes.keySet())
			{
				String candidate = votes.get(voter);
				if (candidate == null) continue;
				// Example: votes a to b, c to b and b to a tally to b=2, a=1.
				Integer number = candidates.get(candidate) == null ? 0 : candidates.get(candidate);
				candidates.put(candidate, number + 1);
			}
			candidates = Utils.sortByValue(candidates);
			elect.run(candidates);
			CountryUtils.getCountry(countryID).startElection();
			Main.ELECTIONS.remove(this);
			this.cancel();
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
	
	public String getCountryID()
	{
		return countryID;
	}
	
	public Map<String, String> getVotes()
	{
		return votes;
	}
	
	public Elect getElect()
	{
		return elect;
	}
	
}
