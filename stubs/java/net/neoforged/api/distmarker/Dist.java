// Stand-in for NeoForge 21.1: the physical side a game runs as.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
