/*
 * Carries the one required navigation value, stored under the key "args", and moves it between a
 * Bundle, a SavedStateHandle and this wrapper. fromBundle and fromSavedStateHandle read the key,
 * reject a missing or null entry, and put the value in a private map. toBundle and
 * toSavedStateHandle write it back under the same key, storing it as Parcelable or Serializable
 * depending on the payload's class. The Builder copies an existing wrapper or starts from a value,
 * and build copies its entries into a new instance, so later Builder changes never reach objects
 * already built.
 */
package ru.zensabex.lk.presentation.iis_info;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class IisInfoFragmentArgs implements NavArgs {

    /**
     * Keyed by argument name and only ever holding the "args" entry; it is filled only by the
     * factory methods or the map constructor and never changed afterwards.
     */
    @NonNull
    private final HashMap arguments = new HashMap<>();

    /**
     * Starts empty; both factory methods add "args" before returning, or throw, so no empty
     * instance leaves this class.
     */
    private IisInfoFragmentArgs() {
    }

    /**
     * Used by Builder.build; putAll copies the entries, so the new object does not share the
     * Builder's map.
     */
    private IisInfoFragmentArgs(@NonNull HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static IisInfoFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IisInfoFragmentArgs __result = new IisInfoFragmentArgs();
        // Lets the Bundle find the app's own payload class when bundle.get unmarshals it; without
        // it the default loader may fail to resolve that class.
        bundle.setClassLoader(IisInfoFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Fully qualified because the payload type has the same simple name as this wrapper.
            ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args;
            // Checks the payload class itself: a class implementing neither interface could not
            // have been stored in a Bundle, so this fails early with a clear message.
            if (!Parcelable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class) &&
                    !Serializable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class)) {
                throw new UnsupportedOperationException(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Unchecked cast: a value of another type under "args" fails here with
            // ClassCastException.
            args = (ru.zensabex.lk.navigation.args.IisInfoFragmentArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            // There is no default value, so every navigation to this screen must supply "args" or
            // reading the arguments throws.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @NonNull
    public static IisInfoFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        IisInfoFragmentArgs __result = new IisInfoFragmentArgs();
        ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args;
        if (savedStateHandle.contains("args")) {
            // The generic get casts implicitly; unlike fromBundle, no Parcelable or Serializable
            // check runs on this path.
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

    @SuppressWarnings("unchecked")
    @Nullable
    public ru.zensabex.lk.navigation.args.IisInfoFragmentArgs getArgs() {
        return (ru.zensabex.lk.navigation.args.IisInfoFragmentArgs) arguments.get("args");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args;
        if (arguments.containsKey("args")) {
            args = (ru.zensabex.lk.navigation.args.IisInfoFragmentArgs) arguments.get("args");
            // Parcelable takes priority when the payload implements both interfaces; a null value
            // also takes this branch, because casting null succeeds.
            if (Parcelable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class) ||
                    args == null) {
                __result.putParcelable("args", Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class)) {
                __result.putSerializable("args", Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same branch order as toBundle, so both containers store the value the same way.
        SavedStateHandle __result = new SavedStateHandle();
        ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args;
        if (arguments.containsKey("args")) {
            args = (ru.zensabex.lk.navigation.args.IisInfoFragmentArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class) ||
                    args == null) {
                __result.set("args", Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class)) {
                __result.set("args", Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ru.zensabex.lk.navigation.args.IisInfoFragmentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        IisInfoFragmentArgs that = (IisInfoFragmentArgs) object;
        // Two instances differ if only one holds the key; otherwise the values are compared with
        // equals, and two nulls count as equal.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        return getArgs() == null ? that.getArgs() == null : getArgs().equals(that.getArgs());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Mixes the payload's hash into a seed of 1 with factor 31, e.g. a payload hashing to 5
        // gives 31*1+5 = 36, so equal payloads always give equal hashes.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text shows only what the payload's own toString prints.
        return "IisInfoFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Mutable staging area: start from an existing wrapper to change it or from a value to start
     * fresh, then call build.
     */
    public static final class Builder {

        @NonNull
        private final HashMap arguments = new HashMap<>();

        public Builder(@NonNull IisInfoFragmentArgs args) {
            // Copies entries rather than the map, so setArgs here leaves the source wrapper
            // unchanged.
            this.arguments.putAll(args.arguments);
        }

        public Builder(@NonNull ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args) {
            // The annotation is not enforced at runtime, so this check is what keeps null out of
            // the map.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public IisInfoFragmentArgs build() {
            IisInfoFragmentArgs result = new IisInfoFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public IisInfoFragmentArgs.Builder setArgs(@NonNull ru.zensabex.lk.navigation.args.IisInfoFragmentArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public ru.zensabex.lk.navigation.args.IisInfoFragmentArgs getArgs() {
            return (ru.zensabex.lk.navigation.args.IisInfoFragmentArgs) arguments.get("args");
        }
    }
}
