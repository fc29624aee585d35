/*
 * Holds the single required "args" value, a SellFundConfirmationArgs, for the sell-fund
 * confirmation screen and converts it to and from a Bundle or a SavedStateHandle under the key
 * "args". Values arrive through fromBundle, fromSavedStateHandle or the Builder, and all of these
 * refuse a missing or null value. Values leave through toBundle and toSavedStateHandle. Every
 * instance owns a private HashMap that build fills by copying the Builder's map, so the two never
 * share a map.
 */
package ru.zensabex.lk.sell_product.presentation.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SellFundConfirmationFragmentArgs implements NavArgs {
    /**
     * The map is keyed only by "args"; instances from the factories or the Builder contain one
     * non-null entry there.
     */
    private final HashMap arguments = new HashMap();

    private SellFundConfirmationFragmentArgs() {
    }

    private SellFundConfirmationFragmentArgs(HashMap argumentsMap) {
        // Copying the entries keeps this instance's map apart from the Builder's, so later setArgs
        // calls on the Builder do not alter it.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SellFundConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SellFundConfirmationFragmentArgs __result = new SellFundConfirmationFragmentArgs();
        // The class loader has to be set before the read so the Bundle can find the
        // SellFundConfirmationArgs class while unparcelling the value.
        bundle.setClassLoader(SellFundConfirmationFragmentArgs.class.getClassLoader());
        // A missing key and a key mapped to null both throw IllegalArgumentException; only a
        // present, non-null value is stored.
        if (bundle.containsKey("args")) {
            // This checks the declared class rather than the stored object, so a class that is
            // neither Parcelable nor Serializable throws UnsupportedOperationException without
            // reading the value.
            if (Parcelable.class.isAssignableFrom(SellFundConfirmationArgs.class) || Serializable.class.isAssignableFrom(SellFundConfirmationArgs.class)) {
                SellFundConfirmationArgs args = (SellFundConfirmationArgs) bundle.get("args");
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("args", args);
                }
            } else {
                throw new UnsupportedOperationException(SellFundConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static SellFundConfirmationFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SellFundConfirmationFragmentArgs __result = new SellFundConfirmationFragmentArgs();
        // No class loader is set and no type check is made here; the stored object is cast
        // straight to SellFundConfirmationArgs, and a value of another type throws
        // ClassCastException.
        if (savedStateHandle.contains("args")) {
            SellFundConfirmationArgs args = (SellFundConfirmationArgs) savedStateHandle.get("args");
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
    public SellFundConfirmationArgs getArgs() {
        // Returns the held object without copying it; factory and Builder paths guarantee it is
        // non-null.
        return (SellFundConfirmationArgs) this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("args")) {
            SellFundConfirmationArgs args = (SellFundConfirmationArgs) this.arguments.get("args");
            // Casting null succeeds for any type, so a null value lands in putParcelable.
            // Otherwise a Parcelable type uses putParcelable and a Serializable-only type uses
            // putSerializable, and both read back through bundle.get in fromBundle.
            if (Parcelable.class.isAssignableFrom(SellFundConfirmationArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SellFundConfirmationArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SellFundConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Same branching as toBundle but through SavedStateHandle.set, matching what
        // fromSavedStateHandle reads.
        if (this.arguments.containsKey("args")) {
            SellFundConfirmationArgs args = (SellFundConfirmationArgs) this.arguments.get("args");
            if (Parcelable.class.isAssignableFrom(SellFundConfirmationArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SellFundConfirmationArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SellFundConfirmationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            SellFundConfirmationFragmentArgs that = (SellFundConfirmationFragmentArgs) object;
            // Instances are equal only when both have or both lack "args" and the values are equal
            // by their own equals; null equals only null.
            if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            } else {
                return this.getArgs() != null ? this.getArgs().equals(that.getArgs()) : that.getArgs() == null;
            }
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public int hashCode() {
        byte __result = 1;
        // The result is 31 * 1 plus the value's hash, or 0 when absent; a hash of 3 gives 34. It
        // uses only "args", the same field equals compares.
        int __result1 = 31 * __result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
        return __result1;
    }

    @NonNull
    public String toString() {
        return "SellFundConfirmationFragmentArgs{args=" + this.getArgs() + "}";
    }

    /**
     * Assembles a new instance from a value or from a copy of an existing instance, with setArgs
     * available before build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SellFundConfirmationArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        public Builder(@NonNull SellFundConfirmationFragmentArgs original) {
            // The map entries are copied, so setArgs on this Builder does not touch original,
            // though both refer to the same value object.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SellFundConfirmationFragmentArgs build() {
            // Each build returns a separate instance with its own copy of the map.
            SellFundConfirmationFragmentArgs __result = new SellFundConfirmationFragmentArgs(this.arguments);
            return __result;
        }

        @NonNull
        public SellFundConfirmationFragmentArgs.Builder setArgs(@NonNull SellFundConfirmationArgs args) {
            // Repeats the non-null rule of the constructor, so no sequence of Builder calls can
            // put null into a built instance.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                return this;
            }
        }

        @NonNull
        public SellFundConfirmationArgs getArgs() {
            return (SellFundConfirmationArgs) this.arguments.get("args");
        }
    }
}
