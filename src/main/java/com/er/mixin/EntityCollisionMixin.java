package com.er.mixin;

import com.er.combat.PlayerBodyCollision;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

/** Adds other players' bodies to the shapes an entity's move collides with (Entity.collide; SRG names, so no remapping). */
@Mixin(value = Entity.class, remap = false)
public abstract class EntityCollisionMixin {

    /** The shapes handed to collideBoundingBox, with the bodies in the swept box appended. */
    @ModifyArg(method = "m_20272_", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;m_198894_(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;Lnet/minecraft/world/phys/AABB;Lnet/minecraft/world/level/Level;Ljava/util/List;)Lnet/minecraft/world/phys/Vec3;"),
            index = 4)
    private List<VoxelShape> er$bodies(Entity entity, Vec3 movement, AABB box, Level level, List<VoxelShape> shapes) {
        return PlayerBodyCollision.movementShapes(entity, box.m_82369_(movement), shapes);
    }
}
