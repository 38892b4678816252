// Stand-in for Forge ModConfig (plain; not the real library).
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type { COMMON }
}
