/*
 * Carries one required HaveOldIisArgs value, stored under the key "args", for a bottom sheet
 * destination. fromBundle and fromSavedStateHandle read it and reject a missing or null entry, and
 * the Builder assembles it in code. toBundle and toSavedStateHandle write it back so the matching
 * from method can rebuild an equal instance. Each creation path either stores a non-null value or
 * throws, so getArgs does not return null.
 */
package ru.zensabex.lk.presentation.purchase;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class HaveOldIisBottomSheetArgs implements NavArgs {
    /**
     * Raw map keyed by the string "args"; it holds at most that one entry.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Called only by the two from methods, which fill the map or throw before returning.
     */
    private HaveOldIisBottomSheetArgs() {
    }

    /**
     * Copies the builder's entries, so a later setArgs on that builder cannot change an instance
     * already built; the HaveOldIisArgs object itself is shared, not copied.
     */
    private HaveOldIisBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static HaveOldIisBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
        HaveOldIisBottomSheetArgs __result = new HaveOldIisBottomSheetArgs();
        // The bundle needs this class loader to instantiate the custom Parcelable or Serializable
        // stored under "args".
        bundle.setClassLoader(HaveOldIisBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // The check is on the declared type, not on the stored value, so it gives the same
            // answer on every call; a type that is neither leads to the
            // UnsupportedOperationException below.
            if (Parcelable.class.isAssignableFrom(HaveOldIisArgs.class) || Serializable.class.isAssignableFrom(HaveOldIisArgs.class)) {
                HaveOldIisArgs args = (HaveOldIisArgs) bundle.get("args");
                // A key that is present but mapped to null is rejected the same way as a missing
                // key.
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("args", args);
                }
            } else {
                throw new UnsupportedOperationException(HaveOldIisArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static HaveOldIisBottomSheetArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        HaveOldIisBottomSheetArgs __result = new HaveOldIisBottomSheetArgs();
        if (savedStateHandle.contains("args")) {
            // No type check here: the generic get is inferred as HaveOldIisArgs, so a value of
            // another type fails at this assignment with ClassCastException.
            HaveOldIisArgs args = savedStateHandle.get("args");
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

    @SuppressWarnings("unchecked")
    @NonNull
    public HaveOldIisArgs getArgs() {
        return (HaveOldIisArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            HaveOldIisArgs args = (HaveOldIisArgs) arguments.get("args");
            // Parcelable is preferred; a null value would also take this branch and be stored as a
            // null entry.
            if (Parcelable.class.isAssignableFrom(HaveOldIisArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(HaveOldIisArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(HaveOldIisArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            HaveOldIisArgs args = (HaveOldIisArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(HaveOldIisArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(HaveOldIisArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(HaveOldIisArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        HaveOldIisBottomSheetArgs that = (HaveOldIisBottomSheetArgs) object;
        // Presence of the key is compared before the values, so an instance holding "args" cannot
        // equal one without it.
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
        // Starts at 1 and adds the value's hash: a value hashing to 7 gives 31 * 1 + 7 = 38, so
        // instances that are equal also hash alike.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "HaveOldIisBottomSheetArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Both constructors leave an "args" entry in place, so build can be called at once.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull HaveOldIisArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Starts from a copy of another instance's entries; changing this builder leaves that
         * instance as it was.
         */
        public Builder(@NonNull HaveOldIisBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HaveOldIisBottomSheetArgs build() {
            // Each call makes a separate instance with its own copy of the map.
            HaveOldIisBottomSheetArgs result = new HaveOldIisBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull HaveOldIisArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public HaveOldIisArgs getArgs() {
            return (HaveOldIisArgs) arguments.get("args");
        }
    }
}
