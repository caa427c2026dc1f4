// Stand-in for Minecraft's SaplingBlock: bonemeal makes it logs where the air above is free.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class SaplingBlock extends Block {

    public boolean m_7370_(ServerLevel level, BlockPos pos, BlockState state, boolean isClient) {
        return true;
    }

    /**
     * Here five oak logs grow at once; Minecraft advances a growth stage first.
     */
    public void m_214148_(ServerLevel level, RandomSource random, BlockPos pos, BlockState state) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        for (int i = 1; i < 5; i++) {
            if (!level.m_46859_(new BlockPos(x, y + i, z))) return;
        }
        for (int i = 0; i < 5; i++) {
            level.m_7731_(new BlockPos(x, y + i, z), Blocks.OAK_LOG.m_49966_(), 3);
        }
    }
}
