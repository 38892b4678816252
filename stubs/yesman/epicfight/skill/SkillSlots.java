// Stand-in for Epic Fight skill slots (plain; not the real library).
package yesman.epicfight.skill;

/** The skill slots of a player. */
public enum SkillSlots { BASIC_ATTACK }
