// Stand-in for Epic Fight skill container (plain; not the real library).
package yesman.epicfight.skill;

/** A slot's skill and its state. */
public class SkillContainer {
    private final Skill skill;
    /** The next combo index of a basic attack. */
    public int comboCounter;

    public SkillContainer(Skill skill) { this.skill = skill; }

    public Skill getSkill() { return skill; }
}
