// Stand-in for Minecraft's ParticleEngine.
package net.minecraft.client.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.*;

public class ParticleEngine {
    /**
     * Records only the word particles, unlike Minecraft's ParticleEngine, which draws every live
     * particle.
     */
    public void render(LightTexture lightTexture, Camera camera, float partialTick) { LevelRenderer.DRAWN.add("particles"); }
}
