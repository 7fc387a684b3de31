// Stand-in for Minecraft's LecternBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LecternBlock extends Block {
    public static final BooleanProperty HAS_BOOK = BooleanProperty.create("has_book");
    public static void resetBookState(Entity entity, Level level, BlockPos pos, BlockState state, boolean hasBook) {
        // Only HAS_BOOK is changed here; Minecraft's version also clears POWERED and updates the
        // block below.
        level.setBlock(pos, state.setValue(HAS_BOOK, hasBook), 3);
    }
}
