// Stand-in for Epic Fight level utilities (plain; not the real library).
package yesman.epicfight.api.utils;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** World effects of attacks. */
public final class LevelUtil {
    private LevelUtil() {}

    /** A ground slam: recorded in the level's log. */
    public static boolean circleSlamFracture(LivingEntity caster, Level level, Vec3 center, double radius,
                                             boolean flagA, boolean flagB, boolean flagC) {
        level.log.add("slam " + center.f_82479_ + "," + center.f_82480_ + "," + center.f_82481_ + " r=" + radius);
        return true;
    }
}
