/*
 * Contract shared by country types: a government type, broadcasting, faction membership and
 * invitations, relations with other countries, and read-only totals such as players, land and
 * power.
 */
package valrolin.countries;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.util.List;

import valrolin.countries.tasks.Election;
import valrolin.countries.types.Country;

public interface ICountry
{
	
	Government getType();
	
	void broadcast(String message);
	
	void join(Faction faction);
	
	void kick(Faction faction);
	
	void invite(Faction faction);
	
	void uninvite(Faction faction);
	
	void checkForDisband(Faction faction);
	
	void ally(Country country);
	
	void enemy(Country country);
	
	void neutral(Country country);
	
	void convert(Country country);
	
	List<MPlayer> getAllPlayers();
	
	List<Election> getElectionList();
	
	List<Faction> getFactions();
	
	/**
	 * Online and offline members are reported as factions, not players.
	 */
	List<Faction> getOnlineMembers();
	
	List<Faction> getOfflineMembers();
	
	Integer getLand();
	
	Integer getPower();
	
	Integer getOnline();
	
	Integer getMaxPower();
	
	Integer getMaxPlayers();
	
}
