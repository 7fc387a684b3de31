// Stand-in for NeoForge's RenderLevelStageEvent.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;
    private final PoseStack poseStack;
    public RenderLevelStageEvent(Stage stage, Camera camera, PoseStack poseStack) {
        this.stage = stage;
        this.camera = camera;
        this.poseStack = poseStack;
    }
    public Stage getStage() { return stage; }
    public Camera getCamera() { return camera; }
    public PoseStack getPoseStack() { return poseStack; }
    /**
     * A single enum value here; NeoForge's Stage is a class with many stages.
     */
    public enum Stage {
        AFTER_LEVEL
    }
}
