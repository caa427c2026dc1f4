/*
 * Adds the planttrees command, which takes a chunk radius, an attempt count per cell, a noise word
 * and one to three sapling IDs. run drops random candidate points over a grid of chunk-sized cells
 * around the source. It keeps points inside a circle that also pass shouldPlaceTree, takes the
 * surface height there and places a sapling chosen by pickWeighted when the level checks allow it.
 * Tab completion offers the four noise words and every registered sapling block.
 */
package org.calverel.treegrower;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "treegrower", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlantTreesCommand {

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        // Each of type1, type2 and type3 ends an executable branch, and the two flags passed to
        // run tell it how many sapling arguments exist.
        event.getDispatcher().register(
                Commands.m_82127_("planttrees")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82129_("chunks", IntegerArgumentType.integer(1, 24))
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1, 64))
                                        .then(Commands.m_82129_("noise", StringArgumentType.word())
                                                .suggests(PlantTreesCommand::suggestNoiseTypes)
                                                .then(Commands.m_82129_("type1", ResourceLocationArgument.m_106984_())
                                                        .suggests(PlantTreesCommand::suggestSaplings)
                                                        .executes(ctx -> run(ctx, false, false))
                                                        .then(Commands.m_82129_("type2", ResourceLocationArgument.m_106984_())
                                                                .suggests(PlantTreesCommand::suggestSaplings)
                                                                .executes(ctx -> run(ctx, true, false))
                                                                .then(Commands.m_82129_("type3", ResourceLocationArgument.m_106984_())
                                                                        .suggests(PlantTreesCommand::suggestSaplings)
                                                                        .executes(ctx -> run(ctx, true, true)))))))));
    }

    private static int run(CommandContext<CommandSourceStack> ctx, boolean hasType2, boolean hasType3) {
        ServerLevel level = ctx.getSource().m_81372_();
        RandomSource rand = level.m_213780_();

        int chunks = IntegerArgumentType.getInteger(ctx, "chunks");
        int amount = IntegerArgumentType.getInteger(ctx, "amount");
        String noiseType = StringArgumentType.getString(ctx, "noise");

        // A non-sapling ID throws IllegalArgumentException, which ends the command before anything
        // is placed.
        SaplingBlock s1 = getSapling(ctx, "type1");
        SaplingBlock s2 = hasType2 ? getSapling(ctx, "type2") : null;
        SaplingBlock s3 = hasType3 ? getSapling(ctx, "type3") : null;

        BlockPos origin = BlockPos.m_274446_(ctx.getSource().m_81371_());
        // The circle radius is chunks times 16 blocks, so chunks = 3 gives 48 blocks and radiusSq
        // = 2304.
        int radiusBlocks = chunks * 16;
        int radiusSq = radiusBlocks * radiusBlocks;

        // Voronoi seeds
        int[][] voronoiSeeds = null;
        if ("voronoi".equals(noiseType)) {
            // At least 4 Voronoi seeds are made, or one per chunk of radius. Each coordinate is an
            // offset from the origin in the range -radius to radius - 1.
            int seedCount = Math.max(4, chunks);
            voronoiSeeds = new int[seedCount][2];
            for (int i = 0; i < seedCount; i++) {
                voronoiSeeds[i][0] = rand.m_188503_(radiusBlocks * 2) - radiusBlocks;
                voronoiSeeds[i][1] = rand.m_188503_(radiusBlocks * 2) - radiusBlocks;
            }
        }

        int placed = 0;

        // The cells are 16 blocks wide and offset from the source position, not aligned to chunk
        // boundaries. There are (2 * chunks + 1) squared cells with amount tries each, so chunks =
        // 2 and amount = 10 make at most 250 attempts.
        for (int cx = -chunks; cx <= chunks; cx++) {
            for (int cz = -chunks; cz <= chunks; cz++) {
                for (int i = 0; i < amount; i++) {
                    int x = origin.m_123341_() + cx * 16 + rand.m_188503_(16);
                    int z = origin.m_123343_() + cz * 16 + rand.m_188503_(16);

                    int dx = x - origin.m_123341_();
                    int dz = z - origin.m_123343_();

                    // Points outside the circle are skipped, which discards the corners of the
                    // square grid.
                    if (dx * dx + dz * dz > radiusSq) continue;
                    if (!shouldPlaceTree(rand, dx, dz, radiusBlocks, noiseType, voronoiSeeds)) continue;

                    // The heightmap type ignores leaves, so points under a canopy get the height
                    // below the leaves.
                    int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                    BlockPos pos = new BlockPos(x, y, z);

                    // A spot that fails this level check is skipped before any sapling type is
                    // rolled.
                    if (!level.m_46859_(pos)) continue;

                    SaplingBlock chosen = pickWeighted(rand, s1, s2, s3);
                    BlockState sapling = chosen.m_49966_();

                    // Only states that pass the placement check are set, and placed counts only
                    // those.
                    if (sapling.m_60710_(level, pos)) {
                        level.m_7731_(pos, sapling, 3);
                        placed++;
                    }
                }
            }
        }

        // A final copy is needed because the message lambda cannot capture the changing counter.
        final int finalPlaced = placed;
        ctx.getSource().m_288197_(() -> Component.m_237113_("Planted " + finalPlaced + " trees using " + noiseType + " noise."), true);
        return 1;
    }

    /* ======================== NOISE LOGIC ======================== */

    private static boolean shouldPlaceTree(RandomSource rand, int dx, int dz, int radius, String noiseType, int[][] voronoiSeeds) {
        // Both uniform and unknown words always pass, so an unknown word acts like uniform, though
        // the message repeats the word as given. simplex and perlin are the same fixed 70 percent
        // roll and do not depend on position.
        return switch (noiseType) {
            case "uniform" -> true;
            case "simplex" -> rand.m_188500_() < 0.7; // pseudo simplex
            case "perlin" -> rand.m_188500_() < 0.7;
            case "voronoi" -> {
                // Finds the squared distance to the nearest seed. The chance falls from 1 at a
                // seed to a floor of 0.05; with radius 48 and a nearest seed 12 blocks away, it is
                // 0.75.
                int minDist = Integer.MAX_VALUE;
                for (int[] seed : voronoiSeeds) {
                    int sdx = dx - seed[0];
                    int sdz = dz - seed[1];
                    int dist = sdx * sdx + sdz * sdz;
                    if (dist < minDist) minDist = dist;
                }
                double dist = Math.sqrt(minDist);
                double chance = Math.max(0.05, 1.0 - (dist / radius));
                yield rand.m_188500_() < chance;
            }
            default -> true;
        };
    }

    private static SaplingBlock pickWeighted(RandomSource rand, SaplingBlock t1, SaplingBlock t2, SaplingBlock t3) {
        if (t2 == null) return t1;
        // Rolls 0 to 99: two types split 65 and 35, and three split 50, 30 and 20.
        int roll = rand.m_188503_(100);
        if (t3 == null) return roll < 65 ? t1 : t2;
        if (roll < 50) return t1;
        if (roll < 80) return t2;
        return t3;
    }

    private static SaplingBlock getSapling(CommandContext<CommandSourceStack> ctx, String arg) {
        ResourceLocation id = ResourceLocationArgument.m_107011_(ctx, arg);
        // Looks up the block for the given ID in the block registry; only an instance of
        // SaplingBlock is accepted.
        Block block = BuiltInRegistries.f_256975_.m_7745_(id);
        if (block instanceof SaplingBlock sapling) return sapling;
        throw new IllegalArgumentException(id + " is not a sapling");
    }

    private static CompletableFuture<Suggestions> suggestSaplings(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // Every registry key whose block is a SaplingBlock is suggested by its full ID.
        for (ResourceLocation id : BuiltInRegistries.f_256975_.m_6566_()) {
            if (BuiltInRegistries.f_256975_.m_7745_(id) instanceof SaplingBlock)
                builder.suggest(id.toString());
        }
        return builder.buildFuture();
    }

    private static CompletableFuture<Suggestions> suggestNoiseTypes(CommandContext<CommandSourceStack> ctx, SuggestionsBuilder builder) {
        // These are suggestions only: the argument accepts any single word, and shouldPlaceTree
        // handles the unknown ones.
        builder.suggest("uniform");
        builder.suggest("simplex");
        builder.suggest("perlin");
        builder.suggest("voronoi");
        return builder.buildFuture();
    }
}
