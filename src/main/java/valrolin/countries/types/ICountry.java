/*
 * Contract shared by country types: broadcasting, managing member and invited factions, checking
 * for disband, diplomacy with other countries and conversion, plus queries for members, elections,
 * online and offline factions, and totals such as land, power and player limits.
 */
package valrolin.countries.types;

import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;

import java.util.List;

import valrolin.countries.Government;
import valrolin.countries.tasks.Election2;

public interface ICountry 
{
	Government getType();
	
	void broadcast(String msg);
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
	List<Election2> getElectionList();
	List<Faction> getFactions();
	List<Faction> getOnlineMembers();
	List<Faction> getOfflineMembers();
	
	Integer getLand();
	Integer getPower();
	Integer getOnline();
	Integer getMaxPower();
	Integer getMaxPlayers();
}
