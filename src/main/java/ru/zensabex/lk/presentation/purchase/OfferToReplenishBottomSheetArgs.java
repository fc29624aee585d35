/*
 * Holds one required OfferToReplenishArgs value under the key "args" for a bottom sheet
 * destination. The static fromBundle and fromSavedStateHandle readers and the Builder create
 * instances, each refusing a missing or null value. toBundle and toSavedStateHandle write the
 * value back under the same key for a later read. As a result, getArgs yields non-null on every
 * instance.
 */
package ru.zensabex.lk.presentation.purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class OfferToReplenishBottomSheetArgs implements NavArgs {
    /**
     * Single-entry raw map; "args" is the only key read or written.
     */
    private final HashMap arguments = new HashMap();

    private OfferToReplenishBottomSheetArgs() {
    }

    /**
     * Takes a copy of the builder's entries, so the new instance and the builder do not share a
     * map.
     */
    private OfferToReplenishBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static OfferToReplenishBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        OfferToReplenishBottomSheetArgs __result = new OfferToReplenishBottomSheetArgs();
        // Gives the bundle the class loader it needs to rebuild the stored OfferToReplenishArgs
        // object.
        bundle.setClassLoader(OfferToReplenishBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Depends only on the declared class, so it passes or fails the same way on each call;
            // failing raises UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(OfferToReplenishArgs.class) || Serializable.class.isAssignableFrom(OfferToReplenishArgs.class)) {
                OfferToReplenishArgs args = (OfferToReplenishArgs) bundle.get("args");
                // A value that is present but null is treated as an error, not replaced by a
                // default.
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("args", args);
                }
            } else {
                throw new UnsupportedOperationException(OfferToReplenishArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static OfferToReplenishBottomSheetArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        OfferToReplenishBottomSheetArgs __result = new OfferToReplenishBottomSheetArgs();
        if (savedStateHandle.contains("args")) {
            // Relies on the generic get being inferred as OfferToReplenishArgs; a value of another
            // type raises ClassCastException at this assignment.
            OfferToReplenishArgs args = savedStateHandle.get("args");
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
    public OfferToReplenishArgs getArgs() {
        // The cast is to the declared type; the value is non-null because every construction path
        // checks it.
        return (OfferToReplenishArgs) arguments.get("args");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            OfferToReplenishArgs args = (OfferToReplenishArgs) arguments.get("args");
            // Parcelable first, Serializable second; a null value would pass this branch and be
            // written as a null entry.
            if (Parcelable.class.isAssignableFrom(OfferToReplenishArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OfferToReplenishArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OfferToReplenishArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            OfferToReplenishArgs args = (OfferToReplenishArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(OfferToReplenishArgs.class) || args == null) {
                // Same branch order as toBundle, so fromSavedStateHandle on the returned handle
                // yields an equal instance.
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(OfferToReplenishArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(OfferToReplenishArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        OfferToReplenishBottomSheetArgs that = (OfferToReplenishBottomSheetArgs) object;
        // Instances differ if only one holds "args", before any values are compared.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        // Otherwise equality rests on OfferToReplenishArgs.equals.
        if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // 31 times the seed 1, plus the value's hash; a hash of 100 gives 131, and equal instances
        // get equal hashes.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OfferToReplenishBottomSheetArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Each constructor stores "args", so build can be called without first calling setArgs.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull OfferToReplenishArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Duplicates the original's entries so this builder can be changed without affecting it.
         */
        public Builder(@NonNull OfferToReplenishBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public OfferToReplenishBottomSheetArgs build() {
            // build may be called again; each result owns its own map.
            OfferToReplenishBottomSheetArgs result = new OfferToReplenishBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull OfferToReplenishArgs args) {
            // Checked at the setter so a built instance never carries null.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            // Returns this builder to allow chaining.
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OfferToReplenishArgs getArgs() {
            return (OfferToReplenishArgs) arguments.get("args");
        }
    }
}
