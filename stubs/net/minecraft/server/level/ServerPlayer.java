// Stand-in for Minecraft's ServerPlayer: its chat goes to standard output.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;

import java.util.UUID;

public record ServerPlayer(UUID m_20148_) {

    public void m_213846_(Component message) {
        System.out.println(message.text());
    }
}
