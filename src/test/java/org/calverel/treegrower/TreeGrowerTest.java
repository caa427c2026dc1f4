/*
 * Exercises the growtrees, treestop and planttrees commands against a server kept in memory: tests
 * set blocks, run command lines, tick the server and check the blocks and chat that result. Chat
 * is captured by pointing standard output at a buffer, since the server's player prints its
 * messages there.
 */
package org.calverel.treegrower;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SaplingBlock;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TreeGrowerTest {

    private final ByteArrayOutputStream chat = new ByteArrayOutputStream();
    private final MinecraftServer server;

    /**
     * JUnit makes a new instance per test method, so every test starts with an empty buffer and a
     * fresh world.
     */
    TreeGrowerTest() {
        System.setOut(new PrintStream(chat));
        server = new MinecraftServer();
    }

    /**
     * Runs before any server exists, since building one posts command registration to listeners on
     * the static bus.
     */
    @BeforeAll
    static void loadMods() throws Exception {
        ModLoader.loadMods();
    }

    private String type(String line) {
        // Reset first so only this command's replies are returned.
        chat.reset();
        server.commands.performCommand(server.source, line);
        return chat.toString().strip();
    }

    private Block block(int x, int y, int z) {
        return server.level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    private void set(int x, int y, int z, String id) {
        server.level.m_7731_(new BlockPos(x, y, z), BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation(id)).m_49966_(), 3);
    }

    @Test
    void growTreesGrowsSaplingsAndWaitsForBlockedOnes() {
        set(3, 64, 3, "oak_sapling");
        set(-10, 64, 9, "birch_sapling");
        set(-10, 66, 9, "dirt");
        // Radius 1 is expected to reach both saplings, about 3.5 and 13.5 blocks from the source
        // at (0.5, 64, 0.5).
        type("/growtrees 1");
        server.tick();
        assertEquals(Blocks.OAK_LOG, block(3, 64, 3));
        // Dirt at y 66 sits in the four blocks above that must be air, so this sapling cannot grow
        // yet.
        assertInstanceOf(SaplingBlock.class, block(-10, 64, 9));
        set(-10, 66, 9, "air");
        server.tick();
        assertEquals(Blocks.OAK_LOG, block(-10, 64, 9));
        // There has been no reset since the command, so the buffer holds both the registration
        // reply and the later completion message.
        assertEquals("Registered grow task with 2 saplings. Will bonemeal each tick until grown.\nCompleted growing trees", chat.toString().strip());
    }

    @Test
    void treeStopDropsTheTasks() {
        set(3, 64, 3, "oak_sapling");
        set(3, 65, 3, "dirt");
        type("/growtrees 1");
        assertEquals("All active growtree tasks stopped.", type("/treestop"));
        set(3, 65, 3, "air");
        server.tick();
        // After clearing and a tick, a sapling is expected to remain, as no task should be left to
        // bonemeal it.
        assertInstanceOf(SaplingBlock.class, block(3, 64, 3));
    }

    @Test
    void plantTreesPlantsEveryTypeOnTheSurfaceWithinTheRadius() {
        String message = type("/planttrees 1 64 simplex oak_sapling birch_sapling spruce_sapling");
        List<Block> planted = new ArrayList<>();
        for (int x = -40; x < 40; x++) {
            for (int z = -40; z < 40; z++) {
                for (int y = 60; y < 70; y++) {
                    if (!(block(x, y, z) instanceof SaplingBlock)) continue;
                    // Each sapling must be at y 64, just above the grass at 63, and within 16
                    // blocks, the reach expected for radius 1.
                    assertTrue(y == 64 && x * x + z * z <= 16 * 16);
                    planted.add(block(x, y, z));
                }
            }
        }
        assertEquals(3, new HashSet<>(planted).size());
        assertEquals("Planted " + planted.size() + " trees using simplex noise.", message);
    }

    @Test
    void tabCompletesNoisesAndSaplings() {
        // An empty last word matches every option.
        assertEquals(List.of("uniform", "simplex", "perlin", "voronoi"), server.commands.dispatcher.getCompletionSuggestions("planttrees 1 8 ", server.source));
        assertEquals(List.of("minecraft:oak_sapling", "minecraft:birch_sapling", "minecraft:spruce_sapling"),
                server.commands.dispatcher.getCompletionSuggestions("planttrees 1 8 voronoi ", server.source));
    }

    @Test
    void refusesWhatTheJobsDoNotAllow() {
        // Permission level 1, below the default source's 2, is expected to hide the command
        // entirely.
        server.commands.performCommand(new CommandSourceStack(server.player, server.level, server.source.m_81371_(), 1), "/growtrees 1");
        assertEquals("Unknown or incomplete command", chat.toString().strip());
        assertEquals("Integer must not be less than 1, found 0", type("/growtrees 0"));
        assertEquals("Integer must not be more than 24, found 25", type("/planttrees 25 1 uniform oak_sapling"));
        assertEquals("No saplings found in the specified area.", type("/growtrees 1"));
        // A non-syntax exception comes back with the unexpected-error prefix.
        assertEquals("An unexpected error occurred trying to execute that command: minecraft:dirt is not a sapling",
                type("/planttrees 1 4 uniform minecraft:dirt"));
    }
}
