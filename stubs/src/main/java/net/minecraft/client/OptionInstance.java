// Stand-in for Minecraft's OptionInstance: a value kept inside its value set, and its widget: a
// button that cycles the values, or a slider over a range.
package net.minecraft.client;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.function.IntSupplier;
import java.util.function.ToIntFunction;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ResettableOptionWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public final class OptionInstance<T> {
    private static final ValueSet<Boolean> BOOLEAN_VALUES = new CycleValues<>(List.of(true, false), Codec.BOOL);
    private final Component caption;
    private final CaptionBasedToString<T> toString;
    private final ValueSet<T> values;
    private final Codec<T> codec;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
                          ValueSet<T> values, Codec<T> codec, T initialValue, Consumer<T> onValueUpdate) {
        // The tooltip is dropped here, while Minecraft keeps it for the option's widget.
        this.caption = Component.translatable(captionKey);
        this.toString = toString;
        this.values = values;
        this.codec = codec;
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public OptionInstance(String captionKey, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
                          ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
        this(captionKey, tooltip, toString, values, values.codec(), initialValue, onValueUpdate);
    }

    public static OptionInstance<Boolean> createBoolean(String captionKey, TooltipSupplier<Boolean> tooltip,
        CaptionBasedToString<Boolean> toString, boolean initialValue, Consumer<Boolean> onValueUpdate) {
        return new OptionInstance<>(captionKey, tooltip, toString, BOOLEAN_VALUES, initialValue, onValueUpdate);
    }

    public T get() { return value; }

    // A value outside the value set is refused and the current one stays.
    public void set(T newValue) {
        // Minecraft puts the initial value in place of an invalid one and calls onValueUpdate only
        // when the value changes. Here onValueUpdate runs on every valid set, even one that
        // changes nothing.
        values.validateValue(newValue).ifPresent(valid -> {
            value = valid;
            onValueUpdate.accept(valid);
        });
    }

    public Codec<T> codec() { return codec; }

    public AbstractWidget createButton(Options options, int x, int y, int width) {
        return values.createButton(this, x, y, width);
    }

    private Component label() { return toString.toString(caption, value); }

    public interface TooltipSupplier<T> {
        Tooltip apply(T value);
    }

    public interface CaptionBasedToString<T> {
        Component toString(Component caption, T value);
    }

    public interface ValueSet<T> {
        Optional<T> validateValue(T value);

        Codec<T> codec();

        AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width);
    }

    public interface SliderableValueSet<T> extends ValueSet<T> {
        T fromSliderValue(double sliderValue);

        @Override
        default AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width) {
            return new SliderButton<>(option, this, x, y, width);
        }
    }

    private record CycleValues<T>(List<T> values, Codec<T> codec) implements ValueSet<T> {
        @Override
        public Optional<T> validateValue(T value) { return values.contains(value) ? Optional.of(value) : Optional.empty(); }

        @Override
        public AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width) {
            return new CycleButton<>(option, values, x, y, width);
        }
    }

    // Positions min to max; a slider picks the nearest position.
    public static class IntRange implements SliderableValueSet<Integer> {
        private final int min;
        private final IntSupplier max;
        private final int encodableMax;

        public IntRange(int minInclusive, int maxInclusive) { this(minInclusive, () -> maxInclusive, maxInclusive); }

        IntRange(int minInclusive, IntSupplier maxInclusive, int encodableMaxInclusive) {
            this.min = minInclusive;
            this.max = maxInclusive;
            this.encodableMax = encodableMaxInclusive;
        }

        @Override
        public Optional<Integer> validateValue(Integer value) {
            return value >= min && value <= max.getAsInt() ? Optional.of(value) : Optional.empty();
        }

        @Override
        public Codec<Integer> codec() { return Codec.intRange(min, encodableMax); }

        @Override
        public Integer fromSliderValue(double sliderValue) { return min + (int) Math.round(sliderValue * (max.getAsInt() - min)); }

        // Maps each position to a value: a value is valid when its position is.
        public <R> SliderableValueSet<R> xmap(IntFunction<R> to, ToIntFunction<R> from, boolean discrete) {
            IntRange range = this;
            return new SliderableValueSet<>() {
                @Override
                public Optional<R> validateValue(R value) { return range.validateValue(from.applyAsInt(value)).map(position -> value); }

                @Override
                public Codec<R> codec() { return (ops, input) -> range.codec().parse(ops, input).map(to::apply); }

                @Override
                public R fromSliderValue(double sliderValue) { return to.apply(range.fromSliderValue(sliderValue)); }
            };
        }
    }

    /**
     * Refuses out-of-range values through IntRange here, while Minecraft's version clamps them
     * into the range.
     */
    public static class ClampingLazyMaxIntRange extends IntRange {
        public ClampingLazyMaxIntRange(int minInclusive, IntSupplier maxInclusive, int encodableMaxInclusive) {
            super(minInclusive, maxInclusive, encodableMaxInclusive);
        }
    }

    // Shows the caption before the value's text, as "Caption: value".
    private static class CycleButton<T> extends Button implements ResettableOptionWidget {
        private final OptionInstance<T> option;

        CycleButton(OptionInstance<T> option, List<T> values, int x, int y, int width) {
            // Cycles forward only, while Minecraft's CycleButton steps back when shift is held.
            super(x, y, width, 20, Component.empty(), button ->
                option.set(values.get((values.indexOf(option.get()) + 1) % values.size())));
            this.option = option;
            resetValue();
        }

        @Override
        protected void onClick(MouseButtonEvent click) {
            super.onClick(click);
            resetValue();
        }

        @Override
        public void resetValue() { message = Component.translatable("options.generic_value", option.caption, option.label()); }
    }

    // Clicked at x, it sets the option to the value at that place of its track.
    private static class SliderButton<T> extends Button implements ResettableOptionWidget {
        private final OptionInstance<T> option;
        private final SliderableValueSet<T> values;

        SliderButton(OptionInstance<T> option, SliderableValueSet<T> values, int x, int y, int width) {
            super(x, y, width, 20, option.label(), button -> {});
            this.option = option;
            this.values = values;
        }

        @Override
        protected void onClick(MouseButtonEvent click) {
            option.set(values.fromSliderValue(Mth.clamp((click.x() - (x + 4)) / (width - 8), 0, 1)));
            resetValue();
        }

        @Override
        public void resetValue() { message = option.label(); }
    }
}
