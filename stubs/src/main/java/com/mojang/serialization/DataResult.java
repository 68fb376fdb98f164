// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public record DataResult<R>(Optional<R> result, Optional<Error> error) {
    public static <R> DataResult<R> success(R result) { return new DataResult<>(Optional.of(result), Optional.empty()); }

    public static <R> DataResult<R> error(String message) { return new DataResult<>(Optional.empty(), Optional.of(new Error(message))); }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) { return new DataResult<>(result.map(function), error); }

    /**
     * Holds only a message; DataFixerUpper's Error can also carry a partial result.
     */
    public record Error(String message) {
    }
}
