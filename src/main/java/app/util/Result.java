/*
 * Models an operation's state as one of three subtypes: Loading with no payload, Success with
 * optional data, or Error with an optional message and a required exception. Instances come from
 * the static factories, which delegate to the Companion object. Success and Error compare and hash
 * by their contents, while Loading keeps identity equality.
 */
package app.util;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Result<T> {

    /**
     * The private constructor means only the nested classes can extend Result, so these three
     * subtypes are the full set of cases callers must handle.
     */
    private Result() {
    }

    /**
     * Singleton holder for the factory methods; the static methods below are shortcuts into it.
     */
    @NotNull
    public static final Companion Companion = new Companion();

    @NotNull
    public static <T> Loading<T> loading() {
        return Companion.loading();
    }

    @NotNull
    public static <T> Success<T> success(@Nullable T data) {
        return Companion.success(data);
    }

    @NotNull
    public static <T> Error<T> error(@Nullable String message, @NotNull Exception error) {
        return Companion.error(message, error);
    }

    public static final class Success<T> extends Result<T> {

        @Nullable
        private final T data;

        public Success(@Nullable T data) {
            super();
            this.data = data;
        }

        @Nullable
        public final T getData() {
            return data;
        }

        /**
         * Equal when the data is equal by areEqual, which treats two nulls as equal, so
         * success(null) equals success(null).
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {

                if (other instanceof Success) {
                    Success<?> otherSuccess = (Success<?>) other;
                    if (Intrinsics.areEqual(data, otherSuccess.data)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            T value = data;
            // Null data hashes to 0, consistent with equals treating nulls as equal.
            return value != null ? value.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class Error<T> extends Result<T> {

        private final Exception error;

        private final String message;

        public Error(@Nullable String message, @NotNull Exception error) {
            super();
            Intrinsics.checkNotNullParameter(error, "error");
            this.message = message;
            this.error = error;
        }

        /**
         * Throwable does not override equals, so unless a subclass does, two Errors built from
         * distinct exception objects are unequal even with the same message.
         */
        public boolean equals(@Nullable Object other) {

            if (this != other) {
                if (other instanceof Error) {
                    Error<?> otherError = (Error<?>) other;
                    if (Intrinsics.areEqual(message, otherError.message) && Intrinsics.areEqual(error, otherError.error)) {
                        return true;
                    }
                }
                return false;
            } else {

                return true;
            }
        }

        public int hashCode() {
            String messageValue = message;
            // Computes hash(message) * 31 + hash(error); a null message contributes 0, so an Error
            // with a null message hashes to its exception's hashCode.
            int result = (messageValue != null ? messageValue.hashCode() : 0) * 31;
            Exception errorValue = error;
            return result + (errorValue != null ? errorValue.hashCode() : 0);
        }

        @NotNull
        public String toString() {
            return "Error(message=" + message + ", error=" + error + ")";
        }
    }

    /**
     * Defines no equals or hashCode, so each loading() call yields a distinct instance that equals
     * only itself.
     */
    public static final class Loading<T> extends Result<T> {

    }

    public static final class Companion {

        private Companion() {
        }

        @NotNull
        public final <T> Loading<T> loading() {
            return new Loading<>();
        }

        @NotNull
        public final <T> Success<T> success(@Nullable T data) {
            return new Success<>(data);
        }

        @NotNull
        public final <T> Error<T> error(@Nullable String message, @NotNull Exception error) {
            // Rejects a null exception here, and again in the Error constructor, by throwing with
            // the parameter name.
            Intrinsics.checkNotNullParameter(error, "error");
            return new Error<>(message, error);
        }
    }
}
