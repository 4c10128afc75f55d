/*
 * Holds the permission node strings and a fixed list that maps each generic subcommand name to one
 * of them. Several names share one node: for example WHO, SHOW and COUNTRY all use COUNTRY_SHOW,
 * and VOTE and VOTE LIST both use COUNTRY_VOTE.
 */
package valrolin.countries.commands;

import java.util.Arrays;
import java.util.List;

public class Permissions {

    /**
     * This list uses constants that are declared further down. That works because they are
     * compile-time constant strings, which are inlined and so never read as null during static
     * initialization. Arrays.asList gives a fixed-size list: add and remove throw
     * UnsupportedOperationException. Two-word names such as "VOTE LIST" contain a space, so they
     * can only match text that contains a space too.
     */
    public static final List<Permiso> GENERIC_COMMANDS = Arrays.asList(
            new Permiso("HELP", Permissions.DEFAULT),
            new Permiso("INFO", Permissions.DEFAULT),
            new Permiso("VERSION", Permissions.DEFAULT),
            new Permiso("LIST", Permissions.COUNTRY_LIST),
            new Permiso("JOIN", Permissions.COUNTRY_JOIN),
            new Permiso("VOTE", Permissions.COUNTRY_VOTE),
            new Permiso("VOTE LIST", Permissions.COUNTRY_VOTE),
            new Permiso("WHO", Permissions.COUNTRY_SHOW),
            new Permiso("SHOW", Permissions.COUNTRY_SHOW),
            new Permiso("COUNTRY", Permissions.COUNTRY_SHOW),
            new Permiso("KICK", Permissions.COUNTRY_KICK),
            new Permiso("LEAVE", Permissions.COUNTRY_LEAVE),
            new Permiso("ELECT", Permissions.COUNTRY_ELECT),
            new Permiso("PLAYER", Permissions.COUNTRY_PLAYER),
            new Permiso("ALLY", Permissions.COUNTRY_RELATE),
            new Permiso("ENEMY", Permissions.COUNTRY_RELATE),
            new Permiso("GOVERNMENT", Permissions.COUNTRY_CHANGE),
            new Permiso("GOVERNMENT CHANGE", Permissions.COUNTRY_CHANGE),
            new Permiso("CREATE", Permissions.COUNTRY_CREATE),
            new Permiso("INVITE", Permissions.COUNTRY_INVITE),
            new Permiso("PROMOTE", Permissions.COUNTRY_PROMOTE)
    );


    /**
     * Each node below adds exactly one segment to this base node.
     */
    public static final String DEFAULT = "valrolin.countries.generic";
    public static final String COUNTRY_LIST = "valrolin.countries.generic.list";
    public static final String COUNTRY_JOIN = "valrolin.countries.generic.join";
    public static final String COUNTRY_VOTE = "valrolin.countries.generic.vote";
    public static final String COUNTRY_SHOW = "valrolin.countries.generic.show";
    public static final String COUNTRY_KICK = "valrolin.countries.generic.kick";
    public static final String COUNTRY_LEAVE = "valrolin.countries.generic.leave";
    public static final String COUNTRY_ELECT = "valrolin.countries.generic.elect";
    public static final String COUNTRY_PLAYER = "valrolin.countries.generic.player";
    public static final String COUNTRY_RELATE = "valrolin.countries.generic.relate";
    public static final String COUNTRY_CHANGE = "valrolin.countries.generic.change";
    public static final String COUNTRY_CREATE = "valrolin.countries.generic.create";
    public static final String COUNTRY_INVITE = "valrolin.countries.generic.invite";
    public static final String COUNTRY_PROMOTE = "valrolin.countries.generic.promote";
    
}
