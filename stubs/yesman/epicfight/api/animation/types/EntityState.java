// Stand-in for Epic Fight entity state (plain; not the real library).
package yesman.epicfight.api.animation.types;

/** What the entity may do now. */
public final class EntityState {
    private final boolean canBasicAttack;

    public EntityState(boolean canBasicAttack) { this.canBasicAttack = canBasicAttack; }

    public boolean canBasicAttack() { return canBasicAttack; }
}
