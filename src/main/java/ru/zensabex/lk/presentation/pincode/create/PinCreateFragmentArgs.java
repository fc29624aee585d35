/*
 * Carries the one required PinCreateArgs value for the PIN creation screen and converts it to and
 * from a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read the value and
 * throw when it is missing or null. toBundle and toSavedStateHandle write it back under the same
 * "args" key, so each writer pairs with its reader. The nested Builder creates an instance or
 * copies an existing one, and build hands its map to a private constructor that copies the
 * entries.
 */
package ru.zensabex.lk.presentation.pincode.create;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class PinCreateFragmentArgs implements NavArgs {
    /**
     * Every path that fills this map (fromBundle, fromSavedStateHandle, Builder) throws before
     * storing null, so a finished instance holds a non-null value under "args".
     */
    private final HashMap arguments = new HashMap();

    private PinCreateFragmentArgs() {
    }

    /**
     * The entries are copied rather than the map being kept, so later Builder.setArgs calls do not
     * change an instance already built.
     */
    private PinCreateFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PinCreateFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PinCreateFragmentArgs __result = new PinCreateFragmentArgs();
        // Points the Bundle at this app's class loader before reading, so that unparceling can
        // find the app-defined PinCreateArgs class.
        bundle.setClassLoader(PinCreateFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // The test depends on the PinCreateArgs type, not on the stored value, so a type that
            // is neither Parcelable nor Serializable makes every read throw
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(PinCreateArgs.class) || Serializable.class.isAssignableFrom(PinCreateArgs.class)) {
                PinCreateArgs args = (PinCreateArgs) bundle.get("args");
                // Because the argument has no default, both a null value and an absent key are
                // errors, each with its own message.
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                }
                __result.arguments.put("args", args);
            } else {
                throw new UnsupportedOperationException(PinCreateArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static PinCreateFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        PinCreateFragmentArgs __result = new PinCreateFragmentArgs();
        if (savedStateHandle.contains("args")) {
            // The handle is not a Bundle, so there is no class loader step or type check; the
            // stored object is only cast.
            PinCreateArgs args = (PinCreateArgs) savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public PinCreateArgs getArgs() {
        return (PinCreateArgs) this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("args")) {
            PinCreateArgs args = (PinCreateArgs) this.arguments.get("args");
            // A null value goes to putParcelable because casting null is legal for any type. A
            // non-null value takes the Parcelable path when the type implements it, and
            // Serializable otherwise.
            if (Parcelable.class.isAssignableFrom(PinCreateArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(PinCreateArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(PinCreateArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("args")) {
            PinCreateArgs args = (PinCreateArgs) this.arguments.get("args");
            if (Parcelable.class.isAssignableFrom(PinCreateArgs.class) || args == null) {
                // Picks the same branch as toBundle for the same type, so fromSavedStateHandle
                // finds the value under "args".
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(PinCreateArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(PinCreateArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        PinCreateFragmentArgs that = (PinCreateFragmentArgs) object;
        // Equality depends only on the argument, not on how the instance was made. For example, an
        // instance from fromBundle equals one from Builder that holds an equal PinCreateArgs.
        if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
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
        // With an args hash of 5, this gives 31*1+5 = 36. Unlike the directions classes, there is
        // no action ID term.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PinCreateFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * build may be called more than once, and each call gives a separate instance, because the
     * constructor copies the map.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull PinCreateArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        public Builder(@NonNull PinCreateFragmentArgs original) {
            // Copies the original's entries, so setArgs on this builder never changes the original
            // instance.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public PinCreateFragmentArgs build() {
            PinCreateFragmentArgs result = new PinCreateFragmentArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setArgs(@NonNull PinCreateArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        public PinCreateArgs getArgs() {
            return (PinCreateArgs) arguments.get("args");
        }
    }
}
