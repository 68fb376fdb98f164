// Stand-in for DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    public DataResult<Number> getNumberValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isNumber() ? DataResult.success(p.getAsNumber()) : DataResult.error("Not a number: " + input);
    }

    /**
     * Numbers fail here; DataFixerUpper reads nonzero numbers as true.
     */
    public DataResult<Boolean> getBooleanValue(JsonElement input) {
        return input instanceof JsonPrimitive p && p.isBoolean() ? DataResult.success(p.getAsBoolean()) : DataResult.error("Not a boolean: " + input);
    }
}
