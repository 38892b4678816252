// Stand-in for Epic Fight link animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

/** A transition clip; the stand-in never plays one. */
public class LinkAnimation extends DynamicAnimation {
    public LinkAnimation(float transitionTime, float totalTime) { super(transitionTime, totalTime); }
}
