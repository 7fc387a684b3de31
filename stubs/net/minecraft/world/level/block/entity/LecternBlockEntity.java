// Stand-in for Minecraft's LecternBlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class LecternBlockEntity extends BlockEntity {
    private ItemStack book = ItemStack.EMPTY;
    public LecternBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }
    public boolean hasBook() { return !book.isEmpty(); }
    public ItemStack getBook() { return book; }
    /**
     * Only stores the stack; Minecraft's version also resets the page and marks the block entity
     * changed.
     */
    public void setBook(ItemStack book) { this.book = book; }
}
