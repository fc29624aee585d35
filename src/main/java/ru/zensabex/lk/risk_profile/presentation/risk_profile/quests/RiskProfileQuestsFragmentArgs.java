/*
 * Holds the one required "args" value of type RiskProfileQuestsArgs for the quests fragment,
 * converting between that typed form and a Bundle or SavedStateHandle. The two factory methods
 * read key "args" and throw when it is missing or null, so their results always hold a non-null
 * value. The two output methods write the value back under the same key, in the Parcelable slot
 * when the declared type allows it and otherwise in the Serializable slot. The Builder keeps its
 * own map, which build copies into a new instance.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs;

public class RiskProfileQuestsFragmentArgs implements NavArgs {

    /**
     * Argument map keyed by name; only "args" is ever put here.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the factories, which either store a value or throw before returning.
     */
    private RiskProfileQuestsFragmentArgs() {
    }

    /**
     * putAll copies the builder's entries, so the builder and the built instance do not share one
     * map.
     */
    private RiskProfileQuestsFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Needs a Bundle that holds a non-null "args" entry; any other Bundle ends in
     * IllegalArgumentException.
     */
    public static RiskProfileQuestsFragmentArgs fromBundle(Bundle bundle) {
        RiskProfileQuestsFragmentArgs __result = new RiskProfileQuestsFragmentArgs();
        // Set before reading so that a parcelled value is rebuilt with this class's loader.
        bundle.setClassLoader(RiskProfileQuestsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Checks the declared type once per call and throws before any read if it can be
            // neither parcelled nor serialized.
            if (!Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) && !Serializable.class
                    .isAssignableFrom(RiskProfileQuestsArgs.class)) {
                throw new UnsupportedOperationException(
                        RiskProfileQuestsArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Fails with ClassCastException if the entry under "args" has some other type.
            RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    public static RiskProfileQuestsFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RiskProfileQuestsFragmentArgs __result = new RiskProfileQuestsFragmentArgs();
        // Testing the key first keeps "missing" and "null" as separate errors.
        if (savedStateHandle.contains("args")) {
            // The target type comes from this assignment, so a wrongly typed entry fails on this
            // line.
            RiskProfileQuestsArgs args = savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public RiskProfileQuestsArgs getArgs() {
        return (RiskProfileQuestsArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("args")) {
            RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) || args == null) {
                __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileQuestsArgs.class)) {
                __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(
                        RiskProfileQuestsArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) || args == null) {
                __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileQuestsArgs.class)) {
                __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(
                        RiskProfileQuestsArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outSavedStateHandle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RiskProfileQuestsFragmentArgs that = (RiskProfileQuestsFragmentArgs) object;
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
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RiskProfileQuestsFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Mutable holder that can start from a fresh value or from a copy of an existing instance.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Rejects null, keeping the non-null rule that fromBundle and fromSavedStateHandle apply.
         */
        public Builder(RiskProfileQuestsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Copies the original's map, so setArgs on this builder leaves the original unchanged.
         */
        public Builder(@NonNull RiskProfileQuestsFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public RiskProfileQuestsFragmentArgs build() {
            RiskProfileQuestsFragmentArgs result = new RiskProfileQuestsFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(RiskProfileQuestsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        public RiskProfileQuestsArgs getArgs() {
            return (RiskProfileQuestsArgs) arguments.get("args");
        }
    }
}
