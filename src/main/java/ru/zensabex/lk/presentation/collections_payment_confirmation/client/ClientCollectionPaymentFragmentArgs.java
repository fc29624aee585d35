/*
 * Carries the one required navigation argument of the client collection payment screen, a
 * ClientCollectionPaymentArgs kept under the key "args", between a Bundle or SavedStateHandle and
 * typed code. fromBundle and fromSavedStateHandle read and check the value on the receiving side,
 * and toBundle and toSavedStateHandle write it back out. Builder assembles an instance by hand.
 * Each path stores into one private map, and getArgs, equals, hashCode and toString all read that
 * same entry.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClientCollectionPaymentFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name that holds the single "args" entry once filled; readers cast
     * the value back to ClientCollectionPaymentArgs.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Used by the static factories, which fill the map themselves before returning.
     */
    private ClientCollectionPaymentFragmentArgs() {
    }

    /**
     * Used by Builder.build; putAll copies the entries into this new map, so later Builder.setArgs
     * calls do not change an instance already built.
     */
    private ClientCollectionPaymentFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static ClientCollectionPaymentFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ClientCollectionPaymentFragmentArgs args = new ClientCollectionPaymentFragmentArgs();
        // The Bundle needs this class loader to recreate a Parcelable or Serializable value of an
        // app class when it is read; without it the class may not be found during unparcelling.
        bundle.setClassLoader(ClientCollectionPaymentFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // A check on the type, not the value: if ClientCollectionPaymentArgs is neither
            // Parcelable nor Serializable, the UnsupportedOperationException below is thrown even
            // though the key exists.
            if (Parcelable.class.isAssignableFrom(ClientCollectionPaymentArgs.class) || Serializable.class.isAssignableFrom(ClientCollectionPaymentArgs.class)) {
                ClientCollectionPaymentArgs args1 = (ClientCollectionPaymentArgs) bundle.get("args");
                // A present key with a null value is rejected just like a missing key, so getArgs
                // is non-null for instances made here.
                if (args1 == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                }
                args.arguments.put("args", args1);
            } else {
                throw new UnsupportedOperationException(ClientCollectionPaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return args;
    }

    @NonNull
    public static ClientCollectionPaymentFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ClientCollectionPaymentFragmentArgs args = new ClientCollectionPaymentFragmentArgs();
        // Same checks as fromBundle minus the type test, because SavedStateHandle.get hands back
        // the stored object directly.
        if (savedStateHandle.contains("args")) {
            ClientCollectionPaymentArgs args1 = savedStateHandle.get("args");
            if (args1 == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("args", args1);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return args;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientCollectionPaymentArgs getArgs() {
        // Returns the stored object itself from the map, not a copy.
        return (ClientCollectionPaymentArgs) arguments.get("args");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // The key is written only when the map has it, so an empty map yields an empty Bundle.
        if (arguments.containsKey("args")) {
            ClientCollectionPaymentArgs args = (ClientCollectionPaymentArgs) arguments.get("args");
            // Parcelable is preferred when the type implements both interfaces; a null value also
            // takes this branch and is stored as null.
            if (Parcelable.class.isAssignableFrom(ClientCollectionPaymentArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ClientCollectionPaymentArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ClientCollectionPaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        // Makes the same Parcelable-first choice as toBundle, but writes into a new
        // SavedStateHandle.
        if (arguments.containsKey("args")) {
            ClientCollectionPaymentArgs args = (ClientCollectionPaymentArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(ClientCollectionPaymentArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ClientCollectionPaymentArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ClientCollectionPaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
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
        ClientCollectionPaymentFragmentArgs that = (ClientCollectionPaymentFragmentArgs) object;
        // An instance without the key and one holding a null value both report null from getArgs,
        // so key presence is compared first to tell them apart.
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
        // Starts at 1 and folds in the value's hash. A value hashing to 5 gives 31 * 1 + 5 = 36,
        // and a null value gives 31. This agrees with equals, which also compares only that value.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ClientCollectionPaymentFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }


    /**
     * Assembles an instance in code; the first constructor demands a non-null value, the second
     * starts from an existing instance's entries.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull ClientCollectionPaymentArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        public Builder(@NonNull ClientCollectionPaymentFragmentArgs original) {
            // putAll copies map entries, not the value object, so this Builder and the original
            // share the same ClientCollectionPaymentArgs reference.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ClientCollectionPaymentFragmentArgs build() {
            ClientCollectionPaymentFragmentArgs result = new ClientCollectionPaymentFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull ClientCollectionPaymentArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // Replaces any earlier value and returns this so calls can be chained before build.
            this.arguments.put("args", args);
            return this;
        }


        @SuppressWarnings("unchecked")
        @NonNull
        public ClientCollectionPaymentArgs getArgs() {
            return (ClientCollectionPaymentArgs) arguments.get("args");
        }
    }
}
