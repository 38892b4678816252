// Stand-in for Minecraft Shapes (plain; not the real library).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private Shapes() {}

    /** create */
    public static VoxelShape m_83064_(AABB box) { return new VoxelShape(box); }
}
