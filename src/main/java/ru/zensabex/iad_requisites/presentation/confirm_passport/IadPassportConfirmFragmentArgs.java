/*
 * Wraps the one IadArgs argument this destination receives and moves it between a Bundle, a
 * SavedStateHandle and this object. fromBundle and fromSavedStateHandle require a non-null value
 * under "args" and throw otherwise. toBundle and toSavedStateHandle write it back under that key,
 * so reading after writing gives an equal value. The nested Builder copies an instance's map or
 * starts from one IadArgs and lets setArgs replace it. build then hands over a copy of its map. No
 * construction path leaves "args" absent or null, so getArgs can return a value without checks.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.IadArgs;

public class IadPassportConfirmFragmentArgs implements NavArgs {
    /**
     * Name-to-value map whose single key is "args"; no member of this class replaces the entry
     * once the instance exists.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Reached only from the from* factories, which store the value before the instance leaves
     * them.
     */
    private IadPassportConfirmFragmentArgs() {
    }

    private IadPassportConfirmFragmentArgs(HashMap argumentsMap) {
        // putAll copies the entries, so later edits to the builder's map do not show up here; the
        // IadArgs reference is shared, not copied.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static IadPassportConfirmFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IadPassportConfirmFragmentArgs __result = new IadPassportConfirmFragmentArgs();
        // The class loader lets the Bundle find the IadArgs class when unparcelling its contents.
        bundle.setClassLoader(IadPassportConfirmFragmentArgs.class.getClassLoader());
        // Order of checks: absent key, then a type that is neither Parcelable nor Serializable,
        // then a null value; the first failing one throws.
        if (!bundle.containsKey("args")) {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(IadArgs.class) && !Serializable.class.isAssignableFrom(IadArgs.class)) {
            throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // The cast throws ClassCastException if "args" holds an object of another type.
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
    public static IadPassportConfirmFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        IadPassportConfirmFragmentArgs __result = new IadPassportConfirmFragmentArgs();
        // Only key presence and non-null are checked on this path; there is no class-loader step
        // and no type check as in fromBundle.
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
        // Non-null for every instance built by the factories or Builder, as each refuses null.
        return (IadArgs) this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        // A new Bundle per call, keyed "args" exactly as fromBundle expects.
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("args")) {
            IadArgs args = (IadArgs) this.arguments.get("args");
            // Parcelable types, and a null value, go through putParcelable. A non-Parcelable
            // Serializable type uses putSerializable, and anything else throws
            // UnsupportedOperationException. So with a Serializable-only IadArgs and a non-null
            // value, the putSerializable branch runs.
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
        // Same branching as toBundle but stores with set, so fromSavedStateHandle reads back what
        // was written.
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
     * Equal only for the same class, matching presence of "args" and equal values, where two nulls
     * count as equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            IadPassportConfirmFragmentArgs that = (IadPassportConfirmFragmentArgs) object;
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
        // Result is 31 + argsHash: an args hash of 4 gives 35, and a null args gives 31.
        int result = 1;
        result = 31 * result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
        return result;
    }

    public String toString() {
        return "IadPassportConfirmFragmentArgs{args=" + this.getArgs() + "}";
    }

    /**
     * Builder for a modified copy; it never writes into the instance it was made from.
     */
    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull IadPassportConfirmFragmentArgs original) {
            this.arguments = new HashMap();
            // Copies the original's entries, so setArgs here leaves the original unchanged.
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull IadArgs args) {
            this.arguments = new HashMap();
            // Explicit null check, since @NonNull alone does not stop a null at runtime.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        @NonNull
        public IadPassportConfirmFragmentArgs build() {
            // A new instance with its own copy of the map is created on each call, so the builder
            // stays reusable.
            IadPassportConfirmFragmentArgs result = new IadPassportConfirmFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public IadPassportConfirmFragmentArgs.Builder setArgs(@NonNull IadArgs args) {
            // Rejects null before storing; on success the value is replaced and this is returned
            // so calls chain.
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
            // Current builder value, which the next build would carry into its instance.
            return (IadArgs) this.arguments.get("args");
        }
    }
}
