// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

public record CommandSourceStack(ServerPlayer player, ServerLevel m_81372_, Vec3 m_81371_, int permissionLevel) {

    public boolean m_6761_(int required) {
        return permissionLevel >= required;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) {
        player.m_213846_(message);
    }

    /**
     * The flag is ignored here; Minecraft also broadcasts to admins when it is set.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        player.m_213846_(message.get());
    }
}
