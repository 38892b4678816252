package com.er.entity;

/** A slash's element colouring; each palette answers to its name and its slash wake key. */
public enum SlashPalette {
    FIRE("fiery"), FROST("frosty"), HOLY("holy"), MAGIC("magic"), DARK("dark"),
    OCCULT("occult"), BLOOD("bloody"), POISON("poisonous"), STORM("storm");

    private final String wake;

    SlashPalette(String wake) { this.wake = wake; }

    /** The palette named by an element or wake key, ignoring case; MAGIC for any other. */
    public static SlashPalette byElement(String element) {
        for (SlashPalette p : values())
            if (p.name().equalsIgnoreCase(element) || p.wake.equalsIgnoreCase(element)) return p;
        return MAGIC;
    }
}
