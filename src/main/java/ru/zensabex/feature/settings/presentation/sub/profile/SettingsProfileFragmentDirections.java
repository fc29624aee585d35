/*
 * Builds the navigation actions that lead away from the profile settings screen. Five of the six
 * factories wrap a bare action id in ActionOnlyNavDirections, which carries no arguments. toFinal
 * instead returns a ToFinal that stores a required SettingsEmailFinalArgs under "args" and exposes
 * it through getArguments, the Bundle a navigation controller passes along with the action id.
 * That key and type match what SettingsEmailFinalFragmentArgs.fromBundle reads.
 */
package ru.zensabex.feature.settings.presentation.sub.profile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.settings.R;
import ru.zensabex.feature.settings.presentation.sub.email.SettingsEmailFinalArgs;

public class SettingsProfileFragmentDirections {
    /**
     * Private constructor, so the class is used only through its static factories.
     */
    private SettingsProfileFragmentDirections() {
    }

    @NonNull
    public static NavDirections toChangePhone() {
        // ActionOnlyNavDirections supplies an empty argument Bundle, so this action passes nothing
        // to its destination.
        return new ActionOnlyNavDirections(R.id.toChangePhone);
    }

    @NonNull
    public static NavDirections toChangeEmail() {
        return new ActionOnlyNavDirections(R.id.toChangeEmail);
    }

    @NonNull
    public static NavDirections toChangeAddress() {
        return new ActionOnlyNavDirections(R.id.toChangeAddress);
    }

    @NonNull
    public static NavDirections toChangeTax() {
        return new ActionOnlyNavDirections(R.id.toChangeTax);
    }

    @NonNull
    public static ToFinal toFinal(@NonNull SettingsEmailFinalArgs args) {
        // The ToFinal constructor rejects null, so a null args throws IllegalArgumentException
        // here rather than later during navigation.
        return new ToFinal(args);
    }

    @NonNull
    public static NavDirections toChangeRequisites() {
        return new ActionOnlyNavDirections(R.id.toChangeRequisites);
    }

    public static class ToFinal implements NavDirections {
        /**
         * Holds the argument until getArguments turns it into a Bundle; each call builds a new
         * Bundle from this map.
         */
        private final HashMap arguments = new HashMap();

        private ToFinal(@NonNull SettingsEmailFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Replaces the stored value, refusing null, and returns this so calls can be chained.
         */
        @NonNull
        public ToFinal setArgs(@NonNull SettingsEmailFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                SettingsEmailFinalArgs settingsEmailFinalArgs = (SettingsEmailFinalArgs) arguments.get("args");
                // Same dispatch as SettingsEmailFinalFragmentArgs.toBundle, so the Bundle holds
                // the value under "args" in the form that fromBundle expects.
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

        @Override
        public int getActionId() {
            return R.id.toFinal;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public SettingsEmailFinalArgs getArgs() {
            return (SettingsEmailFinalArgs) arguments.get("args");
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
            ToFinal that = (ToFinal) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            // getActionId returns the constant R.id.toFinal, so between two ToFinal objects this
            // check never fails and equality rests on the argument.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            // Adds the action id after the argument's hash: for an argument hashing to 5 the
            // result is 31 × (31 + 5) + actionId, which is 1116 + actionId.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToFinal(actionId=" + getActionId() + "){"
                + "args=" + getArgs()
                + "}";
        }
    }
}
