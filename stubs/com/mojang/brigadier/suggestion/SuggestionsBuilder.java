// Stand-in for Brigadier's SuggestionsBuilder: keeps what starts with the typed word.
package com.mojang.brigadier.suggestion;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String remaining, List<String> result) {

    public SuggestionsBuilder suggest(String text) {
        // Brigadier's suggest adds without this prefix check.
        if (text.startsWith(remaining)) result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
