/*
 * Wraps the single required SelectIisRequisiteArgs value stored under the key "args" for this
 * screen. Values arrive through fromBundle or fromSavedStateHandle, which both fail on a missing
 * or null entry. They leave through toBundle or toSavedStateHandle, which pick Parcelable or
 * Serializable storage by checking the payload class at runtime. The nested Builder lets callers
 * assemble or adjust a value and produce a new immutable wrapper.
 */
package ru.zensabex.lk.presentation.iis_requisites;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class SelectIisRequisiteFragmentArgs implements NavArgs {

    /**
     * Only the "args" entry ever lives here; once construction ends nothing writes to it again.
     */
    @NonNull
    private final HashMap arguments = new HashMap<>();

    /**
     * Used only by the factory methods, which add "args" or throw before the object escapes.
     */
    private SelectIisRequisiteFragmentArgs() {
    }

    /**
     * Receives the Builder's map and copies it, so later Builder edits stay out of this object.
     */
    private SelectIisRequisiteFragmentArgs(@NonNull HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static SelectIisRequisiteFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SelectIisRequisiteFragmentArgs __result = new SelectIisRequisiteFragmentArgs();
        // Needed so the Bundle can resolve SelectIisRequisiteArgs, an app class, when it
        // unmarshals the stored value.
        bundle.setClassLoader(SelectIisRequisiteFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Unqualified because SelectIisRequisiteArgs sits in this same package.
            SelectIisRequisiteArgs args;
            // Fails with UnsupportedOperationException when the payload class could not travel in
            // a Bundle at all, before any read is attempted.
            if (!Parcelable.class.isAssignableFrom(SelectIisRequisiteArgs.class) &&
                    !Serializable.class.isAssignableFrom(SelectIisRequisiteArgs.class)) {
                throw new UnsupportedOperationException(SelectIisRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // Unchecked cast: a foreign type stored under "args" surfaces as ClassCastException
            // here.
            args = (SelectIisRequisiteArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            // No default exists, so omitting "args" when navigating makes this screen fail while
            // reading its arguments.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @NonNull
    public static SelectIisRequisiteFragmentArgs fromSavedStateHandle(
            @NonNull SavedStateHandle savedStateHandle) {
        SelectIisRequisiteFragmentArgs __result = new SelectIisRequisiteFragmentArgs();
        SelectIisRequisiteArgs args;
        if (savedStateHandle.contains("args")) {
            // Implicit generic cast; this path skips the interface check that fromBundle performs.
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
    @NonNull
    public SelectIisRequisiteArgs getArgs() {
        // Backed by the non-null guarantees of the factories and of the Builder's value
        // constructor and setter.
        return (SelectIisRequisiteArgs) arguments.get("args");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        SelectIisRequisiteArgs args;
        if (arguments.containsKey("args")) {
            args = (SelectIisRequisiteArgs) arguments.get("args");
            // When the class implements Parcelable, or the value is null, putParcelable is used;
            // Serializable is only the fallback.
            if (Parcelable.class.isAssignableFrom(SelectIisRequisiteArgs.class) ||
                    args == null) {
                __result.putParcelable("args", Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SelectIisRequisiteArgs.class)) {
                __result.putSerializable("args", Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SelectIisRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        SelectIisRequisiteArgs args;
        if (arguments.containsKey("args")) {
            args = (SelectIisRequisiteArgs) arguments.get("args");
            // Mirrors toBundle so values saved here come back through fromSavedStateHandle in the
            // same form.
            if (Parcelable.class.isAssignableFrom(SelectIisRequisiteArgs.class) ||
                    args == null) {
                __result.set("args", Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(SelectIisRequisiteArgs.class)) {
                __result.set("args", Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(SelectIisRequisiteArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        SelectIisRequisiteFragmentArgs that = (SelectIisRequisiteFragmentArgs) object;
        // Key presence must match first; only then are the values compared, with null equal to
        // null.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        return getArgs() == null ? that.getArgs() == null : getArgs().equals(that.getArgs());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Seed 1 times 31 plus the value's hash, e.g. 31 + 7 = 38 for a hash of 7, which keeps
        // hashCode consistent with equals.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SelectIisRequisiteFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Collects a value before building; both constructors leave the map holding "args" whenever
     * their input was valid.
     */
    public static final class Builder {

        @NonNull
        private final HashMap arguments = new HashMap<>();

        public Builder(@NonNull SelectIisRequisiteFragmentArgs args) {
            // Copies the wrapper's entries, so changing this Builder cannot affect the wrapper it
            // came from.
            this.arguments.putAll(args.arguments);
        }

        public Builder(@NonNull SelectIisRequisiteArgs args) {
            // Explicit runtime check, because @NonNull alone does not stop a null caller.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public SelectIisRequisiteFragmentArgs build() {
            SelectIisRequisiteFragmentArgs result = new SelectIisRequisiteFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public SelectIisRequisiteFragmentArgs.Builder setArgs(@NonNull SelectIisRequisiteArgs args) {
            // Replaces any earlier value and returns this Builder so calls can be chained before
            // build.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Nullable
        public SelectIisRequisiteArgs getArgs() {
            return (SelectIisRequisiteArgs) arguments.get("args");
        }
    }
}
