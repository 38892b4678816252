package com.er.weapon;

import com.er.ERAnimations;
import com.er.item.LegendaryGreatswordItem;
import com.er.status.ERNetwork;

import java.lang.reflect.Method;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Rally: damage taken is banked as a short-lived pool that the entity's own strikes can restore as
 * health while the window is open.
 */
public final class OccultPool {
    public static final String KEY_REMAINING = "occult_pool.remaining";
    public static final String KEY_INITIAL = "occult_pool.initial";
    public static final String KEY_EXPIRES = "occult_pool.expires";
    public static final String KEY_RESTORE_CD = "occult_pool.restore_at";
    public static final String KEY_RESTORES = "occult_pool.restores";
    /** 5 seconds. */
    public static final int DURATION_TICKS = 100;
    /** Minimum ticks between two restores. */
    public static final int RESTORE_CD_TICKS = 10;

    private OccultPool() {}

    /** Banks the lost health as a new pool, replacing any previous one. */
    public static void onDamageTaken(final LivingEntity victim, final float damage) {
        // NaN, infinite, zero and negative damage bank nothing.
        if (victim.m_9236_().f_46443_ || !Float.isFinite(damage) || damage <= 0) {
            return;
        }
        // Never bank more than the entity's maximum health.
        final double amount = Math.min(damage, victim.m_21233_());
        final CompoundTag data = victim.getPersistentData();
        // Each new hit replaces the pool, resets the restore count and restarts the window
        // DURATION_TICKS from now. The restore cooldown carries over.
        data.m_128347_(KEY_INITIAL, amount);
        data.m_128347_(KEY_REMAINING, amount);
        data.m_128356_(KEY_EXPIRES, victim.m_9236_().m_46467_() + DURATION_TICKS);
        data.m_128405_(KEY_RESTORES, 0);
        sync(victim);
    }

    /**
     * The held weapon's Rally strength: the occult property, a legendary power's Rally and an active
     * coating's Rally.
     */
    public static double weaponStrength(final LivingEntity attacker) {
        final ItemStack held = attacker.m_21205_();
        // The property adds 0.1. The legendary power and the coating each add their own Rally on
        // top.
        double out = WeaponProperties.get(held) == WeaponProperty.OCCULT
                ? 0.1 : 0.0;
        if (held.m_41720_() instanceof LegendaryGreatswordItem legendary) {
            out += legendary.power().rallyStrength();
        }
        if (WeaponCoatings.active(held, attacker.m_9236_().m_46467_())) {
            out += WeaponCoatings.rallyStrength(held);
        }
        return out;
    }

    /** The weapon's strike pays part of the pool back. */
    public static void tryRestore(final LivingEntity attacker, final boolean heavy) {
        if (attacker.m_9236_().f_46443_) {
            return;
        }
        final CompoundTag data = attacker.getPersistentData();
        final long now = attacker.m_9236_().m_46467_();
        // Missing keys read as 0. With no pool banked, the window counts as already closed, and an
        // absent cooldown never blocks a restore.
        if (now >= data.m_128454_(KEY_EXPIRES) || now < data.m_128454_(KEY_RESTORE_CD)) {
            return;
        }
        // Weapon Rally plus Remnant's lifesteal strength, if that mod is installed.
        final double strength = weaponStrength(attacker) + remnantStrength(attacker);
        final double remaining = data.m_128459_(KEY_REMAINING);
        final double amount = RallyMath.restore(data.m_128459_(KEY_INITIAL), remaining,
                attacker.m_21233_() - attacker.m_21223_(), strength,
                data.m_128451_(KEY_RESTORES), heavy);
        if (amount <= 0.0) {
            return;
        }
        final float healBefore = attacker.m_21223_();
        attacker.m_5634_((float) amount);
        // Debit only the health that was actually restored.
        final double applied = Math.max(0.0f, attacker.m_21223_() - healBefore);
        if (applied <= 0.0) {
            return;
        }
        data.m_128347_(KEY_REMAINING, Math.max(0.0, remaining - Math.min(applied, amount)));
        // The cooldown starts only after a heal that actually restored health. Attempts that
        // restore nothing leave it untouched.
        data.m_128356_(KEY_RESTORE_CD, now + RESTORE_CD_TICKS);
        data.m_128405_(KEY_RESTORES, data.m_128451_(KEY_RESTORES) + 1);
        sync(attacker);
    }

    /** Looked up lazily on first use; Remnant is optional. */
    private static Method remnant;
    private static boolean remnantProbed;

    private static double remnantStrength(final LivingEntity attacker) {
        if (!(attacker instanceof Player player)) {
            return 0.0;
        }
        // The class is looked up once without being initialised. If it is absent, remnant stays
        // null and this method returns 0 from then on.
        if (!remnantProbed) {
            remnantProbed = true;
            try {
                remnant = Class.forName("com.remnant.curiomod.util.LifestealPool", false,
                        OccultPool.class.getClassLoader())
                        .getMethod("strength", Player.class);
            } catch (ReflectiveOperationException | LinkageError optional) {
                remnant = null;
            }
        }
        if (remnant == null) {
            return 0.0;
        }
        try {
            return ((Number) remnant.invoke(null, player)).doubleValue();
        } catch (ReflectiveOperationException | LinkageError broken) {
            // After a failed call the integration stays off for the rest of the run, because
            // remnantProbed is never reset.
            remnant = null;
            ERAnimations.LOGGER.warn("Remnant Rally integration disabled; weapon Rally remains available.", broken);
            return 0.0;
        }
    }

    /** Pool left to restore; 0 once the window has expired. */
    public static double remaining(final LivingEntity entity) {
        final CompoundTag data = entity.getPersistentData();
        // A pool whose window has closed reads as 0, even though its keys are still stored.
        return entity.m_9236_().m_46467_() >= data.m_128454_(KEY_EXPIRES)
                ? 0.0 : Math.max(0.0, data.m_128459_(KEY_REMAINING));
    }

    /** Drops the pool and syncs the empty state. */
    public static void clear(final LivingEntity entity) {
        final CompoundTag data = entity.getPersistentData();
        // Once the keys are removed, they read back as 0, which also closes the window.
        var keys = new String[] { KEY_REMAINING, KEY_INITIAL, KEY_EXPIRES, KEY_RESTORE_CD, KEY_RESTORES };
        for (String key : keys) {
            data.m_128473_(key);
        }
        sync(entity);
    }

    private static void sync(final LivingEntity entity) {
        // Only server players are sent the update; other entities keep their pool silently.
        if (entity instanceof ServerPlayer player) {
            final CompoundTag data = entity.getPersistentData();
            ERNetwork.sendOccultPool(player, (float) remaining(entity),
                    (int) Math.max(0L, data.m_128454_(KEY_EXPIRES)
                            - entity.m_9236_().m_46467_()));
        }
    }
}
