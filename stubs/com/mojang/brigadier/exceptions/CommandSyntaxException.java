// Stand-in for brigadier CommandSyntaxException (plain; not the real library).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    /**
     * Takes plain text here; brigadier's takes an exception type and a message.
     */
    public CommandSyntaxException(String message) { super(message); }

    public CommandSyntaxException(String message, String input, int cursor) {
        super(message + " at position " + cursor + ": " + (cursor > 10 ? "..." : "")
                + input.substring(Math.max(0, cursor - 10), cursor) + "<--[HERE]");
    }
}
