/*
 * Handles the /country subcommands of a Factions add-on and supplies their tab completion. Each
 * subcommand is a static Order lambda tagged with @CommandMeta, which holds a case-insensitive
 * pattern and, for most, a permission node and a players-only flag. The handlers that take
 * arguments check their preconditions in a fixed else-if chain and send the first matching error
 * from the shared message constants. Read-only commands print data drawn from Main.COUNTRIES and
 * CountryUtils lookups. Government changes, invites, kicks and relation changes only file a
 * proposal through Country.propose, while create, join, leave, promote, vote and elect act on the
 * country directly.
 */
package valrolin.countries.commands;

import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.FactionColl;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.store.SenderEntity;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

import valrolin.countries.CPlayer;
import valrolin.countries.Government;
import valrolin.countries.Main;
import valrolin.countries.commands.executor.CommandMeta;
import valrolin.countries.commands.executor.Order;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.types.Autocracy;
import valrolin.countries.types.Country;
import valrolin.countries.types.Democracy;
import valrolin.countries.types.Republic;
import valrolin.countries.utils.CountryUtils;
import valrolin.countries.utils.TabCompleterUtil;
import valrolin.countries.utils.Utils;

/**
 * Most Order fields below are read nowhere in this class's own code, and this annotation silences
 * the warnings that would cause.
 */
@SuppressWarnings("unused")
public class GenericCommands implements TabCompleter
{
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args)
	{		
		// The base suggestions come from TabCompleterUtil for this permission group, and the
		// branches below only append to them. The sender's country is looked up only for players,
		// so console completion skips every country-specific branch.
		List<String> result = TabCompleterUtil.getList(Permissions.GENERIC_COMMANDS, sender, args);
		Country country = sender instanceof Player ? CountryUtils.getCountry(MPlayer.get(sender)) : null;
		
		// Bukkit passes the word being typed as the last element, so a length of 2 means the first
		// argument after the subcommand is being completed.
		if(args.length == 2)
		{		
			if(args[0].matches("country|show|who|join|ally|enemy|neutral"))
			{
				result.addAll(Main.COUNTRIES.stream().map(Country::getName).collect(Collectors.toList()));
			}
			
			if(args[0].matches("player"))
			{
				result.addAll(Bukkit.getOnlinePlayers().stream().map(OfflinePlayer::getName).collect(Collectors.toList()));
			}
			
			if(args[0].matches("list"))
			{
				// Offers page numbers from the highest down to 1, using the same page count as the
				// list command. For example, 23 countries give 23 / 10 + 1 = 3, so 3, 2 and 1 are
				// suggested.
				for(int i = Main.COUNTRIES.size() / 10 + 1; i > 0; i--)
				{
					result.add(String.valueOf(i));
				}
			}
			
			// Every faction on the server is suggested, not only those tied to the sender's
			// country, because invite targets outside factions.
			if(args[0].matches("invite|kick"))
			{
				result.addAll(FactionColl.get().getAll().stream()
				  .map(Faction::getName)
				  .collect(Collectors.toList()));
			}
			
			if(args[0].matches("vote|voters"))
			{
				result.add("list");
			}
		}
		
		if(args.length == 3)
		{
			if(args[0].matches("government") && args[1].matches("change"))
			{
				result.addAll(Government.getNames());
			}
			
			// create takes the government type as its third word, so government names are offered
			// at the same position as for "government change".
			if(args[0].matches("create"))
			{
				result.addAll(Government.getNames());
			}
		}
		
		if(country != null)
		{
			// Pages for "vote list" use the vote count, which is the same page math that the
			// votelist command uses for its header.
			if(args.length == 3 && args[0].matches("vote") && args[1].matches("list"))
			{
				for(int i = country.getVotes().size() / 10 + 1; i > 0; i--)
				{
					result.add(String.valueOf(i));
				}
			}
			
			if(args.length == 2)
			{
				if(args[0].matches("vote"))
				{
					// Suggests each valid vote index from size - 1 down to 0. This matches the
					// range the vote command accepts, for example 2, 1 and 0 for three pending
					// votes.
					for(int i = country.getVotes().size() - 1; i >= 0; i--)
					{
						result.add(String.valueOf(i));
					}
				}
				
				if(args[0].matches("elect"))
				{
					result.addAll(country.getAllPlayers().stream()
					  .map(SenderEntity::getName)
					  .collect(Collectors.toList()));
				}
				
				if(args[0].matches("promote"))
				{
					// Unlike elect, promote drops members whose SenderEntity has no Player object
					// before reading names.
					result.addAll(country.getAllPlayers().stream()
					  .map(SenderEntity::getPlayer)
					  .filter(Objects::nonNull)
					  .map(OfflinePlayer::getName)
					  .collect(Collectors.toList()));
				}
			}
		}
		
		return result;
	}
	
	private static final String
	  UNKNOWN = Utils.color("&3[Countries] &7- &cUnknown Command... Try /country help!"),
	  MORE_ARGS = Utils.color("&3[Countries] &7- &cNot enough arguments!"),
	  NO_INVITE = Utils.color("&3[Countries] &7- &cYou must be invited to join this country!"),
	  NO_FACTION = Utils.color("&3[Countries] &7- &cYou must be in a faction to perform this command!"),
	  NO_COUNTRY = Utils.color("&3[Countries] &7- &cYou must be in a country to perform this command!"),
	  NO_PERMISSION = Utils.color("&3[Countries] &7- &cYou must be a faction leader to perform this command!"),
	  NO_POWER = Utils.color("&3[Countries] &7- &cYou must be a country leader to perform this command!"),
	  SAME_GOV = Utils.color("&3[Countries] &7- &cYou must specify a different type of government!"),
	  IN_COUNTRY = Utils.color("&3[Countries] &7- &cYou already belong to a country!"),
	  SAME_COUNTRY = Utils.color("&3[Countries] &7- &cYou must specify a different country!"),
	  DIFFERENT_COUNTRY = Utils.color("&3[Countries] &7- &cFaction belongs to a different country!"),
	  COUNTRY_EXISTS = Utils.color("&3[Countries] &7- &cCountry already exists!"),
	  INVALID_PLAYER = Utils.color("&3[Countries] &7- &cInvalid player!"),
	  INVALID_COUNTRY = Utils.color("&3[Countries] &7- &cCountry doesn't exist!"),
	  INVALID_FACTION = Utils.color("&3[Countries] &7- &cFaction doesn't exist!"),
	  INVALID_ARGUMENT = Utils.color("&3[Countries] &7- &cInvalid argument!"),
	  INVALID_GOVERNMENT = Utils.color("&3[Countries] &7- &cGovernment doesn't exist!"),
	  SPECIFY_COUNTRY = Utils.color("&3[Countries] &7- &cYou must specify a country!"),
	  SPECIFY_PLAYER = Utils.color("&3[Countries] &7- &cYou must specify a player!"),
	  CONTAINS_LEADER = Utils.color("&3[Countries] &7- &cSomeone in your faction already belongs to a country! (AKA a leader)"),
	  INFO = Utils.color("&c&m----------&r &eCountries Info &c&m-----------\n" +
	  "&3About: &7Countries is a MassiveCraft factions add-on.\n" +
	  "&3Author: &7ExampleAuthor#0000\n" +
	  "&3Version: &70.1.1-alpha\n");

    /**
     * The pattern catches input that no other pattern matched and only replies with the
     * unknown-command text.
     */
    @CommandMeta(name ="(?i)country.unknown")
	private static Order unknown = (sender, args) -> sender.sendMessage(UNKNOWN);
	
	@CommandMeta(name = "(?i)country,(help|\\?).*")
	private static Order help = (sender, args) -> sendHelp(sender, args);
	
	/**
	 * Matches a bare "/country" with no arguments and reuses the help handler, so page 1 is shown.
	 */
	@CommandMeta(name = "(?i)country,")
	private static Order country = (sender, args) -> help.execute(sender, args);
	
	@CommandMeta(name = "(?i)country,(info|version).*")
	private static Order info = (sender, args) -> sender.sendMessage(INFO);
	
	@CommandMeta(name = "(?i)country,(list).*", permission = "valrolin.countries.generic.list")
	private static Order list = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		// bottom is the page count, and top is the requested page, with 1 passed to Utils.handle
		// as the fallback. For example, with 23 countries and page 2, the header reads 2/3.
		Integer
		  bottom = Main.COUNTRIES.size() / 10 + 1,
		  top = args.length >= 2 ? Utils.handle(Integer::parseInt, args[1], 1) : 1;
		
		sender.sendMessage(Utils.color("&c&m----------[&r &eCountries List "+ top + "/" + bottom + " &c&m]----------\n"));
		
		// Shows entries from (top - 1) * 10 up to top * 10 - 1, capped at the list size. Page 2 of
		// 23 prints indexes 10 to 19. Math.max keeps a page number of 0 or below from producing a
		// negative start index.
		for(int i = Math.max(0, (top - 1) * 10); i < top * 10 && i < Main.COUNTRIES.size(); i++)
		{
			Country country = Main.COUNTRIES.get(i);
			
			// The relation prefix colors each name by how the sender's own country stands toward
			// it, and the stats are online/max players followed by land/power/max power.
			sender.sendMessage(Utils.color(CountryUtils.getRelationPrefix(cplayer.getCountry(), country) + country.getName() + " &e" +
			  country.getOnline() + "/" + country.getMaxPlayers()) + " online, " +
			  country.getLand() + "/" + country.getPower() + "/" + country.getMaxPower());
		}
	};
	
	@CommandMeta(name = "(?i)country,(country|show|who).*", permission = "valrolin.countries.generic.show")
	private static Order who = (sender, args) ->
	{
		// An argument that names no country is not reported as an error; it falls through to the
		// sender's own country, and SPECIFY_COUNTRY appears only when neither exists.
		Country country = args.length >= 2 ? CountryUtils.getCountry(args[1]) : null;
		
		if(country == null)
		{
			country = new CPlayer(sender).getCountry();
		}
		
		if(country == null)
		{
			sender.sendMessage(SPECIFY_COUNTRY);
		}
		else
		{
			sender.sendMessage(Utils.color("&c&m----------[&r &e" + country.getName() + " &c&m]----------"));
			sender.sendMessage(Utils.color("&6Government: &7") + country.getType().toString());
			// The stored leader ID must be in UUID text form, because UUID.fromString throws
			// IllegalArgumentException on anything else.
			sender.sendMessage(Utils.color("&6Leader: &b" + Bukkit.getOfflinePlayer(UUID.fromString(country.getLeaderID())).getName()));
			sender.sendMessage(Utils.color("&6Created At: &d" + country.getCreatedAt()));
			sender.sendMessage(Utils.color("&6Land / Power / Maxpower: &e") + country.getLand() + "/" + country.getPower() + "/" + country.getMaxPower());
			sender.sendMessage(Utils.color("&6Members Online ("+ country.getOnlineMembers().size() + "):\n"));
			sender.sendMessage(Utils.color("&e" +CountryUtils.getFactionNames(country.getOnlineMembers())));
			sender.sendMessage(Utils.color("&6Members Offline ("+ country.getOfflineMembers().size() + "):\n"));
			sender.sendMessage(Utils.color("&e" + CountryUtils.getFactionNames(country.getOfflineMembers())));
		}
	};
	
	@CommandMeta(name = "(?i)country,(player).*", permission = "valrolin.countries.generic.player")
	private static Order player = (sender, args) ->
	{
		// Bukkit.getPlayer only finds online players, so naming an offline or unknown player shows
		// the sender's own info when a lookup for the sender succeeds.
		MPlayer mplayer = args.length >= 2 ? MPlayer.get(Bukkit.getPlayer(args[1])) : null;
		
		if(mplayer == null)
		{
			mplayer = new CPlayer(sender).getMplayer();
		}
		
		if(mplayer == null)
		{
			sender.sendMessage(SPECIFY_PLAYER);
		}
		else
		{
			sender.sendMessage(Utils.color("&c&m----------[&r &e" + mplayer.getName() + " &c&m]----------"));
			sender.sendMessage(Utils.color("&6Country: &e" + Optional.ofNullable(CountryUtils.getCountry(mplayer)).map(Country::getName).orElse("No country")));
			// The "Is Leader" line reports whether this player leads a country, not a faction.
			sender.sendMessage(Utils.color("&6Is Leader: &e" + CountryUtils.isLeader(mplayer)));
			sender.sendMessage(Utils.color("&6Faction: &e" + Optional.ofNullable(mplayer).map(MPlayer::getFaction).map(Faction::getName).orElse("No faction")));
		}
	};
	
	@CommandMeta(name = "(?i)country,(create).*", playersOnly = true, permission = "valrolin.countries.generic.create")
	private static Order create = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		MPlayer mplayer = cplayer.getMplayer();
		Faction faction = cplayer.getFaction();
		// With no third argument the government defaults to AUTOCRACY. A third argument that
		// Government::valueOf rejects becomes null and is reported later as INVALID_GOVERNMENT.
		Government govt = args.length >= 3 ? Utils.handle(Government::valueOf, args[2], null) : Government.AUTOCRACY;
		
		// The checks run in order and only the first failure is reported. The government is
		// validated before the name is checked for duplicates.
		if(args.length < 2)
		{
			sender.sendMessage(MORE_ARGS);
		}
		else if(CountryUtils.getCountry(mplayer) != null)
		{
			sender.sendMessage(IN_COUNTRY);
		}
		else if(faction.getId().equals("none"))
		{
			sender.sendMessage(NO_FACTION);
		}
		else if(!mplayer.getRole().equals(Rel.LEADER))
		{
			sender.sendMessage(NO_PERMISSION);
		}
		else if(govt == null)
		{
			sender.sendMessage(INVALID_GOVERNMENT);
		}
		else if(CountryUtils.countryExists(args[1]))
		{
			sender.sendMessage(COUNTRY_EXISTS);
		}
		else
		{
			Country country = null;
			
			// Each Government value picks one Country subclass, and all three get the chosen name
			// and the founding leader's MPlayer.
			if(govt.equals(Government.DEMOCRACY)) 
			{
				country = new Democracy(args[1], cplayer.getMplayer());
			} 
			else if(govt.equals(Government.REPUBLIC)) 
			{
				country = new Republic(args[1], cplayer.getMplayer());
			} 
			else if(govt.equals(Government.AUTOCRACY)) 
			{
				country = new Autocracy(args[1], cplayer.getMplayer());
			}

			// The founder's faction is added as a member before startElection runs, and the
			// country is registered in Main.COUNTRIES only after both steps.
			country.getMembers().add(faction.getId());
			country.startElection();
			
			Main.COUNTRIES.add(country);
			
			sender.sendMessage(Utils.color("&b" + country.getName() + " &ahas been successfully created."));
		}
	};
	
	@CommandMeta(name = "(?i)country,(government),(change).*", playersOnly = true, permission = "valrolin.countries.generic.change")
	private static Order change = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		// Without a third argument, government is null and the command replies INVALID_GOVERNMENT
		// rather than MORE_ARGS.
		Government government = args.length >= 3 ? Utils.handle(Government::valueOf, args[2], null) : null;
	
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(government == null)
		{
			sender.sendMessage(INVALID_GOVERNMENT);
		}
		else if(government.equals(mother.getType()))
		{
			sender.sendMessage(SAME_GOV);
		}
		else
		{
			String governmentType = government.toString();

			// The last argument of propose is a data string of the action word and the target
			// type, such as "change REPUBLIC", while the first argument is the chat text.
			mother.propose("&b" + ((Player) sender).getName() + " &ehas proposed to become a " + governmentType, (Player) sender, "change " + governmentType);
		}
	};
	
	@CommandMeta(name = "(?i)country,(invite).*", playersOnly = true, permission = "valrolin.countries.generic.invite")
	private static Order invite = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		// The faction is resolved by display name, but proposals carry its ID so that a later
		// rename does not change the target.
		Faction faction = (args.length < 2 ? null : FactionColl.get().getByName(args[1]));
	
		if(args.length < 2)
		{
			sender.sendMessage(MORE_ARGS);
		}
		else if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(faction == null)
		{
			sender.sendMessage(INVALID_FACTION);
		}
		else if(mother.getMembers().contains(faction.getId()))
		{
			sender.sendMessage(SAME_COUNTRY);
		}
		else if(mother.getInvited().contains(faction.getId()))
		{
			mother.propose("&b" + ((Player) sender).getName() + " &ehas proposed to uninvite &b" + faction.getName() + "&e.", (Player) sender, "uninvite " + faction.getId());
		}
		else
		{
			mother.propose("&b" + ((Player) sender).getName() + " &ehas proposed to invite &b" + faction.getName() + "&e.", (Player) sender, "invite " + faction.getId());
		}
	};
	
	@CommandMeta(name = "(?i)country,(join).*", playersOnly = true, permission = "valrolin.countries.generic.join")
	private static Order join = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Faction faction = cplayer.getFaction();
		Country mother = cplayer.getCountry();
		// The target country is resolved by the name typed in the second argument.
		Country country = args.length >= 2 ? CountryUtils.getCountry(args[1]) : null;
	
		if(args.length < 2)
		{
			sender.sendMessage(MORE_ARGS);
		}
		else if(mother != null)
		{
			sender.sendMessage(IN_COUNTRY);
		}
		else if(CountryUtils.containsLeader(faction))
		{
			sender.sendMessage(CONTAINS_LEADER);
		}
		else if(faction == null)
		{
			sender.sendMessage(NO_FACTION);
		}
		else if(!cplayer.getMplayer().getRole().equals(Rel.LEADER))
		{
			sender.sendMessage(NO_PERMISSION);
		}
		else if(country == null)
		{
			sender.sendMessage(INVALID_COUNTRY);
		}
		else if(!country.getInvited().contains(faction.getId()))
		{
			sender.sendMessage(NO_INVITE);
		}
		else
		{
			country.join(faction);
		}
	};
	
	@CommandMeta(name = "(?i)country,(kick).*", playersOnly = true, permission = "valrolin.countries.generic.kick")
	private static Order kick = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		Faction faction = args.length >= 2 ? FactionColl.get().getByName(args[1]) : null;
	
		if(args.length < 2)
		{
			sender.sendMessage(MORE_ARGS);
		}
		else if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(faction == null)
		{
			sender.sendMessage(INVALID_FACTION);
		}
		else if(!mother.getMembers().contains(faction.getId()))
		{
			sender.sendMessage(DIFFERENT_COUNTRY);
		}
		else
		{
			cplayer.getCountry().propose("&b" + ((Player) sender).getName() + " &ehas proposed to kick &b" + faction.getName() + "&e.", (Player) sender, "kick " + faction.getId());
		}
	};
	
	@CommandMeta(name = "(?i)country,(leave).*", playersOnly = true, permission = "valrolin.countries.generic.leave")
	private static Order leave = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Faction faction = cplayer.getFaction();
		Country mother = cplayer.getCountry();
	
		// Any faction leader may leave, not only the country leader.
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(!cplayer.getMplayer().getRole().equals(Rel.LEADER))
		{
			sender.sendMessage(NO_PERMISSION);
		}
		else
		{
			// checkForDisband runs before the leave messages, and the farewell goes to every
			// member of the faction who has a sender object.
			mother.checkForDisband(faction);
			mother.broadcast(Utils.color("&b" + faction.getName() + "&e has left &a" + mother.getName() + "&e."));
			faction.getMPlayers().stream().map(MPlayer::getSender).filter(Objects::nonNull).forEach(player -> player.sendMessage(Utils.color("&eYou have left " + mother.getName() + "&e.")));
		}
	};
	
	@CommandMeta(name = "(?i)country,(promote).*", playersOnly = true, permission = "valrolin.countries.generic.promote")
	private static Order promote = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		MPlayer player = args.length >= 2 ? MPlayer.get(Bukkit.getPlayer(args[1])) : null;
	
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(!CountryUtils.isLeader(cplayer.getMplayer().getId()))
		{
			sender.sendMessage(NO_POWER);
		}
		else if(player == null)
		{
			sender.sendMessage(INVALID_PLAYER);
		}
		else
		{
			String countryID = mother.getID();
			String playerID = player.getId();
			
			// The country is fetched again by its ID for both the leader change and the
			// announcement.
			CountryUtils.getCountry(countryID).setLeaderID(playerID);
			CountryUtils.getCountry(countryID).broadcast("&b" + CountryUtils.getPlayerName(playerID) + " &ehas been promoted to leader!");
		}
	};
	
	/**
	 * Unlike the other patterns, this one requires the second word to be digits, so "vote list"
	 * reaches votelist instead.
	 */
	@CommandMeta(name = "(?i)country,(vote),\\d+", playersOnly = true, permission = "valrolin.countries.generic.vote")
	private static Order vote = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		// An unparseable number becomes -1, which the range check below rejects just like an index
		// past the end.
		Integer number = args.length >= 2 ? Utils.handle(Integer::parseInt, args[1], -1) : -1;
	
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(number < 0 || number >= mother.getVotes().size())
		{
			sender.sendMessage(INVALID_ARGUMENT);
		}
		else
		{
			// The index points into the toArray order of getVotes, which is the same order
			// votelist numbers its entries in. For example, "vote 1" picks the second listed vote.
			Vote2 vote2 = CountryUtils.getVote((String) mother.getVotes().toArray()[number]);
			mother.vote(vote2, cplayer.getMplayer());
		}
	};

	@CommandMeta(name = "(?i)country,(voters),(list|l).*", playersOnly = true, permission = "valrolin.countries.generic.vote")
	private static Order voterslist = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		// The page comes from the third word, because the first two are "voters" and "list".
		Integer top = args.length >= 3 ? Utils.handle(Integer::parseInt, args[2], 1) : 1;
	
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else
		{
			Integer bottom = mother.getVoters().size() / 10 + 1;
			
			sender.sendMessage(Utils.color("&c&m----------[&r &eVoter List " + top + "/" + bottom + " &c&m]----------\n"));
			
			for(int i = Math.max(0, (top - 1) * 10); i < top * 10 && i < mother.getVoters().size(); i++)
			{
				// Entries are numbered by absolute index starting at 0, so page 2 starts at 10,
				// and each stored voter ID is turned into a player name.
				sender.sendMessage(Utils.color("&6" + i + ". &e" + CountryUtils.getPlayerName((String) mother.getVoters().toArray()[i])));
			}
		}		
	};
	
	@CommandMeta(name = "(?i)country,(vote),(list|l).*", playersOnly = true, permission = "valrolin.countries.generic.vote")
	private static Order votelist = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		Integer top = args.length >= 3 ? Utils.handle(Integer::parseInt, args[2], 1) : 1;
	
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else
		{
			// The page count is votes / 10 + 1. For example, 10 votes give 2, and 9 give 1.
			Integer bottom = mother.getVotes().size() / 10 + 1;
			
			sender.sendMessage(Utils.color("&c&m----------[&r &eVoting List " + top + "/" + bottom + " &c&m]----------\n"));
			
			for(int i = Math.max(0, (top - 1) * 10); i < top * 10 && i < mother.getVotes().size(); i++)
			{
				Vote2 vote = CountryUtils.getVote((String) mother.getVotes().toArray()[i]);
				// The numbers shown here are the indexes that the vote command expects.
				sender.sendMessage(Utils.color("&6" + i + ". &e" + vote.getMessage()));
			}
		}		
	};
	
	@CommandMeta(name = "(?i)country,(elect).*", playersOnly = true, permission = "valrolin.countries.generic.elect")
	private static Order elect = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		
		if(mother == null)
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(args.length < 2)
		{
			sender.sendMessage(MORE_ARGS);
		} 
		else
		{
			// The ballot is always cast in the first election in the country's list, for the
			// player named in the second argument.
			Election2 election = mother.getElectionList().get(0);
			mother.elect(election, cplayer.getMplayer(), MPlayer.get(Bukkit.getPlayer(args[1])));
		}
	};
	
	@CommandMeta(name = "(?i)country,(ally|enemy|neutral).*", playersOnly = true, permission = "valrolin.countries.generic.relate")
	private static Order relations = (sender, args) ->
	{
		CPlayer cplayer = new CPlayer(sender);
		Country mother = cplayer.getCountry();
		// The target country is resolved from the typed name before any checks, and a missing name
		// becomes null.
		Country country = args.length >= 2 ? CountryUtils.getCountry(args[1]) : null;
		
		if(args.length < 2) 
		{
			sender.sendMessage(MORE_ARGS);
		}
		else if(mother == null) 
		{
			sender.sendMessage(NO_COUNTRY);
		}
		else if(country == null)
		{
			sender.sendMessage(INVALID_COUNTRY);
		}
		else if(country.equals(mother)) 
		{
			sender.sendMessage(SAME_COUNTRY);
		}
		else 
		{
			String countryID = country.getID();
			
			// The first word picks the proposal. Each data string holds the action, the target
			// country's ID and a colored word, such as "&5allies", for later messages.
			if(args[0].matches("(?i)ally|a")) 
			{
				mother.propose("&b" + ((Player) sender).getDisplayName() + " &ehas proposed to &5ally &b" + country.getName() + "&e.", (Player) sender, "ally " + countryID + " &5allies");
			}
			else if(args[0].matches("(?i)enemy|e")) 
			{
				mother.propose("&b" + ((Player) sender).getDisplayName() + " &ehas proposed to &cenemy &b" + country.getName() + "&e.", (Player) sender, "enemy " + countryID + " &cenemies");
			}
			else if(args[0].matches("(?i)neutral|n"))
			{
				mother.propose("&b" + ((Player) sender).getDisplayName() + " &ehas proposed to &7neutral &b" + country.getName() + "&e.", (Player) sender, "neutral " + countryID + " &7neutral");
			}
		}
	};
	
	/**
	 * Both country arguments are resolved through CountryUtils.getCountry on every use. The
	 * target's stored relation toward the first country decides which message pair is sent.
	 */
	public static void relate(String motherCountry, String country, String message)
	{
		String relation = CountryUtils.getCountry(country).getRelations().get(CountryUtils.getCountry(motherCountry).getID());
		
		// If the other country already lists this one as an ally, or the two are enemies, both
		// sides are told the relation now holds. Otherwise the first country is told that a
		// request was sent and the other that one was received.
		if((relation != null && relation.equalsIgnoreCase(Rel.ALLY.toString())) || CountryUtils.getRelationship(CountryUtils.getCountry(motherCountry), CountryUtils.getCountry(country)).equals(Rel.ENEMY))
		{
			CountryUtils.getCountry(motherCountry).broadcast(Utils.color("&eYou and &b" + CountryUtils.getCountry(country).getName() + "&e are now " + message + "&e."));
			CountryUtils.getCountry(country).broadcast(Utils.color("&eYou and &b" + CountryUtils.getCountry(motherCountry).getName() + "&e are now " + message + "&e."));
		}
		else
		{
			CountryUtils.getCountry(motherCountry).broadcast(Utils.color("&eRequest sent to &b" + CountryUtils.getCountry(country).getName() + " &eto be " + message + "&e."));
			CountryUtils.getCountry(country).broadcast(Utils.color("&b" + CountryUtils.getCountry(motherCountry).getName() + " &ehas requested to be " + message + "&e."));
		}
	}

	private static void sendHelp(CommandSender sender, String[] args)
	{
		// A page word that cannot be parsed falls back to page 1, and any number other than 1 or 2
		// gets INVALID_ARGUMENT.
		Integer number = args.length > 1 ? Utils.handle(Integer::parseInt, args[1], 1) : 1;
		
		if(number == 1)
		{
			help1(sender);
		}
		else if(number == 2)
		{
			help2(sender);
		}
		else
		{
			sender.sendMessage(INVALID_ARGUMENT);
		}
	}
	
	private static void help1(CommandSender sender)
	{
		// The info line is always shown, and each later line appears only if the sender holds the
		// permission of the command it describes.
		StringBuilder result = new StringBuilder();
		
		result.append("&c&m----------&r &eCountry Help 1/2&c&m-----------\n");
		result.append("&3/country info &8- &7Returns plugin and server information.\n");
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.list"))
		{
			result.append("&3/country list [page] &8- &7List all countries.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.show"))
		{
			result.append("&3/country show [country] &8- &7Get country info.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.player"))
		{
			result.append("&3/country player [player] &8- &7Get player info.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.create"))
		{
			result.append("&3/country create [name] &8- &7Create new country.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.change"))
		{
			result.append("&3/country government change [type] &8- &7Change govt type.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.join"))
		{
			result.append("&3/country join [country] &8- &7Join country.\n");
		}
		
		sender.sendMessage(Utils.color(result.toString()));
	}
	
	private static void help2(CommandSender sender)
	{
		StringBuilder result = new StringBuilder();
		
		result.append("&c&m----------&r &eCountry Help 2/2&c&m-----------\n");
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.kick"))
		{
			result.append("&3/country kick [faction] &8- &7Kick faction from country.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.leave"))
		{
			result.append("&3/country leave &8- &7Leave country.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.promote"))
		{
			result.append("&3/country promote [player] &8- &7Promote player to leader.\n");
		}
		
		// All three vote-related lines depend on the same vote permission, matching the node
		// shared by the vote, votelist and voterslist handlers.
		if(Utils.hasPerm(sender, "valrolin.countries.generic.vote"))
		{
			result.append("&3/country vote list [page]&8- &7Voting list.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.vote"))
		{
			result.append("&3/country voters list [page]&8- &7Voter list.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.vote"))
		{
			result.append("&3/country vote # [type] &8- &7Vote.\n");
		}
		
		if(Utils.hasPerm(sender, "valrolin.countries.generic.elect"))
		{
			result.append("&3/country elect [player] &8- &7Elect player as leader.\n");
		}
		
		// One line covers ally, enemy and neutral, because all three use the relations handler and
		// its single permission.
		if(Utils.hasPerm(sender, "valrolin.countries.generic.relate"))
		{
			result.append("&3/country ally/enemy/neutral [country] &8- &7Set relations.\n");
		}
		
		sender.sendMessage(Utils.color(result.toString()));
	}
}
