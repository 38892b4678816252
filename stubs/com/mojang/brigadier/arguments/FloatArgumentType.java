// Stand-in for brigadier FloatArgumentType (plain; not the real library).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class FloatArgumentType implements ArgumentType<Float> {
    private final float minimum;

    private FloatArgumentType(float minimum) { this.minimum = minimum; }
    public static FloatArgumentType floatArg(float min) { return new FloatArgumentType(min); }
    public static float getFloat(CommandContext<?> context, String name) { return context.getArgument(name, Float.class); }

    @Override public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float result = reader.readFloat();
        // No maximum is checked, so an overlong digit run gives Infinity and passes; Brigadier's
        // floatArg(min) rejects that as above Float.MAX_VALUE.
        if (result >= minimum) return result;
        reader.setCursor(start);
        throw new CommandSyntaxException("Float must not be less than " + minimum + ", found " + result, reader.getString(), start);
    }
}
