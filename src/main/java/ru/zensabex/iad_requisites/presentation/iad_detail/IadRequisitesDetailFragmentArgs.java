/*
 * Carries the single required navigation argument of the detail screen, a
 * PresentationAccrualRequisites kept under the key "args". Instances are read in through
 * fromBundle or fromSavedStateHandle, which reject a missing or null value, or are assembled
 * through Builder. They are written back out by toBundle and toSavedStateHandle under that same
 * key. The private map is the one store that getArgs, equals, hashCode and toString all read. Both
 * the Builder and the private map constructor copy entries, so a built instance does not change
 * when its Builder is modified later.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites;

public class IadRequisitesDetailFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name. Only "args" is ever put, and the map is raw, so every read casts
     * back to PresentationAccrualRequisites.
     */
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Leaves the map empty. Only the two factory methods use it, and each fills "args" or throws
     * before returning.
     */
    private IadRequisitesDetailFragmentArgs() {
    }

    /**
     * Copies the given map rather than sharing it, so later setArgs calls on the Builder that
     * supplied it do not reach this instance.
     */
    private IadRequisitesDetailFragmentArgs(@NonNull HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static IadRequisitesDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        IadRequisitesDetailFragmentArgs __result = new IadRequisitesDetailFragmentArgs();
        // The Bundle needs this module's class loader to unmarshal the
        // PresentationAccrualRequisites it holds; without it, reading a parcelled app class can
        // fail to find the class.
        bundle.setClassLoader(IadRequisitesDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Checked before reading: a type that is neither Parcelable nor Serializable cannot be
            // stored in a Bundle, so this throws even though the key is present.
            if (!Parcelable.class.isAssignableFrom(PresentationAccrualRequisites.class) && !Serializable.class.isAssignableFrom(PresentationAccrualRequisites.class)) {
                throw new UnsupportedOperationException(PresentationAccrualRequisites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                PresentationAccrualRequisites args;
                // The cast throws ClassCastException if some other type was stored under "args".
                args = (PresentationAccrualRequisites) bundle.get("args");
                if (args != null) {
                    __result.arguments.put("args", args);
                } else {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                }
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static IadRequisitesDetailFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        IadRequisitesDetailFragmentArgs __result = new IadRequisitesDetailFragmentArgs();
        // Unlike fromBundle, no class loader is set and no Parcelable or Serializable check is
        // made; the value is read and cast directly.
        if (savedStateHandle.contains("args")) {
            PresentationAccrualRequisites args;
            args = (PresentationAccrualRequisites) savedStateHandle.get("args");
            if (args != null) {
                __result.arguments.put("args", args);
            } else {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PresentationAccrualRequisites getArgs() {
        // Non-null for every instance, since the factories and Builder only ever store a non-null
        // value.
        return (PresentationAccrualRequisites) arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            PresentationAccrualRequisites args = (PresentationAccrualRequisites) arguments.get("args");
            // Parcelable takes precedence, so a type implementing both interfaces is written with
            // putParcelable. The args == null test only routes a null into the Parcelable branch,
            // where casting null succeeds.
            if (Parcelable.class.isAssignableFrom(PresentationAccrualRequisites.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(PresentationAccrualRequisites.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(PresentationAccrualRequisites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            PresentationAccrualRequisites args = (PresentationAccrualRequisites) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(PresentationAccrualRequisites.class) || args == null) {
                // Makes the same choice as toBundle, so the value round-trips through
                // fromSavedStateHandle under the same key.
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(PresentationAccrualRequisites.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(PresentationAccrualRequisites.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        IadRequisitesDetailFragmentArgs that = (IadRequisitesDetailFragmentArgs) object;
        // Compares key presence first, then the values through
        // PresentationAccrualRequisites.equals.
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
        // Hashes only the argument, which keeps it consistent with equals. A value hashing to 5
        // gives 31 * 1 + 5 = 36, and a missing value gives 31.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IadRequisitesDetailFragmentArgs{");
        sb.append("args=");
        sb.append(getArgs());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Starts either from a copy of an existing instance or from a required value, and lets the
     * value be replaced before build.
     */
    public static final class Builder {
        @NonNull
        private final HashMap arguments = new HashMap();

        /**
         * Takes a snapshot of the original's map. A null original fails with NullPointerException
         * at putAll.
         */
        public Builder(IadRequisitesDetailFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        public Builder(@NonNull PresentationAccrualRequisites args) {
            // @NonNull is only an annotation, so null has to be rejected here explicitly.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public IadRequisitesDetailFragmentArgs build() {
            // The constructor copies this map, so one Builder can build several independent
            // instances.
            IadRequisitesDetailFragmentArgs result = new IadRequisitesDetailFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull PresentationAccrualRequisites args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PresentationAccrualRequisites getArgs() {
            return (PresentationAccrualRequisites) arguments.get("args");
        }
    }
}
