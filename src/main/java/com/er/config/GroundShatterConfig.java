package com.er.config;

/** Per-animation ground shatter settings, read from {@link ERConfig}'s lists. */
public final class GroundShatterConfig {
    private GroundShatterConfig() {}

    /** The authored-shatter override of an animation id ("id=false" entries); null when unset. */
    public static Boolean override(String id) {
        for (String entry : ERConfig.SHATTER_OVERRIDES.get()) {
            int eq = entry.lastIndexOf('=');
            if (entry.substring(0, eq).equals(id)) return Boolean.valueOf(entry.substring(eq + 1).trim());
        }
        return null;
    }

    /** Whether the animation id gets an additional slam at each contact. */
    public static boolean additional(String id) {
        return ERConfig.SHATTER_ADDITIONAL.get().contains(id);
    }
}
