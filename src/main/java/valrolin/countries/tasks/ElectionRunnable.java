/*
 * Drives one election to its end as a repeating Bukkit task. Each run either stops on the cancel
 * flag or advances the timer. When the timer returns true, ballots are tallied, the country is
 * re-elected according to its government type, and cancelTask() unregisters the election, deletes
 * its file and starts the next one, so elections follow one another for as long as the country can
 * be found.
 */
package valrolin.countries.tasks;

import com.google.common.collect.Maps;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.scheduler.BukkitRunnable;

import valrolin.countries.Main;
import valrolin.countries.config.ElectionConfig;
import valrolin.countries.types.Autocracy;
import valrolin.countries.types.Country;
import valrolin.countries.types.Democracy;
import valrolin.countries.types.Republic;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

public class ElectionRunnable extends BukkitRunnable {
	
	private Election2 electionInfo;
	
	public ElectionRunnable(Election2 electionInfo)
	{
		this.electionInfo = electionInfo;
	}
	
	@Override
	public void run() {
		if (electionInfo.isCancel())
		{
			cancelTask();
		}
		else if (electionInfo.getTimer().run())
		{
			Country mother = CountryUtils.getCountry(electionInfo.getCountryID());
			if (mother != null)
			{
				Map<String, Integer> votes = Maps.newHashMap();
				for (String voter : mother.getVoters())
				{
					String candidate = electionInfo.getVotes().get(voter);
					// A voter who cast no ballot counts as voting for themselves: for voters A, B
					// and C where only A chose B, the tally is B=2 and C=1.
					if (candidate == null) candidate = voter;
					if (!votes.keySet().contains(candidate)) votes.put(candidate, 0);
					Integer amount = votes.get(candidate);
					votes.put(candidate, ++amount);
				}
				
				// The winner is read as the first key: sortByValue puts the highest count first.
				votes = Utils.sortByValue(votes);
				mother.reelect();
				
				if (mother instanceof Autocracy)
					// do nothing...
					;
				else if (mother instanceof Democracy)
				{
					mother.setLeaderID((String) votes.keySet().toArray()[0]);
					// The voter set is refilled after reelect(), which clears it.
					mother.getAllPlayers().forEach(mplayer -> mother.getVoters().add(mplayer.getId()));
					mother.broadcast("&b" + CountryUtils.getPlayerName(mother.getLeaderID()) + " &ahas been elected as leader!");
				}
				else if (mother instanceof Republic)
				{
					String leader = (String) votes.keySet().toArray()[0];
					mother.setLeaderID(leader);
					for (Faction faction : mother.getFactions())
					{
						// Keys come in descending count order, so the first key that belongs to
						// this faction is its top-scoring candidate, who becomes its
						// representative.
						for (String candidate : votes.keySet())
						{
							if (faction.getMPlayers().contains(MPlayer.get(candidate)))
							{
								mother.getVoters().add(candidate);
								break;
							}
						}
					}
					mother.getVoters().add(leader);
					List<String> representatives = mother.getVoters().stream().map(CountryUtils::getPlayerName).collect(Collectors.toList());
					mother.broadcast("&aElection over! The new representatives are: " + Utils.unsplit(representatives, ",") + ".");
				}
					
			}
			
			cancelTask();
		}
	}
	
	private void cancelTask()
	{
		Main.ELECTIONS.remove(electionInfo);
		// Constructing the config recreates the file if it was missing, and delete() then removes
		// it.
		new ElectionConfig(electionInfo.getElectionID()).delete();
		Country mother = CountryUtils.getCountry(electionInfo.getCountryID());
		if (mother != null)
		{
			mother.getElections().remove(electionInfo.getElectionID());
			// Starting a new election here is what keeps the election cycle running.
			mother.startElection();
		}
		this.cancel();
	}
}
