// Stand-in for Forge ForgeConfigSpec (plain; not the real library).
package net.minecraftforge.common;

import java.util.List;
import java.util.function.Predicate;

public final class ForgeConfigSpec {
    private ForgeConfigSpec() {}

    public static final class Builder {
        public Builder push(String name) { return this; }
        public Builder pop() { return this; }
        /**
         * Name, min and max are ignored here, while Forge checks the range and corrects values
         * outside it.
         */
        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) { return new DoubleValue(defaultValue); }
        public IntValue defineInRange(String name, int defaultValue, int min, int max) { return new IntValue(defaultValue); }
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> check) { return new ConfigValue<>(defaultValue); }
        public ForgeConfigSpec build() { return new ForgeConfigSpec(); }
    }

    public static class ConfigValue<T> {
        private T value;

        ConfigValue(T defaultValue) { value = defaultValue; }
        public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static final class DoubleValue extends ConfigValue<Double> { DoubleValue(double v) { super(v); } }
    public static final class IntValue extends ConfigValue<Integer> { IntValue(int v) { super(v); } }
}
