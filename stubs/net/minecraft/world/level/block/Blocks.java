// Stand-in for Minecraft's Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.DefaultedRegistry;

public class Blocks {

    public static final DefaultedRegistry<Block> REGISTRY = new DefaultedRegistry<>();
    /**
     * Registered first so unknown ids give air.
     */
    public static final Block AIR = REGISTRY.register("air", new Block());
    public static final Block DIRT = REGISTRY.register("dirt", new Block());
    public static final Block GRASS_BLOCK = REGISTRY.register("grass_block", new Block());
    public static final Block OAK_LOG = REGISTRY.register("oak_log", new Block());

    static {
        REGISTRY.register("oak_sapling", new SaplingBlock());
        REGISTRY.register("birch_sapling", new SaplingBlock());
        REGISTRY.register("spruce_sapling", new SaplingBlock());
    }
}
