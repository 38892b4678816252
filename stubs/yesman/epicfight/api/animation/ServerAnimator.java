// Stand-in for Epic Fight server animator (plain; not the real library).
package yesman.epicfight.api.animation;

import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/** The animator of a server-side patch. */
public class ServerAnimator extends Animator {
    public ServerAnimator(LivingEntityPatch<?> patch) { super(patch); }
}
