/*
 * Wraps the single required navigation argument of the operations final screen, an
 * OperationsFinalArgs under key "args", in a string-keyed map. fromBundle and fromSavedStateHandle
 * reject a missing or null value, and Builder enforces the same non-null rule. toBundle and
 * toSavedStateHandle write the value back under the same key, and equals and hashCode depend only
 * on that value.
 */
package ru.zensabex.lk.presentation.operations_final;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.OperationsFinalArgs;

public class OperationsFinalFragmentArgs implements NavArgs {

    /**
     * Holds at most the one key "args". getArgs casts straight out of it.
     */
    private final HashMap arguments = new HashMap();

    private OperationsFinalFragmentArgs() {
    }

    private OperationsFinalFragmentArgs(HashMap argumentsMap) {
        // Copies the builder's entries so that builder edits made after build leave this instance
        // unchanged.
        this.arguments.putAll(argumentsMap);
    }

    public static OperationsFinalFragmentArgs fromBundle(Bundle bundle) {
        OperationsFinalFragmentArgs __result = new OperationsFinalFragmentArgs();
        // Set before reading so the bundle can find the OperationsFinalArgs class when it
        // unmarshals the value.
        bundle.setClassLoader(OperationsFinalFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // A bundle can carry the value only if the type is Parcelable or Serializable, so any
            // other declared type is refused here.
            if (!Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) && !Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
                throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            OperationsFinalArgs args;
            // A value of some other type stored under "args" fails at this cast with
            // ClassCastException.
            args = (OperationsFinalArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            // No default exists for "args", so a bundle without it cannot produce an instance.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Reads with the handle's typed get and does no class-loader or type check. A missing or null
     * "args" is rejected exactly as in fromBundle.
     */
    public static OperationsFinalFragmentArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        OperationsFinalFragmentArgs __result = new OperationsFinalFragmentArgs();
        if (savedStateHandle.contains("args")) {
            OperationsFinalArgs args;
            args = savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns null only if the map lacks "args", which the factories and the one-argument Builder
     * constructor never allow.
     */
    public OperationsFinalArgs getArgs() {
        return (OperationsFinalArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
            // A null value goes to putParcelable, which accepts null. A type that is both
            // Parcelable and Serializable is stored as Parcelable.
            if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // An empty map yields an empty handle, and a filled one is written under the key that
        // fromSavedStateHandle reads.
        if (arguments.containsKey("args")) {
            OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        OperationsFinalFragmentArgs that = (OperationsFinalFragmentArgs) object;
        // Compares presence before value, so a missing key and a key mapped to null do not count
        // as equal.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one value the result is 31 * 1 plus its hash. An args hashing to 4 gives 35, and a
        // null args gives 31.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OperationsFinalFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    public static final class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Takes the required value up front, so a builder made this way always holds a non-null
         * "args".
         */
        public Builder(OperationsFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        public Builder(OperationsFinalFragmentArgs original) {
            // Copies whatever the original holds, so the copy keeps the original's state.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public OperationsFinalFragmentArgs build() {
            // Each call returns a separate instance, so building twice from one builder gives two
            // independent objects.
            OperationsFinalFragmentArgs result = new OperationsFinalFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull OperationsFinalArgs args) {
            // The @NonNull annotation is not enforced at runtime, so this check keeps null out of
            // the map.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OperationsFinalArgs getArgs() {
            return (OperationsFinalArgs) arguments.get("args");
        }
    }
}
