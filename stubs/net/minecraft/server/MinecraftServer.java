// Stand-in for Minecraft's server: a flat level, ticked; typed lines run as its one player.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MinecraftServer {

    public final ServerPlayer player = new ServerPlayer(UUID.randomUUID());
    public final ServerLevel level = new ServerLevel(this);
    /**
     * The source is fixed at permission level 2; Minecraft derives a player's level from operator
     * status.
     */
    public final CommandSourceStack source = new CommandSourceStack(player, level, new Vec3(0.5, 64, 0.5), 2);
    public final Commands commands = new Commands();
    private final PlayerList playerList = new PlayerList(Map.of(player.m_20148_(), player));

    public PlayerList m_6846_() {
        return playerList;
    }

    /**
     * Only level tick events are posted, once per phase; Forge also posts server tick events
     * around them.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(level, TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(level, TickEvent.Phase.END));
    }

    public static void main(String[] args) throws Exception {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner input = new Scanner(System.in);
        while (input.hasNextLine()) {
            String line = input.nextLine();
            serverThread.submit(() -> {
                if (!line.endsWith("\t")) server.commands.performCommand(server.source, line);
                else System.out.println(String.join(" ", server.commands.dispatcher.getCompletionSuggestions(line.replaceAll("^/|\t$", ""), server.source)));
            }).get();
        }
        System.exit(0);
    }
}
