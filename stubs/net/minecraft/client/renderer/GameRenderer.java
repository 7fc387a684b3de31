// Stand-in for Minecraft's GameRenderer: shaders by name.
package net.minecraft.client.renderer;

public final class GameRenderer {
    public static String getRendertypeLinesShader() { return "rendertype_lines"; }
    public static String getRendertypeSolidShader() { return "rendertype_solid"; }
}
