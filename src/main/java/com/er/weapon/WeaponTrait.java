package com.er.weapon;

import com.er.status.StatusType;

/** A weapon's trait; cutting blades build up bleeding on full-share hits. */
public enum WeaponTrait {
    CUTTING(StatusType.BLEEDING, 2f),
    HEAVY(null, 0f),
    LIGHT(null, 0f);

    private final StatusType buildupType;
    private final float buildupAmount;

    WeaponTrait(StatusType buildupType, float buildupAmount) {
        this.buildupType = buildupType;
        this.buildupAmount = buildupAmount;
    }

    /** Status this trait builds up on a hit; {@code null} = none. */
    public StatusType buildupType() { return buildupType; }
    public float buildupAmount() { return buildupAmount; }
}
