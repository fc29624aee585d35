/*
 * Defines the two moves the detail screen can make: to the confirmation screen carrying an
 * IadArgs, and to requisite changing carrying an IadBankSelectRequisitesArgs. Callers get each
 * action only through the static factory methods, because the action constructors are private.
 * Each action keeps its argument in a private map under the key "args". The navigation library
 * reads getActionId for the destination and getArguments for the Bundle passed along. setArgs
 * changes the action in place and returns it, so a value can be replaced before navigating.
 */
package ru.zensabex.iad_requisites.presentation.iad_detail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.R;
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs;
import ru.zensabex.lk.navigation.args.IadArgs;

public class IadRequisitesDetailFragmentDirections {
    /**
     * Private, so the class serves only as a holder of factory methods.
     */
    private IadRequisitesDetailFragmentDirections() {
    }

    @NonNull
    public static ToIadRequisitesConfirmFragment toIadRequisitesConfirmFragment(@NonNull IadArgs args) {
        return new ToIadRequisitesConfirmFragment(args);
    }

    @NonNull
    public static ToChangeRequisites toChangeRequisites(@NonNull IadBankSelectRequisitesArgs args) {
        return new ToChangeRequisites(args);
    }

    /**
     * Navigation action to the confirmation screen. Equality and hashing cover both the argument
     * and the action id.
     */
    public static class ToIadRequisitesConfirmFragment implements NavDirections {
        /**
         * Holds at most the "args" entry; the constructor guarantees that it is present and
         * non-null.
         */
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ToIadRequisitesConfirmFragment(@NonNull IadArgs args) {
            // Checked explicitly because @NonNull does not stop a null at run time.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ToIadRequisitesConfirmFragment setArgs(@NonNull IadArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A fresh Bundle is built on every call, so a later setArgs call is reflected in the
            // next navigation.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                IadArgs args = (IadArgs) arguments.get("args");
                // Parcelable is tried first and takes precedence over Serializable. The args ==
                // null test only sends a null into the Parcelable branch, where casting null
                // succeeds. A type that is neither makes this throw UnsupportedOperationException
                // when the Bundle is requested, not at construction.
                if (Parcelable.class.isAssignableFrom(IadArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(IadArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(IadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Resource id of this action in the navigation graph.
            return R.id.toIadRequisitesConfirmFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IadArgs getArgs() {
            return (IadArgs) arguments.get("args");
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToIadRequisitesConfirmFragment that = (ToIadRequisitesConfirmFragment) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Compares the arguments with IadArgs.equals, then compares the action ids.
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Worked example: with args hashing to 5 and action id A, the result is (31 * 1 + 5) *
            // 31 + A = 1116 + A.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Produces text such as "ToIadRequisitesConfirmFragment(actionId=<id>){args=<value>}".
            sb.append("ToIadRequisitesConfirmFragment(actionId=").append(getActionId()).append("){");
            sb.append("args=");
            sb.append(getArgs());
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Navigation action to requisite changing. It mirrors ToIadRequisitesConfirmFragment, with
     * IadBankSelectRequisitesArgs as the argument type.
     */
    public static class ToChangeRequisites implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ToChangeRequisites(@NonNull IadBankSelectRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ToChangeRequisites setArgs(@NonNull IadBankSelectRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) arguments.get("args");
                // Uses the same precedence as the confirmation action: Parcelable first, then
                // Serializable, and otherwise an exception when the Bundle is requested.
                if (Parcelable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(IadBankSelectRequisitesArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(IadBankSelectRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Uses the same id name as the list screen's ToChangeRequisites action.
            return R.id.toChangeRequisites;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public IadBankSelectRequisitesArgs getArgs() {
            return (IadBankSelectRequisitesArgs) arguments.get("args");
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            // The list screen's ToChangeRequisites has the same action id name but is a different
            // class, so this check means it never equals an instance of this one.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToChangeRequisites that = (ToChangeRequisites) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the argument hash first, then the action id, the same way the confirmation
            // action does.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ToChangeRequisites(actionId=").append(getActionId()).append("){");
            sb.append("args=");
            sb.append(getArgs());
            sb.append("}");
            return sb.toString();
        }
    }
}
