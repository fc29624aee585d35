/*
 * Holds the login screen's single navigation argument, a LoginScreenInputType under the key
 * "type", in a private map. It converts that argument to and from a Bundle or a SavedStateHandle.
 * fromBundle and fromSavedStateHandle reject an explicit null and fall back to ALL_TYPES when the
 * key is absent, so instances they create always carry a type. Builder fills a map, starting empty
 * or from a copy, and passes it to the private map constructor; a Builder whose setType is never
 * called yields args whose getType returns null.
 */
package ru.zensabex.lk.presentation.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.domain.model.auth.LoginScreenInputType;

public class LoginFragmentArgs
        implements NavArgs {
    /**
     * Raw map keyed by argument name; "type" is the only key ever stored.
     */
    private final HashMap arguments = new HashMap();

    private LoginFragmentArgs() {
    }

    /**
     * Copies the entries, so later puts on the Builder do not alter an instance that was already
     * built.
     */
    private LoginFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static LoginFragmentArgs fromBundle(Bundle bundle) {
        LoginFragmentArgs loginFragmentArgs = new LoginFragmentArgs();
        // Set before reading, so the stored value is unmarshalled with the app's classes.
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            LoginScreenInputType loginScreenInputType;
            // Type-level guard that the value can be stored in a Bundle; an enum passes because
            // every enum is Serializable.
            if (!Parcelable.class.isAssignableFrom(LoginScreenInputType.class) && !Serializable.class.isAssignableFrom(LoginScreenInputType.class)) {
                throw new UnsupportedOperationException(LoginScreenInputType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            loginScreenInputType = (LoginScreenInputType) bundle.get("type");
            // A key that is present but holds null is an error, unlike a missing key, which falls
            // back to ALL_TYPES below.
            if (loginScreenInputType == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            loginFragmentArgs.arguments.put("type", loginScreenInputType);
        } else {
            loginFragmentArgs.arguments.put("type", LoginScreenInputType.ALL_TYPES);
        }
        return loginFragmentArgs;
    }

    public static LoginFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        LoginFragmentArgs loginFragmentArgs = new LoginFragmentArgs();
        // Same fallback rules as fromBundle, without the class-loader step or the interface check.
        if (savedStateHandle.contains("type")) {
            LoginScreenInputType loginScreenInputType = (LoginScreenInputType) savedStateHandle.get("type");
            if (loginScreenInputType == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            loginFragmentArgs.arguments.put("type", loginScreenInputType);
        } else {
            loginFragmentArgs.arguments.put("type", LoginScreenInputType.ALL_TYPES);
        }
        return loginFragmentArgs;
    }

    public LoginScreenInputType getType() {
        // Null only for instances built from a Builder that never had setType called; both factory
        // methods always store a value.
        return (LoginScreenInputType) this.arguments.get("type");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("type")) {
            LoginScreenInputType loginScreenInputType = (LoginScreenInputType) this.arguments.get("type");
            // The null test routes a null value down the Parcelable path, since putParcelable
            // accepts null. Stored values here are never null, because setType and the factories
            // reject null.
            if (Parcelable.class.isAssignableFrom(LoginScreenInputType.class) || loginScreenInputType == null) {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(loginScreenInputType));
            } else if (Serializable.class.isAssignableFrom(LoginScreenInputType.class)) {
                bundle.putSerializable("type", (Serializable) Serializable.class.cast(loginScreenInputType));
            } else {
                throw new UnsupportedOperationException(LoginScreenInputType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing key, possible only after an empty Builder, is written as ALL_TYPES, so a
            // round trip through toBundle and fromBundle turns a null type into ALL_TYPES.
            bundle.putSerializable("type", LoginScreenInputType.ALL_TYPES);
        }
        return bundle;
    }

    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("type")) {
            LoginScreenInputType loginScreenInputType = (LoginScreenInputType) this.arguments.get("type");
            if (Parcelable.class.isAssignableFrom(LoginScreenInputType.class) || loginScreenInputType == null) {
                savedStateHandle.set("type", (Parcelable) Parcelable.class.cast(loginScreenInputType));
            } else if (Serializable.class.isAssignableFrom(LoginScreenInputType.class)) {
                savedStateHandle.set("type", (Serializable) Serializable.class.cast(loginScreenInputType));
            } else {
                throw new UnsupportedOperationException(LoginScreenInputType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            savedStateHandle.set("type", LoginScreenInputType.ALL_TYPES);
        }
        return savedStateHandle;
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || this.getClass() != object.getClass()) {
            return false;
        }
        LoginFragmentArgs loginFragmentArgs = (LoginFragmentArgs) object;
        if (this.arguments.containsKey("type") != loginFragmentArgs.arguments.containsKey("type")) {
            return false;
        }
        return this.getType() == null ? loginFragmentArgs.getType() == null : this.getType().equals(loginFragmentArgs.getType());
    }

    public int hashCode() {
        int result = 1;
        // Only the type feeds the hash, matching equals: the result is 31 plus the type's hash, or
        // exactly 31 when the type is null.
        result = 31 * result + ((this.getType() != null ? this.getType().hashCode() : 0));
        return result;
    }

    public String toString() {
        return "LoginFragmentArgs{type=" + this.getType() + "}";
    }

    public static final class Builder {
        private final HashMap arguments = new HashMap();

        public Builder() {
        }

        public Builder(LoginFragmentArgs navArgs) {
            // Starts from a copy of an existing instance's map, so the type can be changed without
            // touching the source.
            this.arguments.putAll(navArgs.arguments);
        }

        public LoginFragmentArgs build() {
            return new LoginFragmentArgs(this.arguments);
        }

        public Builder setType(LoginScreenInputType loginScreenInputType) {
            // Rejecting null here means a built instance either holds a non-null type or has no
            // "type" key at all.
            if (loginScreenInputType == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", loginScreenInputType);
            return this;
        }

        public LoginScreenInputType getType() {
            return (LoginScreenInputType) this.arguments.get("type");
        }
    }

}
