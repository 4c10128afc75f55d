/*
 * Holds the state of one running election: its country, its timer, each voter's chosen candidate
 * and a cancel flag that ElectionRunnable checks on every run.
 */
package valrolin.countries.tasks;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import valrolin.countries.timing.Timer;

public class Election2 {

	private Timer timer;
	private boolean cancel;
	/**
	 * Maps voter ID to candidate ID; a later vote by the same voter replaces the earlier one.
	 */
	private Map<String, String> votes;
	private String electionID;
	private String countryID;
	
	public Election2(String countryID, Timer timer)
	{
		this.timer = timer;
		this.countryID = countryID;
		votes = Maps.newHashMap();
		electionID = UUID.randomUUID().toString();
	}
	
	public Timer getTimer() { return timer; }
	
	public Map<String, String> getVotes()
	{
		return votes;
	}
	
	public String getElectionID()
	{
		return electionID;
	}
	
	public String getCountryID()
	{
		return countryID;
	}
	
	public boolean isCancel()
	{
		return cancel;
	}
	
	public void setCancel(boolean cancel)
	{
		this.cancel = cancel;
	}
}
