/*
 * Holds the state of one proposal put to a vote: its country, its timer, the message announced if
 * it fails, the command run if it passes, and each voter's yea or nay.
 */
package valrolin.countries.tasks;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;

import valrolin.countries.timing.Timer;

public class Vote2 {
	
	private Timer timer;
	private boolean cancel;
	/**
	 * Maps voter ID to true for yea and false for nay; VoteRunnable counts any voter absent from
	 * the map as nay.
	 */
	private Map<String, Boolean> voters;
	private String voteID;
	private String CountryID;
	private String message;
	private String command;
	
	public Vote2(String countryID, String message, String command, Timer timer)
	{
		this.timer = timer;
		this.message = message;
		this.command = command;
		this.CountryID = countryID;
		voters = Maps.newHashMap();
		voteID = UUID.randomUUID().toString();
	}
	
	public Timer getTimer() { return timer; }
	
	public Map<String, Boolean> getVoters()
	{
		return voters;
	}
	
	public String getVoteID()
	{
		return voteID;
	}
	
	public String getCountryID()
	{
		return CountryID;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public String getCommand()
	{
		return command;
	}
	
	public boolean isCancel()
	{
		return cancel;
	}
	
}
