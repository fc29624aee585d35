/*
 * Holds the one required navigation argument of the settings main screen: a SettingsMainArgs
 * stored under the key "args". It converts that argument to and from a Bundle or a
 * SavedStateHandle. Instances come only from fromBundle, fromSavedStateHandle or Builder.build.
 * Each of these either stores a non-null value or throws, so getArgs returns non-null for every
 * instance they produce. toBundle and toSavedStateHandle write the value back under the same key
 * that the two readers expect.
 */
package ru.zensabex.feature.settings.presentation.main;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SettingsMainArgs;

public class SettingsMainFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Only "args" is ever put, and the map is private, so it changes only
     * while an instance is being constructed.
     */
    private final HashMap arguments = new HashMap();

    private SettingsMainFragmentArgs() {
    }

    /**
     * Used by Builder.build. putAll copies the entries, so later setArgs calls on the builder do
     * not reach an instance it has already built.
     */
    private SettingsMainFragmentArgs(@NonNull final HashMap argumentsMap) {
        arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SettingsMainFragmentArgs fromBundle(@NonNull final Bundle bundle) {
        final SettingsMainFragmentArgs result = new SettingsMainFragmentArgs();
        // Bundle.get below unparcels stored objects. Setting this class's loader lets it resolve
        // SettingsMainArgs from this module's classes.
        bundle.setClassLoader(SettingsMainFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // The check depends only on the declared type, not on the value, so for a given
            // SettingsMainArgs class the same branch runs on every call.
            if (Parcelable.class.isAssignableFrom(SettingsMainArgs.class) || Serializable.class
                    .isAssignableFrom(SettingsMainArgs.class)) {
                final SettingsMainArgs args = (SettingsMainArgs) bundle.get("args");
                // A key that is present but mapped to null is rejected just like a missing key,
                // which keeps getArgs non-null.
                if (args != null) {
                    result.arguments.put("args", args);
                } else {
                    throw new IllegalArgumentException(
                            "Argument \"args\" is marked as non-null but was passed a null value.");
                }
            } else {
                throw new UnsupportedOperationException(SettingsMainArgs.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @NonNull
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static SettingsMainFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        final SettingsMainFragmentArgs result = new SettingsMainFragmentArgs();
        // This path does no class-loader setup and no Parcelable/Serializable check. The typed
        // assignment below casts the stored value to SettingsMainArgs and throws
        // ClassCastException if the value is of another type.
        if (savedStateHandle.contains("args")) {
            final SettingsMainArgs args = savedStateHandle.get("args");
            if (args != null) {
                result.arguments.put("args", args);
            } else {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @NonNull
    public SettingsMainArgs getArgs() {
        return (SettingsMainArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        final Bundle result = new Bundle();
        if (arguments.containsKey("args")) {
            final SettingsMainArgs args = (SettingsMainArgs) arguments.get("args");
            // The args == null arm still writes the key, passing null through putParcelable. For a
            // non-null value the branch follows the declared type, and Parcelable takes precedence
            // when SettingsMainArgs is both Parcelable and Serializable.
            if (Parcelable.class.isAssignableFrom(SettingsMainArgs.class) || args == null) {
                result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SettingsMainArgs.class)) {
                result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SettingsMainArgs.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        final SavedStateHandle result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            final SettingsMainArgs args = (SettingsMainArgs) arguments.get("args");
            // Mirrors toBundle but writes into a fresh SavedStateHandle, so fromSavedStateHandle
            // can read the value back under the same key.
            if (Parcelable.class.isAssignableFrom(SettingsMainArgs.class) || args == null) {
                result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SettingsMainArgs.class)) {
                result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SettingsMainArgs.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        final SettingsMainFragmentArgs that = (SettingsMainFragmentArgs) object;
        // Key presence is compared first, so an instance without the key and one holding the key
        // mapped to null count as different.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        return getArgs() != null ? getArgs().equals(that.getArgs()) : that.getArgs() == null;
    }

    @Override
    public int hashCode() {
        // Example: a SettingsMainArgs whose hashCode is 5 gives 31 + 5 = 36, and a null value
        // gives 31. Equal instances hash alike because equals also compares only this value.
        final int result = 31 + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsMainFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Lets an argument set be created or copied and changed before build(). The builder's own map
     * is separate from any instance it was created from or has built.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SettingsMainFragmentArgs original) {
            // Copies the map entries, not the SettingsMainArgs object, so the original and the
            // builder share the argument value but not the map.
            arguments.putAll(original.arguments);
        }

        public Builder(@NonNull SettingsMainArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as "
                        + "non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        @NonNull
        public SettingsMainFragmentArgs build() {
            final SettingsMainFragmentArgs result =
                    new SettingsMainFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull SettingsMainArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as "
                        + "non-null but was passed a null value.");
            }
            // Replaces any earlier value. The null check above keeps build() producing an instance
            // whose args is non-null.
            arguments.put("args", args);
            return this;
        }

        @NonNull
        public SettingsMainArgs getArgs() {
            return (SettingsMainArgs) arguments.get("args");
        }
    }
}
