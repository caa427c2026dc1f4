// Stand-in for Minecraft's PlayerList.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;

import java.util.Map;
import java.util.UUID;

public record PlayerList(Map<UUID, ServerPlayer> players) {

    public ServerPlayer m_11259_(UUID id) {
        return players.get(id);
    }
}
