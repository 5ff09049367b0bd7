// Stand-in for Brigadier's CommandDispatcher: keeps the literal tree, executes a line, gives suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = ArgumentBuilder.literal("");

    /**
     * Returns nothing, while Brigadier's register returns the built literal node.
     */
    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Splits the line on runs of spaces, so unlike Brigadier no argument can be a quoted string or
     * hold spaces.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split(" +");
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S> node = follow(words, words.length, context);
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return node.getCommand().run(context);
    }

    /** Suggestions for the last, partly typed word of the input, as the chat's Tab gives them. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        int typedFrom = input.lastIndexOf(' ') + 1;
        String[] words = input.substring(0, typedFrom).trim().split(" +");
        CommandContext<S> context = new CommandContext<>(source);
        return follow(words, typedFrom == 0 ? 0 : words.length, context).suggest(context, new SuggestionsBuilder(input.substring(typedFrom)));
    }

    private ArgumentBuilder<S> follow(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        for (int i = 0; i < count; i++) {
            node = node.child(words[i], context);
        }
        return node;
    }
}
