package com.er.combat;

import com.er.status.ERNetwork;
import com.er.vfx.Sfx;
import com.er.vfx.effect.AimLock;
import com.er.vfx.effect.Bursts;
import com.er.vfx.effect.WeaponDirection;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Server-authority orchestration for the elemental basic-attack slash wake. */
public final class ElementalSlash {
    private ElementalSlash() {}

    /** Maps an art school to its slash wake key. */
    public static String wakeKey(ArtVariants.ArtSchool school) {
        // A null school maps to "default". The switch has no default branch, so a new ArtSchool
        // constant will not compile until it is mapped here.
        if (school == null) return "default";
        return switch (school) {
            case FIRE -> "fiery";
            case FROST -> "frosty";
            case HOLY -> "holy";
            case MOON -> "magic";
            case VOID -> "dark";
            case DEEP -> "occult";
            case DEATH -> "bloody";
            case GALE -> "poisonous";
            case STORM -> "storm";
        };
    }

    /** Server: sends the slash wake to the caster and everyone tracking it. */
    public static void begin(LivingEntity caster, String wakeKey, int ticks) {
        // Only the server sends the wake. A client-side call does nothing.
        if (caster == null || caster.m_9236_().f_46443_) return;
        ERNetwork.CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> caster),
                new SlashMessage(caster.m_19879_(), wakeKey, ticks));
    }

    /**
     * Hit every living entity inside an arc in FRONT of the caster: within {@code reach}
     * horizontally (but not closer than {@code past}) and inside an arc {@code arcDegrees}
     * wide, centred on the facing direction.
     */
    public static void sweep(ServerLevel level, LivingEntity caster, double reach, double past,
                             double arcDegrees, float damage) {
        WeaponDirection.run(caster, () -> {
        // Distances are measured from 55% of the caster's height to the middle of each target.
        Vec3 center = caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.55, 0);
        Vec3 look = AimLock.lookOr(caster);
        Vec3 forward = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves no horizontal direction, so +X is used to keep the
        // normalisation from dividing by zero.
        if (forward.m_82556_() < 1.0e-6) forward = new Vec3(1, 0, 0);
        forward = forward.m_82541_();
        // For example, a 120-degree arc gives cosHalf 0.5, so a target is inside when its flat
        // direction dotted with forward is at least 0.5.
        double cosHalf = Math.cos(Math.toRadians(arcDegrees * 0.5));
        int struck = 0;
        for (LivingEntity target : Bursts.targets(level, caster, center, reach)) {
            Vec3 toTarget = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(center);
            Vec3 flat = new Vec3(toTarget.f_82479_, 0, toTarget.f_82481_);
            double distance = flat.m_82553_();
            // Half the target's width is added to reach so a wide body whose edge is in range
            // still counts. Anything nearer than past is skipped.
            if (distance < past
                    || distance > reach + target.m_20205_() * 0.5
                    || flat.m_82541_().m_82526_(forward) < cosHalf)
                continue;
            Bursts.hit(
                    level, caster, target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0), 0.6, damage);
            struck++;
        }
        // The lower pitch plays when at least one target was hit.
        Sfx.play(level, caster.m_20185_(), caster.m_20186_(), caster.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2F, struck > 0 ? 0.8F : 0.95F);
        });
    }
}
