// Stand-in for Epic Fight joint (plain; not the real library).
package yesman.epicfight.api.animation;

/** A named joint of an armature. */
public final class Joint {
    public static final Joint EMPTY = new Joint("empty");
    private final String name;

    public Joint(String name) { this.name = name; }

    public String getName() { return name; }
}
