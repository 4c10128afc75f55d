/*
 * Static helpers that find countries, leaders and votes by scanning the shared Main.COUNTRIES and
 * Main.VOTES collections, returning the first match in iteration order or null. They also save and
 * load elections, votes and countries as pretty-printed JSON through the shared GSON. Countries
 * get an added "type" property so loading can pick the matching subclass. The file methods print
 * exceptions rather than throw.
 */
package valrolin.countries.utils;

import static valrolin.countries.utils.Utils.handle;
import static valrolin.countries.utils.YamlUtils.GSON;

import com.google.gson.JsonObject;
import com.massivecraft.factions.Rel;
import com.massivecraft.factions.entity.Faction;
import com.massivecraft.factions.entity.MPlayer;
import com.massivecraft.massivecore.store.EntityInternal;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

import valrolin.countries.Government;
import valrolin.countries.Main;
import valrolin.countries.config.CountryConfig;
import valrolin.countries.config.ElectionConfig;
import valrolin.countries.config.VoteConfig;
import valrolin.countries.tasks.Election2;
import valrolin.countries.tasks.Vote2;
import valrolin.countries.types.Autocracy;
import valrolin.countries.types.Country;
import valrolin.countries.types.Democracy;
import valrolin.countries.types.Republic;

public class CountryUtils {

	public static String getPlayerName(String id) {
		return MPlayer.get(id)
				.getName();
	}

	/**
	 * Names follow the set's iteration order.
	 */
	public static String listPlayersById(Set<String> ids) {
		StringBuilder stringbuilder = new StringBuilder();
		ids.forEach(id -> stringbuilder.append(getPlayerName(id) + ", "));
		// Cuts the trailing ", "; an empty set gives an empty string.
		return stringbuilder.toString()
				.substring(0, Math.max(0, stringbuilder.length() - 2));
	}

	/**
	 * Matches a country through the player's faction, or through their UUID string equalling the
	 * leader ID; the first matching country wins.
	 */
	public static Country getCountry(MPlayer mplayer) {
		for (Country country : Main.COUNTRIES) {
			if (country.getFactions()
					.contains(mplayer.getFaction())
					|| mplayer.getUuid()
							.toString()
							.equals(country.getLeaderID())) {
				return country;
			}
		}

		return null;
	}

	public static Country getCountry(Faction faction) {
		for (Country country : Main.COUNTRIES) {
			if (country.getFactions()
					.contains(faction)) {
				return country;
			}
		}

		return null;
	}

	/**
	 * Tests each country's name or ID ignoring case, then its players' IDs exactly, before moving
	 * on. So if country A lists a player with ID "x" and a later country B is named "X", the call
	 * with "x" returns A.
	 */
	public static Country getCountry(String nameOrId) {
		for (Country country : Main.COUNTRIES) {
			if (country.getName()
					.equalsIgnoreCase(nameOrId)
					|| country.getID()
							.equalsIgnoreCase(nameOrId)) {
				return country;
			} else if (country.getAllPlayers()
					.stream()
					.map(EntityInternal::getId)
					.collect(Collectors.toList())
					.contains(nameOrId)) {
				return country;
			}
		}

		return null;
	}

	/**
	 * Checks names only, ignoring case; a country ID passed here is not matched.
	 */
	public static boolean countryExists(String countryName) {
		for (Country country : Main.COUNTRIES) {
			if (country.getName()
					.equalsIgnoreCase(countryName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when any member of the faction leads any country, not only a country the faction
	 * belongs to.
	 */
	public static boolean containsLeader(Faction faction) {
		for (Country country : Main.COUNTRIES) {
			if (faction.getMPlayers()
					.stream()
					.map(EntityInternal::getId)
					.collect(Collectors.toList())
					.contains(country.getLeaderID())) {
				return true;
			}
		}

		return false;
	}

	public static boolean isLeader(MPlayer player) {
		for (Country country : Main.COUNTRIES) {
			if (country.getLeaderID()
					.equals(player.getId())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Because equals is called on the argument, a country with no leader ID simply doesn't match.
	 */
	public static boolean isLeader(String id) {
		for (Country country : Main.COUNTRIES) {
			if (id.equals(country.getLeaderID())) {
				return true;
			}
		}

		return false;
	}

	public static String getFactionNames(List<Faction> factions) {
		StringBuilder result = new StringBuilder();

		factions.forEach(faction -> result.append(faction.getName() + ", "));

		// Returns "none" for an empty list.
		return result.toString()
				.length() == 0 ? "none"
						: result.toString()
								.substring(0,
										result.length() - 2);
	}

	/**
	 * Each side's view comes from its relations map, keyed by the other country's ID and holding a
	 * Rel name, with NEUTRAL when absent. ENEMY on either side wins, and ALLY needs both sides. So
	 * A→B ALLY with no B→A entry gives NEUTRAL, and other Rel values also count as neutral. A
	 * stored string that isn't a Rel name makes Rel.valueOf throw.
	 */
	public static Rel getRelationship(Country country1, Country country2) {
		if (country1 == null || country2 == null) return Rel.NEUTRAL;

		Rel relation1 = Rel.valueOf(Optional.ofNullable(country1)
				.map(Country::getRelations)
				.map(relations -> relations.get(country2.getID()))
				.orElse(Rel.NEUTRAL.toString()));
		Rel relation2 = Rel.valueOf(Optional.ofNullable(country2)
				.map(Country::getRelations)
				.map(relations -> relations.get(country1.getID()))
				.orElse(Rel.NEUTRAL.toString()));

		if (!(relation1.equals(Rel.ENEMY)) && !(relation2.equals(Rel.ENEMY))) {
			if (relation1.equals(Rel.ALLY) && relation2.equals(Rel.ALLY)) {
				return Rel.ALLY;
			}

			return Rel.NEUTRAL;
		}
		return Rel.ENEMY;
	}

	/**
	 * Returns a '&' colour code for Utils.color. A country paired with itself is checked first,
	 * then ally, then enemy, and everything else gets the last code, null countries included.
	 */
	public static String getRelationPrefix(Country country1, Country country2) {
		Rel relation = getRelationship(country1, country2);

		if (country1 != null && country2 != null && country1.equals(country2)) {
			return "&a";
		}

		if (relation.equals(Rel.ALLY)) {
			return "&5";
		} else if (relation.equals(Rel.ENEMY)) {
			return "&c";
		}

		return "&6";
	}

	public static Vote2 getVote(String id) {
		for (Vote2 vote : Main.VOTES) {
			if (vote.getVoteID()
					.equals(id)) {
				return vote;
			}
		}

		return null;
	}

	/**
	 * Government.valueOf is case-sensitive and handle turns its failure into AUTOCRACY, so
	 * "republic" or null builds an Autocracy. Any valid name other than AUTOCRACY or REPUBLIC
	 * builds a Democracy.
	 */
	public static Country makeCountry(String gov) {
		Government type = handle(t -> Government.valueOf(t), gov, Government.AUTOCRACY);

		if (type.equals(Government.AUTOCRACY)) {
			return new Autocracy();
		} else if (type.equals(Government.REPUBLIC)) {
			return new Republic();
		} else {
			return new Democracy();
		}
	}

	/**
	 * Overwrites the file for the election's ID with its JSON; on failure the error is printed and
	 * nothing is saved.
	 */
	public static void serialize(Election2 election2) {
		try {
			ElectionConfig config = new ElectionConfig(election2.getElectionID());

			FileUtils.writeStringToFile(config, GSON.toJson(election2), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static Election2 deserializeElection(ElectionConfig config) {
		try {
			return GSON.fromJson(FileUtils.readFileToString(config, StandardCharsets.UTF_8), Election2.class);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public static void serialize(Vote2 vote2) {
		try {
			VoteConfig config = new VoteConfig(vote2.getVoteID());

			FileUtils.writeStringToFile(config, GSON.toJson(vote2), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static Vote2 deserialize(VoteConfig config) {
		try {
			return GSON.fromJson(FileUtils.readFileToString(config, StandardCharsets.UTF_8), Vote2.class);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Goes through a JsonObject so "type" can be added. A country of none of the three classes is
	 * written without it, and deserialize then returns null. Files are keyed by country name.
	 */
	public static void serialize(Country country) {
		try {
			CountryConfig config = new CountryConfig(country.getName());
			JsonObject element = GSON.fromJson(GSON.toJson(country), JsonObject.class);

			if (country instanceof Autocracy) {
				element.addProperty("type", "AUTOCRACY");
			}
			if (country instanceof Democracy) {
				element.addProperty("type", "DEMOCRACY");
			}
			if (country instanceof Republic) {
				element.addProperty("type", "REPUBLIC");
			}

			FileUtils.writeStringToFile(config, GSON.toJson(element), StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * The type is matched ignoring case. An unknown type returns null, and a missing one throws
	 * inside the try, which also gives null.
	 */
	public static Country deserialize(CountryConfig config) {
		try {
			JsonObject element = GSON
					.fromJson(FileUtils.readFileToString(config, StandardCharsets.UTF_8), JsonObject.class);

			if (element.get("type")
					.getAsString()
					.equalsIgnoreCase("AUTOCRACY")) {
				return GSON.fromJson(element, Autocracy.class);
			} else if (element.get("type")
					.getAsString()
					.equalsIgnoreCase("DEMOCRACY")) {
				return GSON.fromJson(element, Democracy.class);
			} else if (element.get("type")
					.getAsString()
					.equalsIgnoreCase("REPUBLIC")) {
				return GSON.fromJson(element, Republic.class);
			}

			return null;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Keeps the players, resolved by ID, whose current faction equals the given one, in the set's
	 * iteration order.
	 */
	public static List<MPlayer> getCand(Set<String> players, Faction faction) {
		return players.stream()
				.map(MPlayer::get)
				.filter(mp -> mp.getFaction()
						.equals(faction))
				.collect(Collectors.toList());
	}
}
