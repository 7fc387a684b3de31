// Stand-in for Minecraft's MobEffects.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;

public final class MobEffects {
    public static final Holder<MobEffect> DIG_SLOWDOWN = new Holder.Reference<>(
            ResourceKey.create(Registries.MOB_EFFECT, ResourceLocation.withDefaultNamespace("mining_fatigue")));
}
