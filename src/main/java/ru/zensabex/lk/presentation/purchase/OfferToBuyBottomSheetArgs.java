/*
 * Wraps the single required OfferToBuyArgs value, kept under the key "args", as the argument set
 * of a bottom sheet destination. Values come in through fromBundle, fromSavedStateHandle or the
 * Builder. They go out through toBundle and toSavedStateHandle, which write the same key back so
 * the matching from method restores an equal instance. Because every creation path either stores a
 * non-null value or throws, getArgs returns non-null.
 */
package ru.zensabex.lk.presentation.purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class OfferToBuyBottomSheetArgs implements NavArgs {
    /**
     * Holds at most one entry, the OfferToBuyArgs value under "args".
     */
    private final HashMap arguments = new HashMap();

    private OfferToBuyBottomSheetArgs() {
    }

    /**
     * putAll takes the builder's entries by reference into this instance's own map, so further
     * builder changes do not reach it.
     */
    private OfferToBuyBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static OfferToBuyBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        OfferToBuyBottomSheetArgs __result = new OfferToBuyBottomSheetArgs();
        // Without this class loader the bundle could not create the OfferToBuyArgs object it
        // stores.
        bundle.setClassLoader(OfferToBuyBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Tested against the declared class, so the outcome is the same for every call; if the
            // type implements neither interface, an UnsupportedOperationException follows.
            if (Parcelable.class.isAssignableFrom(OfferToBuyArgs.class) || Serializable.class.isAssignableFrom(OfferToBuyArgs.class)) {
                OfferToBuyArgs args = (OfferToBuyArgs) bundle.get("args");
                // An explicit null under "args" fails the same way as an absent key.
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("args", args);
                }
            } else {
                throw new UnsupportedOperationException(OfferToBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // There is no default value, so a bundle without "args" cannot produce an instance.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static OfferToBuyBottomSheetArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        OfferToBuyBottomSheetArgs __result = new OfferToBuyBottomSheetArgs();
        if (savedStateHandle.contains("args")) {
            // The value is taken as OfferToBuyArgs through the generic get, without the interface
            // check fromBundle makes; a value of another type throws ClassCastException here.
            OfferToBuyArgs args = savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("args", args);
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public OfferToBuyArgs getArgs() {
        // Not null for instances made by this class, since every creation path checks the value.
        return (OfferToBuyArgs) arguments.get("args");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            OfferToBuyArgs args = (OfferToBuyArgs) arguments.get("args");
            // The null test sends a null value down the Parcelable branch as a null entry;
            // otherwise Parcelable is chosen over Serializable when the type implements both.
            if (Parcelable.class.isAssignableFrom(OfferToBuyArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OfferToBuyArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OfferToBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            OfferToBuyArgs args = (OfferToBuyArgs) arguments.get("args");
            // Follows toBundle's branch order and produces a new handle that fromSavedStateHandle
            // can read back.
            if (Parcelable.class.isAssignableFrom(OfferToBuyArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OfferToBuyArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OfferToBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        OfferToBuyBottomSheetArgs that = (OfferToBuyBottomSheetArgs) object;
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        // Delegates to OfferToBuyArgs.equals, with two nulls counting as equal.
        if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 31 times the seed 1, plus the value's hash; a hash of -5 gives 26, and equal instances
        // get equal hashes, as equals requires.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OfferToBuyBottomSheetArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Lets code assemble an instance; each constructor puts an "args" entry, so build does not
     * yield an empty one.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull OfferToBuyArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @SuppressWarnings("unchecked")
        public Builder(@NonNull OfferToBuyBottomSheetArgs original) {
            // Copies the original's entries, leaving the original unaffected by later setArgs
            // calls here.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OfferToBuyBottomSheetArgs build() {
            // Each build gets a separate copy of the map, so one builder can produce several
            // independent instances.
            OfferToBuyBottomSheetArgs result = new OfferToBuyBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public Builder setArgs(@NonNull OfferToBuyArgs args) {
            // Null is refused at the setter so build cannot hand out an instance holding null.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public OfferToBuyArgs getArgs() {
            return (OfferToBuyArgs) arguments.get("args");
        }
    }
}
