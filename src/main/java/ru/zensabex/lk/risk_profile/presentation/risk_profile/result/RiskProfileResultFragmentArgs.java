/*
 * Carries the one required "args" value, a RiskProfileResultArgs, for the risk profile result
 * screen and moves it to and from a Bundle or a SavedStateHandle under the key "args". Values come
 * in through fromBundle, fromSavedStateHandle or the Builder. Each of these rejects a missing or
 * null value, so an instance always holds a non-null value. Values go out through toBundle or
 * toSavedStateHandle. Each instance keeps its own private HashMap; build copies the Builder's map,
 * so later Builder changes do not reach an instance already built.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs;

public class RiskProfileResultFragmentArgs implements NavArgs {
    /**
     * Only the key "args" is ever used; instances made by the factories or the Builder hold
     * exactly one non-null entry under it.
     */
    private final HashMap arguments = new HashMap();

    private RiskProfileResultFragmentArgs() {
    }

    private RiskProfileResultFragmentArgs(HashMap argumentsMap) {
        // Copies the entries rather than keeping the passed map, so the Builder that supplied it
        // can go on changing its own map.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static RiskProfileResultFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RiskProfileResultFragmentArgs __result = new RiskProfileResultFragmentArgs();
        // Setting the class loader first lets the Bundle find the RiskProfileResultArgs class when
        // it unparcels the stored value on the read below.
        bundle.setClassLoader(RiskProfileResultFragmentArgs.class.getClassLoader());
        // There are three outcomes. An absent key throws IllegalArgumentException, a key mapped to
        // null throws IllegalArgumentException, and any other value is stored.
        if (bundle.containsKey("args")) {
            // The test is on the declared class, not on the stored object, so a type that is
            // neither Parcelable nor Serializable fails with UnsupportedOperationException before
            // the value is read.
            if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
                RiskProfileResultArgs args = (RiskProfileResultArgs) bundle.get("args");
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                } else {
                    __result.arguments.put("args", args);
                }
            } else {
                throw new UnsupportedOperationException(RiskProfileResultArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static RiskProfileResultFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        RiskProfileResultFragmentArgs __result = new RiskProfileResultFragmentArgs();
        // Unlike fromBundle, this sets no class loader and makes no Parcelable or Serializable
        // check; the value is cast directly, so an object of another type fails with
        // ClassCastException.
        if (savedStateHandle.contains("args")) {
            RiskProfileResultArgs args = (RiskProfileResultArgs) savedStateHandle.get("args");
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
    public RiskProfileResultArgs getArgs() {
        // Returns the stored object itself, not a copy; it is non-null for instances made by the
        // factories or the Builder.
        return (RiskProfileResultArgs) this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("args")) {
            RiskProfileResultArgs args = (RiskProfileResultArgs) this.arguments.get("args");
            // A null value takes this branch because casting null succeeds for any type. A
            // Parcelable type is written with putParcelable and a Serializable-only type with
            // putSerializable, so fromBundle can read either back with bundle.get.
            if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(RiskProfileResultArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Mirrors toBundle but writes with SavedStateHandle.set, which gives fromSavedStateHandle
        // the same key and value to restore.
        if (this.arguments.containsKey("args")) {
            RiskProfileResultArgs args = (RiskProfileResultArgs) this.arguments.get("args");
            if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(RiskProfileResultArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            RiskProfileResultFragmentArgs that = (RiskProfileResultFragmentArgs) object;
            // Instances are equal only when both have or both lack "args" and the values match by
            // their own equals; a null value matches only null.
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
        // The result is 31 * 1 plus the value's hash, or 0 for null; a value hashing to 10 gives
        // 41. Because equals compares only "args", equal instances hash alike.
        int __result1 = 31 * __result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
        return __result1;
    }

    @NonNull
    public String toString() {
        return "RiskProfileResultFragmentArgs{args=" + this.getArgs() + "}";
    }

    /**
     * Collects "args" for a new instance. It starts from a value or from an existing instance, and
     * setArgs can adjust the value before build.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull RiskProfileResultArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        public Builder(@NonNull RiskProfileResultFragmentArgs original) {
            // This is a shallow copy, so setArgs here leaves original unchanged, but the value
            // object is still shared with it.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public RiskProfileResultFragmentArgs build() {
            // Each call makes a fresh instance from the current map, so one Builder can produce
            // several independent instances.
            RiskProfileResultFragmentArgs __result = new RiskProfileResultFragmentArgs(this.arguments);
            return __result;
        }

        @NonNull
        public RiskProfileResultFragmentArgs.Builder setArgs(@NonNull RiskProfileResultArgs args) {
            // The Builder keeps the same non-null rule as the factories, so build can never
            // produce an instance holding null.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                return this;
            }
        }

        @NonNull
        public RiskProfileResultArgs getArgs() {
            return (RiskProfileResultArgs) this.arguments.get("args");
        }
    }
}
