// Stand-in for Minecraft's BlockState: a sapling lives on dirt or grass.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;

public record BlockState(Block m_60734_) {

    public boolean m_60710_(ServerLevel level, BlockPos pos) {
        Block below = level.m_8055_(new BlockPos(pos.m_123341_(), pos.m_123342_() - 1, pos.m_123343_())).m_60734_();
        // Other blocks always survive here; Minecraft checks each block's rule.
        return !(m_60734_ instanceof SaplingBlock) || below == Blocks.DIRT || below == Blocks.GRASS_BLOCK;
    }
}
