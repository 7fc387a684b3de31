// Stand-in for Blaze3D's RenderSystem: the state a draw runs with.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public final class RenderSystem {
    private static boolean blend;
    private static boolean depthTest = true;
    private static float lineWidth = 1.0F;
    private static String shader = "none";
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    /**
     * Empty in this stub. Blaze3D's version sets the standard alpha blend function.
     */
    public static void defaultBlendFunc() { }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void lineWidth(float width) { lineWidth = width; }
    public static void setShader(Supplier<String> supplier) { shader = supplier.get(); }
    public static String describeState() {
        return "shader " + shader + ", depth test " + (depthTest ? "on" : "off")
                + ", blend " + (blend ? "on" : "off") + ", line width " + lineWidth;
    }
}
