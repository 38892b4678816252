// Stand-in for Epic Fight combo counter event (plain; not the real library).
package yesman.epicfight.world.entity.eventlistener;

/** A change of the basic attack's combo counter; only its causes are called. */
public final class ComboCounterHandleEvent {
    private ComboCounterHandleEvent() {}

    /** Why the counter changed. */
    public enum Causal { ANOTHER_ACTION_ANIMATION }
}
