// Stand-in for NeoForge's FML.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
