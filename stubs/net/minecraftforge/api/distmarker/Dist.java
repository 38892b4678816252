// Stand-in for Forge Dist (plain; not the real library).
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT }
