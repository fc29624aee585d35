/*
 * Holds the one required "args" value of type RiskProfileWarningArgs for the warning bottom sheet,
 * and moves it between a Bundle or SavedStateHandle and a typed object. fromBundle and
 * fromSavedStateHandle read the entry under key "args" and throw when it is missing or null, so
 * every instance they return holds a non-null value. toBundle and toSavedStateHandle write the
 * value back under the same key, picking the Parcelable or Serializable slot from the declared
 * type. The Builder fills its own map and hands it to the private map constructor, and equals,
 * hashCode and toString all read the value through getArgs.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileWarningArgs;

public class RiskProfileWarningBottomSheetArgs implements NavArgs {

    /**
     * Backing map keyed by argument name; the only key ever stored here is "args".
     */
    private final HashMap arguments = new HashMap();

    /**
     * Empty instance for the two factory methods, which fill the map or throw before returning it.
     */
    private RiskProfileWarningBottomSheetArgs() {
    }

    /**
     * Used only by Builder.build; putAll copies the entries, so later setArgs calls on the builder
     * do not reach an instance already built.
     */
    private RiskProfileWarningBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Throws IllegalArgumentException when "args" is absent or maps to null, because the argument
     * has no default to fall back on.
     */
    public static RiskProfileWarningBottomSheetArgs fromBundle(Bundle bundle) {
        RiskProfileWarningBottomSheetArgs __result = new RiskProfileWarningBottomSheetArgs();
        // The class loader is set before reading so that a parcelled value can be rebuilt with the
        // classes this code was loaded with.
        bundle.setClassLoader(RiskProfileWarningBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // The test is on the declared type, not on the value, so it gives the same answer on
            // every call and fails before any read when the type can be neither parcelled nor
            // serialized.
            if (!Parcelable.class.isAssignableFrom(RiskProfileWarningArgs.class) && !Serializable.class
                    .isAssignableFrom(RiskProfileWarningArgs.class)) {
                throw new UnsupportedOperationException(
                        RiskProfileWarningArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Bundle.get returns Object; this cast throws ClassCastException if a value of another
            // type was stored under "args".
            RiskProfileWarningArgs args = (RiskProfileWarningArgs) bundle.get("args");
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
    public static RiskProfileWarningBottomSheetArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        RiskProfileWarningBottomSheetArgs __result = new RiskProfileWarningBottomSheetArgs();
        // The key is tested first so that a missing entry and a stored null produce different
        // error messages.
        if (savedStateHandle.contains("args")) {
            // The generic type of get is inferred from this assignment, so a value of another type
            // fails here with ClassCastException.
            RiskProfileWarningArgs args = savedStateHandle.get("args");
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
    public RiskProfileWarningArgs getArgs() {
        return (RiskProfileWarningArgs) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __outBundle = new Bundle();
        if (arguments.containsKey("args")) {
            RiskProfileWarningArgs args = (RiskProfileWarningArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(RiskProfileWarningArgs.class) || args == null) {
                __outBundle.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileWarningArgs.class)) {
                __outBundle.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(
                        RiskProfileWarningArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outBundle;
    }

    /**
     * Same branching as toBundle, but each call builds a fresh SavedStateHandle.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            RiskProfileWarningArgs args = (RiskProfileWarningArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(RiskProfileWarningArgs.class) || args == null) {
                __outSavedStateHandle.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(RiskProfileWarningArgs.class)) {
                __outSavedStateHandle.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(
                        RiskProfileWarningArgs.class.getName()
                                + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __outSavedStateHandle;
    }

    /**
     * Equal when both instances hold or both lack "args" and the values match by equals, with two
     * nulls counting as a match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RiskProfileWarningBottomSheetArgs that = (RiskProfileWarningBottomSheetArgs) object;
        // Key presence is compared first because get returns null both for an absent key and for a
        // stored null.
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
        return "RiskProfileWarningBottomSheetArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Mutable holder for building an instance, either from a new value or from a copy of an
     * existing instance.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        /**
         * Rejects null so that a built instance keeps the non-null rule the factories enforce.
         */
        public Builder(RiskProfileWarningArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Copies the original's entries; later setArgs calls change only the builder, never the
         * original.
         */
        public Builder(@NonNull RiskProfileWarningBottomSheetArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public RiskProfileWarningBottomSheetArgs build() {
            // Each call makes a new instance from a copy of the map, so one builder can produce
            // several independent instances.
            RiskProfileWarningBottomSheetArgs result = new RiskProfileWarningBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(RiskProfileWarningArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        public RiskProfileWarningArgs getArgs() {
            return (RiskProfileWarningArgs) arguments.get("args");
        }
    }
}
