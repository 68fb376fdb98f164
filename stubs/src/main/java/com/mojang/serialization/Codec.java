// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    Codec<Boolean> BOOL = (ops, input) -> ops.getBooleanValue(input);

    DataResult<A> parse(JsonOps ops, JsonElement input);

    static Codec<Integer> intRange(int min, int max) {
        // Range errors print bounds as doubles, 1.0:10.0, where DataFixerUpper's intRange prints
        // 1:10.
        return (ops, input) -> doubleRange(min, max).parse(ops, input).map(Double::intValue);
    }

    static Codec<Double> doubleRange(double min, double max) {
        return (ops, input) -> {
            DataResult<Double> value = ops.getNumberValue(input).map(Number::doubleValue);
            if (value.result().isEmpty() || value.result().get() >= min && value.result().get() <= max) return value;
            return DataResult.error("Value " + input + " outside of range [" + min + ":" + max + "]");
        };
    }
}
