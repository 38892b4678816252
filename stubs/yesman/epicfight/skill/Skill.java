// Stand-in for Epic Fight skill (plain; not the real library).
package yesman.epicfight.skill;

/** A skill and what it costs. */
public class Skill {
    private final Resource resource;
    private final float consumption;

    public Skill(Resource resource, float consumption) {
        this.resource = resource;
        this.consumption = consumption;
    }

    public Resource getResourceType() { return resource; }

    public float getConsumption() { return consumption; }

    public enum Resource { STAMINA }
}
