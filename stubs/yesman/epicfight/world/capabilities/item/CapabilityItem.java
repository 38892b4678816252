// Stand-in for Epic Fight item capability (plain; not the real library).
package yesman.epicfight.world.capabilities.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** What Epic Fight knows of an item: category, collider, style and combos. */
public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem(new Builder());
    private final WeaponCategory category;
    /**
     * A collider that was never set stays null and is returned as is; Epic Fight falls back to the
     * fist collider.
     */
    private final Collider collider;
    private final Function<LivingEntityPatch<?>, Style> styleProvider;
    private final Map<Style, List<AnimationAccessor<? extends AttackAnimation>>> combos;

    protected CapabilityItem(Builder builder) {
        category = builder.category;
        collider = builder.collider;
        styleProvider = builder.styleProvider;
        combos = Map.copyOf(builder.combos);
    }

    public WeaponCategory getWeaponCategory() { return category; }

    /** Null when the item has none. */
    public Collider getWeaponCollider() { return collider; }

    public Style getStyle(LivingEntityPatch<?> entitypatch) { return styleProvider.apply(entitypatch); }

    /** The style's combo: autos, then dash, then air; COMMON's when the style has none. */
    public List<AnimationAccessor<? extends AttackAnimation>> getAutoAttackMotion(LivingEntityPatch<?> entitypatch) {
        List<AnimationAccessor<? extends AttackAnimation>> combo = combos.get(getStyle(entitypatch));
        return combo != null ? combo : combos.getOrDefault(Styles.COMMON, List.of());
    }

    public enum WeaponCategories implements WeaponCategory { NOT_WEAPON, SWORD, GREATSWORD, TACHI }

    public enum Styles implements Style { COMMON, ONE_HAND, TWO_HAND }

    /** Builds a capability. */
    public static class Builder {
        private WeaponCategory category = WeaponCategories.NOT_WEAPON;
        private Collider collider;
        private Function<LivingEntityPatch<?>, Style> styleProvider = p -> Styles.COMMON;
        private final Map<Style, List<AnimationAccessor<? extends AttackAnimation>>> combos = new HashMap<>();

        public Builder category(WeaponCategory category) { this.category = category; return this; }

        public Builder styleProvider(Function<LivingEntityPatch<?>, Style> provider) { styleProvider = provider; return this; }

        public Builder collider(Collider collider) { this.collider = collider; return this; }

        /** Autos, then the dash clip, then the air clip. */
        @SafeVarargs
        public final Builder newStyleCombo(Style style, AnimationAccessor<? extends AttackAnimation>... clips) {
            combos.put(style, List.of(clips));
            return this;
        }

        public CapabilityItem build() { return new WeaponCapability(this); }
    }
}
