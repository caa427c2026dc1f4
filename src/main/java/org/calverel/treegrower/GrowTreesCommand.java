/*
 * Adds two server commands: growtrees scans a box of chunks around the command source for sapling
 * blocks and queues them as an AreaTask, and treestop drops every queued task for the source's
 * level. TASKS is shared by the command handlers and the tick handler, keyed by level. At the end
 * of each server level tick, every task for that level gets one growth pass. Tasks that report no
 * saplings left are told to notify their owner and are then removed, and a level whose list
 * empties is dropped from the map.
 */
package org.calverel.treegrower;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "treegrower", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GrowTreesCommand {

    // Active tasks per dimension
    private static final Map<ServerLevel, List<AreaTask>> TASKS = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Both commands require the source to pass the check with level 2; the chunk radius is
        // limited to 1 to 24 by the argument type.
        dispatcher.register(Commands.m_82127_("growtrees")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("chunks", IntegerArgumentType.integer(1, 24))
                        .executes(ctx -> {
                            int chunks = IntegerArgumentType.getInteger(ctx, "chunks");
                            return execute(ctx.getSource(), chunks);
                        })));

        // Admin command to stop all active tasks if needed
        dispatcher.register(Commands.m_82127_("treestop")
                .requires(source -> source.m_6761_(2))
                .executes(ctx -> stopAll(ctx.getSource())));
    }

    private static int execute(CommandSourceStack source, int chunks) {
        ServerLevel level = source.m_81372_();
        if (level == null) {
            source.m_81352_(Component.m_237113_("This command must run on the server."));
            return 0;
        }

        // Compute area bounds multi-chunk square around player
        BlockPos center = BlockPos.m_274446_(source.m_81371_());
        // The shift by 4 gives the chunk index and floors negative coordinates, so x = -1 lands in
        // chunk -1. For example, x = 100 with chunks = 2 gives centre chunk 6 and chunks 4 to 8.
        int startChunkX = (center.m_123341_() >> 4) - chunks;
        int endChunkX = (center.m_123341_() >> 4) + chunks;
        int startChunkZ = (center.m_123343_() >> 4) - chunks;
        int endChunkZ = (center.m_123343_() >> 4) + chunks;

        int startX = startChunkX << 4;
        // Adding 15 makes the end the last block column of the final chunk, so the inclusive loops
        // below cover whole chunks; in the example that is blocks 64 to 143.
        int endX = (endChunkX << 4) + 15;
        int startZ = startChunkZ << 4;
        int endZ = (endChunkZ << 4) + 15;

        // Limit vertical scan to avoid scanning entire height
        int minY = Math.max(level.m_141937_(), center.m_123342_() - 5);
        // Scans 5 blocks below to 20 above the source, clamped to the level's height range; the
        // minus one keeps the inclusive loop inside the level.
        int maxY = Math.min(level.m_151558_() - 1, center.m_123342_() + 20);

        // Collect all saplings in area
        UUID initiator = null;
        // A non-player source throws here, so initiator stays null and no completion message is
        // sent later.
        try {
            ServerPlayer player = source.m_81375_();
            initiator = player.m_20148_();
        } catch (CommandSyntaxException ignored) {}

        List<BlockPos> saplingPositions = new ArrayList<>();
        // The whole scan runs inside this one command call. At chunks = 24 it covers 49 chunks per
        // side, that is 784 by 784 = 614,656 columns, times up to 26 heights, about 16 million
        // block reads.
        for (int x = startX; x <= endX; x++) {
            for (int z = startZ; z <= endZ; z++) {
                for (int y = minY; y <= maxY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    if (state.m_60734_() instanceof SaplingBlock) {
                        saplingPositions.add(pos);
                    }
                }
            }
        }

        // With nothing found, no task is registered and the command returns 0.
        if (saplingPositions.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("No saplings found in the specified area."), true);
            return 0;
        }

        // Create task
        AreaTask task = new AreaTask(saplingPositions, initiator);
        // Each call adds a separate task, so overlapping areas give positions that are grown once
        // per task on each tick. The copy-on-write list lets the tick loop iterate a snapshot.
        TASKS.computeIfAbsent(level, l -> new CopyOnWriteArrayList<>()).add(task);

        source.m_288197_(() -> Component.m_237113_("Registered grow task with " + saplingPositions.size() + " saplings. Will bonemeal each tick until grown."), true);
        return 1;
    }

    private static int stopAll(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        if (level == null) {
            source.m_81352_(Component.m_237113_("This command must run on the server."));
            return 0;
        }
        // Only the current level's tasks are removed, and their owners get no completion message.
        TASKS.remove(level);
        source.m_288197_(() -> Component.m_237113_("All active growtree tasks stopped."), true);
        return 1;
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        // Only server levels at the END phase run tasks, so each task runs once per tick of its
        // level.
        if (!(event.level instanceof ServerLevel level)) return;
        if (event.phase != TickEvent.Phase.END) return;

        List<AreaTask> tasks = TASKS.get(level);
        if (tasks == null || tasks.isEmpty()) return;

        // Process tasks
        List<AreaTask> finished = new ArrayList<>();
        // Finished tasks are collected first and removed after the loop.
        for (AreaTask task : tasks) {
            boolean keep = task.tick(level);
            if (!keep) {
                finished.add(task);
            }
        }

        // Notify and remove finished tasks
        for (AreaTask task : finished) {
            // The owner is notified before the task leaves the list.
            task.onComplete(level);
            tasks.remove(task);
        }

        if (tasks.isEmpty()) {
            // Drops the level's entry once its list is empty, so the next growtrees call creates a
            // fresh list.
            TASKS.remove(level);
        }
    }

    /**
     * Holds the remaining sapling positions for one command call, plus the UUID of the player who
     * issued it (null for non-player sources).
     */
    public static class AreaTask {
        private final List<BlockPos> saplings;
        private final UUID owner;

        public AreaTask(List<BlockPos> saplings, UUID owner) {
            // Copies the list so that the iterator removals in tick do not touch the caller's
            // list.
            this.saplings = new ArrayList<>(saplings);
            this.owner = owner;
        }

        /**
         * @return true if the task should continue, false if complete
         */
        public boolean tick(ServerLevel level) {
            // An empty task reports completion at once.
            if (saplings.isEmpty()) return false;

            RandomSource rand = level.m_213780_();
            Iterator<BlockPos> it = saplings.iterator();
            while (it.hasNext()) {
                BlockPos pos = it.next();
                BlockState state = level.m_8055_(pos);
                // A position that no longer holds a sapling is dropped without a growth attempt.
                if (!(state.m_60734_() instanceof SaplingBlock sapling)) {
                    it.remove(); // sapling gone (maybe destroyed or replaced)
                    continue;
                }

                // Try grow if possible
                if (sapling.m_7370_(level, pos, state, false)) {
                    // Growth is called only when the sapling's check, passed false, returns true.
                    sapling.m_214148_(level, rand, pos, state);
                }

                // Re-check state after attempt
                BlockState after = level.m_8055_(pos);
                // The state is read again because a growth call may leave a sapling in place, so
                // one position can take several ticks before it is removed.
                if (!(after.m_60734_() instanceof SaplingBlock)) {
                    it.remove(); // grown into tree log (sapling disappeared)
                }
            }

            // The task continues while any position still holds a sapling.
            return !saplings.isEmpty();
        }

        public void onComplete(ServerLevel level) {
            if (owner == null) return;
            // The owner is looked up among online players; if they are offline, the message is
            // skipped.
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(owner);
            if (player != null) {
                player.m_213846_(Component.m_237113_("Completed growing trees"));
            }
        }
    }
}
