// Stand-in for Epic Fight dynamic animation (plain; not the real library).
package yesman.epicfight.api.animation.types;

/** A clip with a length. */
public class DynamicAnimation {
    protected final float transitionTime;
    protected final float totalTime;

    public DynamicAnimation(float transitionTime, float totalTime) {
        this.transitionTime = transitionTime;
        this.totalTime = totalTime;
    }

    public float getTotalTime() { return totalTime; }

}
