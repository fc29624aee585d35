/*
 * Holds the single IadArgs argument of a destination and converts it to and from the two
 * containers navigation uses, a Bundle and a SavedStateHandle. Incoming data passes through
 * fromBundle or fromSavedStateHandle, which check that the "args" key is present and non-null
 * before wrapping it. Outgoing data leaves through toBundle or toSavedStateHandle under the same
 * key, so each pair round-trips. The Builder starts from an existing instance or from one IadArgs,
 * setArgs replaces the value, and build gives a new instance its own copy of the map. Every
 * creation path stores a non-null "args", which backs the @NonNull on getArgs.
 */
package ru.zensabex.iad_requisites.presentation.complete;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.IadArgs;

public class IadRequisitesFinalFragmentArgs implements NavArgs {
    /**
     * Raw map from argument name to value; only "args" is stored, and the outer class offers no
     * way to change it after construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used only by the two from* factories, which fill the map before returning the instance.
     */
    private IadRequisitesFinalFragmentArgs() {}

    private IadRequisitesFinalFragmentArgs(HashMap argumentsMap) {
        // Copies the entries, so a builder that keeps calling setArgs after build leaves earlier
        // instances alone; the IadArgs object itself is shared, not cloned.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static IadRequisitesFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IadRequisitesFinalFragmentArgs __result = new IadRequisitesFinalFragmentArgs();
        // Sets the class loader so the Bundle can rebuild an IadArgs from parcelled data with the
        // classes this class can load.
        bundle.setClassLoader(IadRequisitesFinalFragmentArgs.class.getClassLoader());
        // Checks run in a fixed order: missing key, then unsupported type, then null value, each
        // with its own exception.
        if (!bundle.containsKey("args")) {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(IadArgs.class) && !Serializable.class.isAssignableFrom(IadArgs.class)) {
            throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // A value of some other type under "args" fails this cast with ClassCastException
            // rather than one of the messages above.
            IadArgs args = (IadArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("args", args);
                return __result;
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    public static IadRequisitesFinalFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        IadRequisitesFinalFragmentArgs __result = new IadRequisitesFinalFragmentArgs();
        // Unlike fromBundle, this path sets no class loader and makes no Parcelable or
        // Serializable check; it only tests for the key and a non-null value.
        if (!savedStateHandle.contains("args")) {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        } else {
            IadArgs args = (IadArgs) savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                __result.arguments.put("args", args);
                return __result;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public IadArgs getArgs() {
        // Not null for instances made through this class's factories or Builder, since each of
        // them rejects a null value.
        return (IadArgs) this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // Built new on each call, under the same "args" key that fromBundle requires.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("args")) {
            IadArgs args = (IadArgs) this.arguments.get("args");
            // If IadArgs is Parcelable, or the value is null, putParcelable is used. Otherwise a
            // Serializable type goes through putSerializable and any other type throws
            // UnsupportedOperationException. A Parcelable IadArgs therefore always takes the
            // putParcelable branch, whatever the value.
            if (!Parcelable.class.isAssignableFrom(IadArgs.class) && args != null) {
                if (Serializable.class.isAssignableFrom(IadArgs.class)) {
                    __result.putSerializable("args", (Serializable) ((Serializable) Serializable.class.cast(args)));
                } else {
                    throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            }
        }

        return __result;
    }

    @SuppressLint("RestrictedApi")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Mirrors toBundle, writing with set under the same key and with the same Parcelable-first
        // choice, so fromSavedStateHandle can read the result back.
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("args")) {
            IadArgs args = (IadArgs) this.arguments.get("args");
            if (!Parcelable.class.isAssignableFrom(IadArgs.class) && args != null) {
                if (Serializable.class.isAssignableFrom(IadArgs.class)) {
                    __result.set("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            }
        }

        return __result;
    }

    /**
     * Equal when the other object is the same class, both have or both lack the "args" key and the
     * args values are equal, with two nulls counting as equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            IadRequisitesFinalFragmentArgs that = (IadRequisitesFinalFragmentArgs) object;
            if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            } else {
                if (this.getArgs() != null) {
                    if (!this.getArgs().equals(that.getArgs())) {
                        return false;
                    }
                } else if (that.getArgs() != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Gives 31 + argsHash, so an args hash of 7 yields 38; a null args adds 0 and yields 31.
        int result = 1;
        result = 31 * result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "IadRequisitesFinalFragmentArgs{args=" + this.getArgs() + "}";
    }

    /**
     * Mutable helper for producing a changed copy without touching an existing instance.
     */
    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull IadRequisitesFinalFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's map, so setArgs on this builder never alters the original.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull IadArgs args) {
            this.arguments = new HashMap();
            // Runtime null check backing up @NonNull, which the JVM does not enforce.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        @NonNull
        public IadRequisitesFinalFragmentArgs build() {
            // Each call yields a separate instance with its own map, so one builder can be reused
            // to build several.
            IadRequisitesFinalFragmentArgs result = new IadRequisitesFinalFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public IadRequisitesFinalFragmentArgs.Builder setArgs(@NonNull IadArgs args) {
            // Null throws IllegalArgumentException before anything is stored; otherwise the value
            // is replaced and this is returned for chaining.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                return this;
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IadArgs getArgs() {
            // Returns the value the builder holds right now, which is what the next build would
            // carry.
            return (IadArgs) this.arguments.get("args");
        }
    }
}
