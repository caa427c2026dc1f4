// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommandDispatcher<S> {

    private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        ArgumentBuilder<S> node = root;
        for (String word : input.split(" ")) {
            node = child(node, word, context);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.applyAsInt(context);
    }

    /**
     * Brigadier takes parse results here and returns a future of suggestions; this returns a list
     * at once.
     */
    public List<String> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1], new ArrayList<>());
        ArgumentBuilder<S> node = root;
        try {
            for (int i = 0; i < words.length - 1; i++) {
                node = child(node, words[i], context);
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        for (ArgumentBuilder<S> next : node.children) {
            if (!next.requirement.test(source)) continue;
            if (next.type == null) builder.suggest(next.name);
            else if (next.suggestions != null) next.suggestions.apply(context, builder);
        }
        return builder.result();
    }

    private ArgumentBuilder<S> child(ArgumentBuilder<S> node, String word, CommandContext<S> context) throws CommandSyntaxException {
        for (ArgumentBuilder<S> next : node.children) {
            if (!next.requirement.test(context.getSource())) continue;
            if (next.type != null) context.arguments().put(next.name, next.type.parse(word));
            // The first argument child takes any word; Brigadier prefers a matching literal child
            // and tries other argument children.
            if (next.type != null || next.name.equals(word)) return next;
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
