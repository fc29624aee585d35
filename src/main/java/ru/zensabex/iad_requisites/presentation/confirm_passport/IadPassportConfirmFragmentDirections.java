/*
 * Packages one IadArgs value into a navigation request whose action id is
 * R.id.toIadRequisitesFinalFragment. The static factory creates a ToIadRequisitesFinalFragment and
 * setArgs may replace the value in place. The object is then used as a NavDirections through
 * getActionId and getArguments. getArguments writes the value under "args", the key
 * IadRequisitesFinalFragmentArgs.fromBundle looks for.
 */
package ru.zensabex.iad_requisites.presentation.confirm_passport;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.R;
import ru.zensabex.lk.navigation.args.IadArgs;

public class IadPassportConfirmFragmentDirections {
    /**
     * Private so this holder of the factory and nested type is never instantiated.
     */
    private IadPassportConfirmFragmentDirections() {
    }

    @NonNull
    public static ToIadRequisitesFinalFragment toIadRequisitesFinalFragment(@NonNull IadArgs args) {
        return new ToIadRequisitesFinalFragment(args);
    }

    public static class ToIadRequisitesFinalFragment implements NavDirections {
        /**
         * Map from argument name to value; "args" is the single key, and every write to it rejects
         * null.
         */
        private final HashMap arguments = new HashMap();

        private ToIadRequisitesFinalFragment(@NonNull IadArgs args) {
            // @NonNull is not checked at runtime, so null is caught here before it can be stored.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        @NonNull
        public ToIadRequisitesFinalFragment setArgs(@NonNull IadArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                return this;
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Each call makes a new Bundle, so callers can change it without touching the stored
            // value.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("args")) {
                IadArgs args = (IadArgs) this.arguments.get("args");
                // The branch follows the declared type. A Parcelable IadArgs, or a null value,
                // goes through putParcelable. A Serializable-only type uses putSerializable, and
                // any other type throws UnsupportedOperationException.
                if (!Parcelable.class.isAssignableFrom(IadArgs.class) && args != null) {
                    if (Serializable.class.isAssignableFrom(IadArgs.class)) {
                        result.putSerializable("args", (Serializable) ((Serializable) Serializable.class.cast(args)));
                    } else {
                        throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                }
            }

            return result;
        }

        public int getActionId() {
            // Fixed resource id of the action, shared by every instance and included in equals and
            // hashCode.
            return R.id.toIadRequisitesFinalFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IadArgs getArgs() {
            return (IadArgs) this.arguments.get("args");
        }

        /**
         * Equal when the classes match, "args" presence matches, the args values are equal (or
         * both null) and the action ids match.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                IadPassportConfirmFragmentDirections.ToIadRequisitesFinalFragment that = (IadPassportConfirmFragmentDirections.ToIadRequisitesFinalFragment) object;
                if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                    return false;
                } else if (this.getArgs() != null) {
                    if (!this.getArgs().equals(that.getArgs())) {
                        return false;
                    }
                } else if (that.getArgs() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Equals 31 * (31 + argsHash) + actionId; with an args hash of 1 and an action id of 3
         * that is 31 * 32 + 3 = 995, and a null args counts as 0.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Text has the form ToIadRequisitesFinalFragment(actionId=<id>){args=<args>}, with
            // args shown through its own toString.
            return "ToIadRequisitesFinalFragment(actionId=" + this.getActionId() + "){args=" + this.getArgs() + "}";
        }
    }
}
