/*
 * Carries one required navigation argument, a ClientOfferDetailArgs stored under the key "args",
 * into and out of the offer detail screen. The receiving side rebuilds it with fromBundle or
 * fromSavedStateHandle, and both reject a missing or null value. The sending side fills the nested
 * Builder and writes the value out with toBundle or toSavedStateHandle. All state lives in one
 * untyped map, so the key string must match on every read and write.
 */
package ru.zensabex.lk.presentation.offer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ClientOfferDetailFragmentArgs implements NavArgs {

    /**
     * Untyped map keyed by argument name. Each accessor casts the value back, so a value of
     * another type under "args" would fail only when read, with a ClassCastException.
     */
    private final HashMap arguments = new HashMap();

    private ClientOfferDetailFragmentArgs() {
    }

    /**
     * Used by Builder.build. It copies the builder's entries, so later builder changes do not
     * reach this instance.
     */
    private ClientOfferDetailFragmentArgs(@NonNull HashMap map) {
        arguments.putAll(map);
    }

    @NonNull
    public static ClientOfferDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ClientOfferDetailFragmentArgs returnValue = new ClientOfferDetailFragmentArgs();
        // The class loader is set before reading so that the stored Parcelable or Serializable
        // object can be rebuilt with this app's classes.
        bundle.setClassLoader(ClientOfferDetailFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Checked at run time against the declared type. If the type is neither Parcelable nor
            // Serializable, the value cannot be read from a Bundle and the call throws
            // UnsupportedOperationException.
            if (Parcelable.class.isAssignableFrom(ClientOfferDetailArgs.class) || Serializable.class.isAssignableFrom(ClientOfferDetailArgs.class)) {
                ClientOfferDetailArgs args = (ClientOfferDetailArgs) bundle.get("args");
                if (args == null) {
                    throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
                }
                returnValue.arguments.put("args", args);
            } else {
                throw new UnsupportedOperationException(ClientOfferDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // No default value exists, so a bundle without "args" is rejected instead of producing
            // an empty instance.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ClientOfferDetailFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ClientOfferDetailFragmentArgs returnValue = new ClientOfferDetailFragmentArgs();
        // Same key and null checks as fromBundle but without the type test, because
        // SavedStateHandle.get hands back the stored object directly.
        if (savedStateHandle.contains("args")) {
            ClientOfferDetailArgs args = savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            returnValue.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        return returnValue;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ClientOfferDetailArgs getArgs() {
        return (ClientOfferDetailArgs) arguments.get("args");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            ClientOfferDetailArgs args = (ClientOfferDetailArgs) arguments.get("args");
            // Parcelable is preferred when the type implements both interfaces. A null value also
            // goes through putParcelable, so the key is still written.
            if (Parcelable.class.isAssignableFrom(ClientOfferDetailArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ClientOfferDetailArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ClientOfferDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // An instance without the key yields an empty Bundle, which fromBundle would then reject
        // as missing the required argument.
        return __result;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            ClientOfferDetailArgs args = (ClientOfferDetailArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(ClientOfferDetailArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(ClientOfferDetailArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(ClientOfferDetailArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ClientOfferDetailFragmentArgs that = (ClientOfferDetailFragmentArgs) object;
        // Key presence is compared first, because getArgs returns null both for a missing entry
        // and for a stored null.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        return getArgs() == null ? that.getArgs() == null : getArgs().equals(that.getArgs());
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Only the args value is hashed, matching equals. For an args hash of 7 the result is 31 *
        // 1 + 7 = 38.
        result = 31 * result + (getArgs() == null ? 0 : getArgs().hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ClientOfferDetailFragmentArgs{"
                + "args=" + getArgs()
                + "}";
    }

    /**
     * Mutable collector for the sending side. The required value is set through the constructor or
     * setArgs, and build returns an instance that has no setters of its own.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        public Builder(ClientOfferDetailArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Starts from an existing instance's entries, so one value can be replaced without
         * supplying everything again.
         */
        public Builder(@NonNull ClientOfferDetailFragmentArgs original) {
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public ClientOfferDetailFragmentArgs build() {
            // The new instance takes a copy of the map, so reusing this builder afterwards leaves
            // results already built unchanged.
            ClientOfferDetailFragmentArgs result = new ClientOfferDetailFragmentArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull ClientOfferDetailArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientOfferDetailArgs getArgs() {
            return (ClientOfferDetailArgs) arguments.get("args");
        }
    }
}
