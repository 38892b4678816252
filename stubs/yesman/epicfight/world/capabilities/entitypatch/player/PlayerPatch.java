// Stand-in for Epic Fight player patch (plain; not the real library).
package yesman.epicfight.world.capabilities.entitypatch.player;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.basic.BasicAttack;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** A player's patch: mode, skills, stamina and skill charging. */
public class PlayerPatch<T extends Player> extends LivingEntityPatch<T> {
    private static final float MAX_STAMINA = 15F;
    private PlayerMode mode = PlayerMode.EPICFIGHT;
    private final Map<SkillSlots, SkillContainer> skills = new EnumMap<>(SkillSlots.class);
    private float stamina = MAX_STAMINA;
    private int chargingTicks = -1, tickSinceLastAction;

    public PlayerPatch(T original) {
        super(original);
        skills.put(SkillSlots.BASIC_ATTACK, new SkillContainer(new BasicAttack()));
    }

    public enum PlayerMode { VANILLA, EPICFIGHT }

    public PlayerMode getPlayerMode() { return mode; }

    public void setPlayerMode(PlayerMode mode) { this.mode = mode; }

    public SkillContainer getSkill(SkillSlots slot) { return skills.get(slot); }

    public float getModifiedStaminaConsume(float amount) { return amount; }

    public boolean consumeForSkill(Skill skill, Skill.Resource resource) {
        return consumeForSkill(skill, resource, skill.getConsumption());
    }

    /** Stamina is paid only when there is enough; other resources cost nothing. */
    public boolean consumeForSkill(Skill skill, Skill.Resource resource, float amount) {
        if (resource != Skill.Resource.STAMINA) return true;
        if (stamina < amount) return false;
        stamina -= amount;
        return true;
    }

    public float getStamina() { return stamina; }


    public void setStamina(float stamina) { this.stamina = Math.max(0F, Math.min(MAX_STAMINA, stamina)); }

    /** Ticks since the last clip ended; 0 while one plays. */
    public int getTickSinceLastAction() { return tickSinceLastAction; }

    public boolean isChargingSkill() { return chargingTicks >= 0; }

    public int getSkillChargingTicks() { return Math.max(0, chargingTicks); }

    /** Starts (or, when negative, stops) a skill charge held for that many ticks. */
    public void setSkillChargingTicks(int ticks) { chargingTicks = ticks; }

    @Override
    public void tick() {
        super.tick();
        if (chargingTicks >= 0) chargingTicks++;
        boolean idle = getAnimator().animationPlayer.isEnd();
        tickSinceLastAction = idle ? tickSinceLastAction + 1 : 0;
        if (idle) setStamina(stamina + 0.1F);
    }
}
