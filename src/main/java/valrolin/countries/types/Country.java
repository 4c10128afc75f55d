/*
 * Holds a country's state as plain id strings and carries out proposals once they pass. Subclasses
 * supply `init`, `propose`, `vote`, `elect` and `startElection`. `runCommand` applies a passed
 * outcome by switching on its first word. Membership moves from `invited` to `members` through
 * `invite` and `join`. `kick` and `checkForDisband` take a faction back out, and when the last
 * faction goes the country is dropped from `Main.COUNTRIES` and its `CountryConfig` is deleted.
 * Land, power and player counts are recomputed on every call from the member ids, which
 * `Faction.get` resolves.
 */
package valrolin.countries.types;

import com.google.common.collect.Maps;
import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.xlib.guava.collect.Sets;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.entity.Player;

import valrolin.countries.Government;
import valrolin.countries.Main;
import valrolin.countries.commands.GenericCommands;
import valrolin.countries.config.CountryConfig;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.Utils;

/**
 * The state every government shares. It is saved with GSON, so it holds ids only: faction ids
 * for members and invited, player ids for the leader and voters, Vote2 and Election2 ids, and
 * country id to Rel name for relations.
 */
public abstract class Country implements ICountry {
	
	// The length of an election, in minutes.
	public static int minutes = 60;
	
	private String name;
	private String ID;
	private String leaderID;
	private String createdAt;
	/**
	 * Linked sets keep insertion order, so factions and players are listed in the order they
	 * joined. Adding an id a second time changes nothing.
	 */
	private Set<String> members = Sets.newLinkedHashSet();
	private Set<String> invited = Sets.newLinkedHashSet();
	private Set<String> voters = Sets.newLinkedHashSet();
	private Set<String> votes = Sets.newLinkedHashSet();
	private Set<String> elections = Sets.newLinkedHashSet();
	/**
	 * Keyed by the other country's ID. Putting a new relation for the same country replaces the
	 * old one.
	 */
	private Map<String, String> relations = Maps.newHashMap();
	
	/**
	 * The no-argument constructor lets GSON create an object whose sets start empty before the
	 * saved fields are filled in.
	 */
	public Country() { }
	
	/**
	 * The founder's faction is the first member, and init() sets this type's voters from it.
	 */
	public Country(String name, MPlayer leader)
	{
		this.name = name;
		// A random UUID, so two countries with the same name still get distinct ids. Relations and
		// elections match on this id, not on the name.
		this.ID = UUID.randomUUID().toString();
		this.leaderID = leader.getId();
		this.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		this.members.add(leader.getFaction().getId());
		// `init` runs last because subclasses build their voters from `members`, which must
		// already hold the founder's faction.
		init();
	}
	
	public abstract void init();
	
	public abstract void propose(String message, Player player, String command);
	
	public abstract void vote(Vote2 issue, MPlayer player);
	
	public abstract void elect(Election2 election, MPlayer player, MPlayer candidate);
	
	public abstract void startElection();
	
	/**
	 * Carries out a passed proposal, given as "change TYPE", "invite|uninvite|kick factionId" or
	 * "ally|enemy|neutral countryId word".
	 */
	public void runCommand(String command)
	{
		// Split on single spaces. A command with fewer words than its verb reads throws
		// `ArrayIndexOutOfBoundsException`.
		String[] args = command.split(" ");
		
		if (args[0].equals("change"))
		{
			// For "change REPUBLIC", a blank Republic is built, `convert` copies this country's
			// state into it, and the new object takes this one's slot in `COUNTRIES` so list order
			// is kept. `init` comes after `convert` because it needs the copied members.
			Country country = CountryUtils.makeCountry(args[1]);
			country.convert(this);
			Main.COUNTRIES.set(Main.COUNTRIES.indexOf(this), country);
			country.init();
			country.broadcast("&b" + name + " &eis now a &a" + country.getType() + "&e.");
		}
		else if (args[0].matches("invite|uninvite|kick"))
		{
			// `args[1]` is a faction id, not a name.
			Faction faction = Faction.get(args[1]);
			if (args[0].equals("invite")) invite(faction);
			if (args[0].equals("uninvite")) uninvite(faction);
			if (args[0].equals("kick")) kick(faction);
		}
		else if (args[0].matches("ally|enemy|neutral"))
		{
			Country country = CountryUtils.getCountry(args[1]);
			if (args[0].equals("ally")) ally(country);
			if (args[0].equals("enemy")) enemy(country);
			if (args[0].equals("neutral")) neutral(country);
			// This side's relation map is updated before `relate` is called with the raw word in
			// `args[2]`.
			GenericCommands.relate(ID, args[1], args[2]);
		}
	}
	
	@Override
	public Government getType()
	{
		// The subclass simple name is upper-cased, so Republic maps to `Government.REPUBLIC`. A
		// subclass whose name is not a constant makes `valueOf` throw `IllegalArgumentException`.
		return Government.valueOf(getClass().getSimpleName().toUpperCase());
	}
	
	@Override
	public void broadcast(String message)
	{
		// Offline players have no `Player` and are filtered out, so only online members see the
		// message.
		getAllPlayers().stream()
				.map(MPlayer::getPlayer)
				.filter(Objects::nonNull)
				.forEach(player -> player.sendMessage(Utils.color(message)));
	}
	
	@Override
	public void join(Faction faction)
	{
		// Joining uses up the invitation.
		invited.remove(faction.getId());
		members.add(faction.getId());
		broadcast("&b" + faction.getName() + " &ehas joined &a" + name + "&e.");
	}
	
	@Override
	public void kick(Faction faction)
	{
		// The broadcast comes before removal so the kicked faction's own online players still
		// receive it.
		broadcast("&b" + faction.getName() + " &ehas been kicked from &a" + name + "&e.");
		checkForDisband(faction);
	}
	
	@Override
	public void invite(Faction faction)
	{
		invited.add(faction.getId());
		broadcast("&b" + faction.getName() + " &ehas been invited to &a" + name + "&e.");
	}
	
	@Override
	public void uninvite(Faction faction)
	{
		invited.remove(faction.getId());
		broadcast("&b" + faction.getName() + " &eis no longer invited to &a" + name + "&e.");
	}
	
	/**
	 * The faction and its players' votes leave the country; a country left with no faction
	 * disbands, and its file goes with it.
	 */
	@Override
	public void checkForDisband(Faction faction)
	{
		members.remove(faction.getId());
		// Only the players of the leaving faction lose their vote; other voters stay.
		faction.getMPlayers().forEach(mplayer -> voters.remove(mplayer.getId()));
		if (members.isEmpty())
		{
			Main.COUNTRIES.remove(this);
			new CountryConfig(name).delete();
		}
	}
	
	@Override
	public void ally(Country country)
	{
		relations.put(country.getID(), Rel.ALLY.toString());
	}
	
	@Override
	public void enemy(Country country)
	{
		relations.put(country.getID(), Rel.ENEMY.toString());
	}
	
	@Override
	public void neutral(Country country)
	{
		relations.put(country.getID(), Rel.NEUTRAL.toString());
	}
	
	/**
	 * Takes over the given country's state; the voters are left to init().
	 */
	@Override
	public void convert(Country country)
	{
		name = country.name;
		ID = country.ID;
		leaderID = country.leaderID;
		createdAt = country.createdAt;
		// The sets and the map are taken by reference, so after a government change the old and
		// new objects share them.
		members = country.members;
		invited = country.invited;
		votes = country.votes;
		elections = country.elections;
		relations = country.relations;
	}
	
	public void reelect()
	{
		voters.clear();
	}
	
	@Override
	public List<MPlayer> getAllPlayers()
	{
		return getFactions().stream()
				.flatMap(faction -> faction.getMPlayers().stream())
				.collect(Collectors.toList());
	}
	
	@Override
	public List<Election2> getElectionList()
	{
		// Scans the global `Main.ELECTIONS` by country id rather than reading the `elections` set.
		return Main.ELECTIONS.stream()
				.filter(election -> election.getCountryID().equals(ID))
				.collect(Collectors.toList());
	}
	
	@Override
	public List<Faction> getFactions()
	{
		// Ids whose faction no longer resolves are skipped here but stay in `members`.
		return members.stream()
				.map(Faction::get)
				.filter(Objects::nonNull)
				.collect(Collectors.toList());
	}
	
	@Override
	public List<Faction> getOnlineMembers()
	{
		return getFactions().stream()
				.filter(faction -> faction.getMPlayers().stream().anyMatch(mplayer -> mplayer.getPlayer() != null))
				.collect(Collectors.toList());
	}
	
	@Override
	public List<Faction> getOfflineMembers()
	{
		// Computed once, so `getOnlineMembers` is not re-run for each faction.
		List<Faction> online = getOnlineMembers();
		return getFactions().stream()
				.filter(faction -> !online.contains(faction))
				.collect(Collectors.toList());
	}
	
	@Override
	public Integer getLand()
	{
		return getFactions().stream().mapToInt(Faction::getLandCount).sum();
	}
	
	@Override
	public Integer getPower()
	{
		return getFactions().stream().mapToInt(Faction::getPowerRounded).sum();
	}
	
	@Override
	public Integer getOnline()
	{
		return (int) getAllPlayers().stream().filter(mplayer -> mplayer.getPlayer() != null).count();
	}
	
	@Override
	public Integer getMaxPower()
	{
		return getFactions().stream().mapToInt(Faction::getPowerMaxRounded).sum();
	}
	
	@Override
	public Integer getMaxPlayers()
	{
		// Counts every player of the member factions, online or not. It is the denominator beside
		// `getOnline`.
		return getAllPlayers().size();
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getID()
	{
		return ID;
	}
	
	public String getLeaderID()
	{
		return leaderID;
	}
	
	public void setLeaderID(String leaderID)
	{
		this.leaderID = leaderID;
	}
	
	public String getCreatedAt()
	{
		return createdAt;
	}
	
	public Set<String> getMembers()
	{
		// Returns the live set, so changes made through it change the country.
		return members;
	}
	
	public Set<String> getInvited()
	{
		return invited;
	}
	
	public Set<String> getVoters()
	{
		return voters;
	}
	
	public void setVoters(Set<String> voters)
	{
		this.voters = voters;
	}
	
	public Set<String> getVotes()
	{
		return votes;
	}
	
	public Set<String> getElections()
	{
		return elections;
	}
	
	public Map<String, String> getRelations()
	{
		return relations;
	}
	
}
