// Stand-in for Factions (not served by any registry): roles in a faction and relations between two.
package com.massivecraft.factions;

public enum Rel {
    /**
     * Lacks Factions' OFFICER, RECRUIT and TRUCE.
     */
    LEADER, MEMBER, ALLY, NEUTRAL, ENEMY
}
