/*
 * Wraps the single required navigation argument, a DuExchangeConfirmationArgs kept under the key
 * "args", and converts it between a Bundle or SavedStateHandle and a typed object. Instances come
 * from fromBundle, fromSavedStateHandle or Builder.build, and both static factories reject a
 * missing or null value. getArgs reads the value back. toBundle and toSavedStateHandle reverse the
 * factories, picking the Parcelable or Serializable path by checking the argument class at
 * runtime.
 */
package ru.zensabex.lk.exchange.presentation.du.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.exchange.DuExchangeConfirmationArgs;

public class DuExchangeConfirmationFragmentArgs implements NavArgs {
    @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
    private final HashMap arguments = new HashMap();

    private DuExchangeConfirmationFragmentArgs() {
    }

    /**
     * Copies the entries instead of keeping the caller's map, so a Builder that calls setArgs
     * after build does not change an instance it already built.
     */
    @SuppressWarnings("CopyConstructorMissesField")
    private DuExchangeConfirmationFragmentArgs(@NonNull HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static DuExchangeConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        DuExchangeConfirmationFragmentArgs __result = new DuExchangeConfirmationFragmentArgs();
        // The class loader is set before any value is read so the Bundle can rebuild an
        // application class when it unparcels; without it, reading a parcelled argument may fail
        // to find the class.
        bundle.setClassLoader(DuExchangeConfirmationFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("args")) {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        // Checks the argument class itself, not the value: a type that implements neither
        // Parcelable nor Serializable could never have been stored, so this throws
        // UnsupportedOperationException before anything is read.
        if (!Parcelable.class.isAssignableFrom(DuExchangeConfirmationArgs.class)
                && !Serializable.class.isAssignableFrom(DuExchangeConfirmationArgs.class)) {
            throw new UnsupportedOperationException(DuExchangeConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        // If "args" holds a value of another type, this cast throws ClassCastException rather than
        // producing null.
        DuExchangeConfirmationArgs args = (DuExchangeConfirmationArgs) bundle.get("args");
        if (args == null) {
            throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static DuExchangeConfirmationFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        DuExchangeConfirmationFragmentArgs __result = new DuExchangeConfirmationFragmentArgs();
        if (!savedStateHandle.contains("args")) {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        DuExchangeConfirmationArgs args = (DuExchangeConfirmationArgs) savedStateHandle.get("args");
        if (args == null) {
            throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("args", args);
        return __result;
    }

    @NonNull
    public DuExchangeConfirmationArgs getArgs() {
        return (DuExchangeConfirmationArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            DuExchangeConfirmationArgs args = (DuExchangeConfirmationArgs) arguments.get("args");
            // Parcelable is tried first, so a type that implements both interfaces is written as a
            // Parcelable; a null value also takes this branch, where Class.cast returns null and
            // null is stored under "args".
            if (Parcelable.class.isAssignableFrom(DuExchangeConfirmationArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(DuExchangeConfirmationArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(DuExchangeConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            DuExchangeConfirmationArgs args = (DuExchangeConfirmationArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(DuExchangeConfirmationArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(DuExchangeConfirmationArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(DuExchangeConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DuExchangeConfirmationFragmentArgs that = (DuExchangeConfirmationFragmentArgs) object;
        // Key presence is compared first, so an instance holding "args" never equals one without
        // it, even when both getArgs calls would return null.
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
        // Starting from 1 gives 31 plus the argument's hash, so a hash of 7 yields 38 and a null
        // argument yields 31. Int arithmetic wraps on overflow. Equal instances hash alike because
        // both sides use the same getArgs value.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DuExchangeConfirmationFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    public static final class Builder {
        @SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
        private final HashMap arguments = new HashMap();

        /**
         * Copies the original's entries into the Builder's own map, so setArgs here leaves the
         * original unchanged; the argument object itself is shared, not cloned.
         */
        public Builder(@SuppressWarnings("unused") @NonNull DuExchangeConfirmationFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull DuExchangeConfirmationArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public DuExchangeConfirmationFragmentArgs build() {
            DuExchangeConfirmationFragmentArgs result = new DuExchangeConfirmationFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull DuExchangeConfirmationArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DuExchangeConfirmationArgs getArgs() {
            return (DuExchangeConfirmationArgs) arguments.get("args");
        }
    }
}
