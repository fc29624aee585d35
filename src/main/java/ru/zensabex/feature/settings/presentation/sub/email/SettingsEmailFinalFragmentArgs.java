/*
 * Holds the one required SettingsEmailFinalArgs value, stored under the key "args", that a
 * destination receives, and converts it to and from a Bundle or SavedStateHandle. fromBundle and
 * fromSavedStateHandle throw IllegalArgumentException when the key is absent or maps to null, and
 * the Builder's constructor and setArgs refuse null as well, so every instance created here holds
 * a value. toBundle picks putParcelable or putSerializable from the declared type, and this is the
 * shape fromBundle reads back.
 */
package ru.zensabex.feature.settings.presentation.sub.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsEmailFinalFragmentArgs implements NavArgs {
    /**
     * Keyed storage for the single argument, shared with the Builder only through copying in the
     * private constructor.
     */
    private final HashMap arguments = new HashMap();

    private SettingsEmailFinalFragmentArgs() {
    }

    private SettingsEmailFinalFragmentArgs(@NonNull HashMap hashMap) {
        arguments.putAll(hashMap);
    }

    @NonNull
    public static SettingsEmailFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsEmailFinalFragmentArgs settingsEmailFinalFragmentArgs = new SettingsEmailFinalFragmentArgs();
        // Without this class's loader on the Bundle, unparcelling an app-defined
        // SettingsEmailFinalArgs can fail to resolve the class.
        bundle.setClassLoader(SettingsEmailFinalFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            SettingsEmailFinalArgs settingsEmailFinalArgs;
            // The outcome depends only on the declared class, so for a given type it either always
            // reads or always throws UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(SettingsEmailFinalArgs.class) || Serializable.class.isAssignableFrom(SettingsEmailFinalArgs.class)) {
                settingsEmailFinalArgs = (SettingsEmailFinalArgs) bundle.get("args");
            } else {
                throw new UnsupportedOperationException(SettingsEmailFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            if (settingsEmailFinalArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            
            settingsEmailFinalFragmentArgs.arguments.put("args", settingsEmailFinalArgs);
            return settingsEmailFinalFragmentArgs;
        }
        // Reached only when the key is absent; a present key either returns above or throws for
        // null.
        throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static SettingsEmailFinalFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        SettingsEmailFinalFragmentArgs settingsEmailFinalFragmentArgs = new SettingsEmailFinalFragmentArgs();
        if (savedStateHandle.contains("args")) {
            SettingsEmailFinalArgs settingsEmailFinalArgs;
            // Unlike fromBundle, no type check or class loader step comes first; a wrongly typed
            // stored object fails at this cast with ClassCastException.
            settingsEmailFinalArgs = (SettingsEmailFinalArgs) savedStateHandle.get("args");
            if (settingsEmailFinalArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            
            settingsEmailFinalFragmentArgs.arguments.put("args", settingsEmailFinalArgs);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return settingsEmailFinalFragmentArgs;
    }

    @NonNull
    public SettingsEmailFinalArgs getArgs() {
        return (SettingsEmailFinalArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("args")) {
            SettingsEmailFinalArgs settingsEmailFinalArgs = (SettingsEmailFinalArgs) arguments.get("args");
            // A null value would go to putParcelable rather than reach the Serializable branch; a
            // non-null one goes to putParcelable if the type is Parcelable, otherwise
            // putSerializable.
            if (Parcelable.class.isAssignableFrom(SettingsEmailFinalArgs.class) || settingsEmailFinalArgs == null) {
                __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(settingsEmailFinalArgs));
            } else if (Serializable.class.isAssignableFrom(SettingsEmailFinalArgs.class)) {
                __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(settingsEmailFinalArgs));
            } else {
                throw new UnsupportedOperationException(SettingsEmailFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Uses the same type dispatch as toBundle, writing into a new SavedStateHandle that
        // fromSavedStateHandle can read.
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            SettingsEmailFinalArgs settingsEmailFinalArgs = (SettingsEmailFinalArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(SettingsEmailFinalArgs.class) || settingsEmailFinalArgs == null) {
                __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(settingsEmailFinalArgs));
            } else if (Serializable.class.isAssignableFrom(SettingsEmailFinalArgs.class)) {
                __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(settingsEmailFinalArgs));
            } else {
                throw new UnsupportedOperationException(SettingsEmailFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outSavedStateHandle;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        SettingsEmailFinalFragmentArgs that = (SettingsEmailFinalFragmentArgs) object;
        // Instances built here always contain the key, so this check only matters if the two maps
        // differ, and the outcome then rests on SettingsEmailFinalArgs.equals.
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
        // With a seed of 1 the result is 31 plus the value's hash, so a value hashing to 7 yields
        // 38.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsEmailFinalFragmentArgs{"
            + "args=" + getArgs()
            + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SettingsEmailFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Copies the original's map, so the builder starts with its non-null value and later edits
         * do not touch the original.
         */
        public Builder(@NonNull SettingsEmailFinalFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SettingsEmailFinalFragmentArgs build() {
            // The private constructor copies the map, so reusing this builder after build does not
            // change instances already returned.
            SettingsEmailFinalFragmentArgs result = new SettingsEmailFinalFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull SettingsEmailFinalArgs args) {
            // Runtime null check, since the annotation does not prevent null from Java callers.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SettingsEmailFinalArgs getArgs() {
            return (SettingsEmailFinalArgs) arguments.get("args");
        }
    }
}
