// Stand-in for Minecraft's ServerLevel: a flat world (grass at y 63) plus the blocks set on it.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import java.util.HashMap;
import java.util.Map;

public class ServerLevel extends Level {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final RandomSource random = new RandomSource();
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    public int m_141937_() {
        return -64;
    }

    public int m_151558_() {
        return 320;
    }

    public BlockState m_8055_(BlockPos pos) {
        int y = pos.m_123342_();
        return blocks.getOrDefault(pos, (y > 63 ? Blocks.AIR : y == 63 ? Blocks.GRASS_BLOCK : Blocks.DIRT).m_49966_());
    }

    public RandomSource m_213780_() {
        return random;
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    /**
     * The heightmap type is ignored; only air and saplings are skipped.
     */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        int y = m_151558_() - 1;
        while (y >= m_141937_() && (m_46859_(new BlockPos(x, y, z)) || m_8055_(new BlockPos(x, y, z)).m_60734_() instanceof SaplingBlock)) {
            y--;
        }
        return y + 1;
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos).m_60734_() == Blocks.AIR;
    }

    /**
     * Flags are ignored here; Minecraft uses them to choose block updates and client sends.
     */
    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
    }
}
