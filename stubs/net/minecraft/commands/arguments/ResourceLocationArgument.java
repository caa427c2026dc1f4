// Stand-in for Minecraft's ResourceLocationArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.resources.ResourceLocation;

public class ResourceLocationArgument {

    public static ArgumentType<ResourceLocation> m_106984_() {
        // Any text parses; Minecraft rejects invalid characters.
        return ResourceLocation::new;
    }

    public static ResourceLocation m_107011_(CommandContext<?> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }
}
