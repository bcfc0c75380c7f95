package net.melvavex.monsterexpansion.network;

/** Display info for a single party member. */
public record PartyMemberInfo(String name, float health, float maxHealth, boolean fainted) {}
