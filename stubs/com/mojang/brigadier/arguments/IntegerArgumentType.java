// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {

    public static ArgumentType<Integer> integer(int min, int max) {
        return word -> {
            // Ten-digit values fail here; Brigadier accepts any value that fits an int.
            if (!word.matches("-?\\d{1,9}")) throw new CommandSyntaxException("Expected integer");
            int value = Integer.parseInt(word);
            if (value < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
            if (value > max) throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + value);
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }
}
