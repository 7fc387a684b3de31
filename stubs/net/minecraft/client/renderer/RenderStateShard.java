// Stand-in for Minecraft's RenderStateShard.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;

public class RenderStateShard {
    protected static final RenderStateShard BLOCK_SHEET_MIPPED = named("block_sheet_mipped");
    protected static final RenderStateShard RENDERTYPE_SOLID_SHADER = new RenderStateShard(
            "rendertype_solid_shader", () -> RenderSystem.setShader(GameRenderer::getRendertypeSolidShader), () -> { });
    protected static final RenderStateShard NO_TRANSPARENCY = new RenderStateShard("no_transparency", RenderSystem::disableBlend, () -> { });
    protected static final RenderStateShard NO_DEPTH_TEST = new RenderStateShard(
            "no_depth_test", RenderSystem::disableDepthTest, RenderSystem::enableDepthTest);
    protected static final RenderStateShard CULL = named("cull");
    protected static final RenderStateShard LIGHTMAP = named("lightmap");
    protected static final RenderStateShard NO_OVERLAY = named("no_overlay");
    protected static final RenderStateShard COLOR_WRITE = named("color_write");
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }
    /**
     * Shards made here set and clear no state, unlike Minecraft, where cull, lightmap, overlay and
     * colour write each change render state.
     */
    private static RenderStateShard named(String name) { return new RenderStateShard(name, () -> { }, () -> { }); }
    public void setupRenderState() { setupState.run(); }
    public void clearRenderState() { clearState.run(); }
    public String toString() { return name; }
}
