/*
 * Carries one required SettingsDocumentsArgs value under the key "args" to a navigation
 * destination, and moves it between a Bundle, a SavedStateHandle and a typed getter. The static
 * factories read the value and reject a missing or null entry, while the nested Builder builds
 * instances directly; every path that creates an instance stores a non-null value. toBundle and
 * toSavedStateHandle write it back under the same key, so a Bundle from toBundle can be passed to
 * fromBundle to get back an equal instance.
 */
package ru.zensabex.feature.settings.presentation.sub.documents;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SettingsDocumentsFragmentArgs implements NavArgs {
    /**
     * Every method looks the value up by the literal key "args", so readers and writers here must
     * keep using that same key.
     */
    private final HashMap arguments = new HashMap();

    private SettingsDocumentsFragmentArgs() {
    }

    private SettingsDocumentsFragmentArgs(@NonNull HashMap hashMap) {
        arguments.putAll(hashMap);
    }

    @NonNull
    public static SettingsDocumentsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SettingsDocumentsFragmentArgs settingsDocumentsFragmentArgs = new SettingsDocumentsFragmentArgs();
        // Gives the Bundle this class's loader so an app-defined Parcelable or Serializable under
        // "args" can be unmarshalled; without it, reading the value can fail to find the class.
        bundle.setClassLoader(SettingsDocumentsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            SettingsDocumentsArgs settingsDocumentsArgs;
            // The test uses only the declared type, not the stored object, so the result is the
            // same on every call; a type that is neither Parcelable nor Serializable would make
            // every read throw.
            if (Parcelable.class.isAssignableFrom(SettingsDocumentsArgs.class) || Serializable.class.isAssignableFrom(SettingsDocumentsArgs.class)) {
                settingsDocumentsArgs = (SettingsDocumentsArgs) bundle.get("args");
            } else {
                throw new UnsupportedOperationException(SettingsDocumentsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A key that is present but holds null is rejected just like a missing key, only with
            // a different message.
            if (settingsDocumentsArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            
            settingsDocumentsFragmentArgs.arguments.put("args", settingsDocumentsArgs);
            return settingsDocumentsFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static SettingsDocumentsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        SettingsDocumentsFragmentArgs settingsDocumentsFragmentArgs = new SettingsDocumentsFragmentArgs();
        if (savedStateHandle.contains("args")) {
            SettingsDocumentsArgs settingsDocumentsArgs;
            // This path does no Parcelable/Serializable check and sets no class loader; it casts
            // the stored object directly, so an object of another type throws ClassCastException.
            settingsDocumentsArgs = (SettingsDocumentsArgs) savedStateHandle.get("args");
            if (settingsDocumentsArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            
            settingsDocumentsFragmentArgs.arguments.put("args", settingsDocumentsArgs);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return settingsDocumentsFragmentArgs;
    }

    @NonNull
    public SettingsDocumentsArgs getArgs() {
        // Each factory and Builder method refuses null before storing, so instances built by this
        // class return a non-null value here.
        return (SettingsDocumentsArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("args")) {
            SettingsDocumentsArgs settingsDocumentsArgs = (SettingsDocumentsArgs) arguments.get("args");
            // The null test sends a null value to putParcelable instead of the Serializable
            // branch; a non-null value uses putParcelable when the type is Parcelable, otherwise
            // putSerializable.
            if (Parcelable.class.isAssignableFrom(SettingsDocumentsArgs.class) || settingsDocumentsArgs == null) {
                __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(settingsDocumentsArgs));
            } else if (Serializable.class.isAssignableFrom(SettingsDocumentsArgs.class)) {
                __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(settingsDocumentsArgs));
            } else {
                throw new UnsupportedOperationException(SettingsDocumentsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            SettingsDocumentsArgs settingsDocumentsArgs = (SettingsDocumentsArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(SettingsDocumentsArgs.class) || settingsDocumentsArgs == null) {
                __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(settingsDocumentsArgs));
            } else if (Serializable.class.isAssignableFrom(SettingsDocumentsArgs.class)) {
                __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(settingsDocumentsArgs));
            } else {
                throw new UnsupportedOperationException(SettingsDocumentsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        SettingsDocumentsFragmentArgs that = (SettingsDocumentsFragmentArgs) object;
        // Instances built by this class always hold "args", so equality comes down to
        // SettingsDocumentsArgs.equals on the two values.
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
        // Starting from 1, the result is 31 plus the value's hash; a value hashing to 5 gives 36,
        // and a null one would give 31.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SettingsDocumentsFragmentArgs{"
            + "args=" + getArgs()
            + "}";
    }

    public static final class Builder {
        /**
         * build copies these entries into the new instance, so later setArgs calls leave built
         * objects unchanged, although the SettingsDocumentsArgs value itself is shared by
         * reference.
         */
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull SettingsDocumentsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        public Builder(@NonNull SettingsDocumentsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public SettingsDocumentsFragmentArgs build() {
            SettingsDocumentsFragmentArgs result = new SettingsDocumentsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull SettingsDocumentsArgs args) {
            // @NonNull does not stop a Java caller from passing null, so this runtime check
            // enforces the rule.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public SettingsDocumentsArgs getArgs() {
            return (SettingsDocumentsArgs) arguments.get("args");
        }
    }
}
