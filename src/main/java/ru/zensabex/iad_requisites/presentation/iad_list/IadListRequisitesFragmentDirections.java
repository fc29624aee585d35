/*
 * Defines the two moves the requisites list screen can make: to requisite changing with an
 * IadBankSelectRequisitesArgs, and to the detail screen with the selected
 * PresentationAccrualRequisites. The static factory methods are the only entry point, because the
 * action constructors are private. Each action stores its argument under the key "args", the same
 * key IadRequisitesDetailFragmentArgs.fromBundle reads. So the Bundle from
 * ToIadRequisitesDetailFragment.getArguments is what the detail screen parses on arrival. The
 * navigation library uses getActionId to pick the destination and getArguments for the values
 * handed over.
 */
package ru.zensabex.iad_requisites.presentation.iad_list;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad_requisites.R;
import ru.zensabex.iad_requisites.presentation.model.PresentationAccrualRequisites;
import ru.zensabex.iad_requisites.presentation.requisites.IadBankSelectRequisitesArgs;

public class IadListRequisitesFragmentDirections {
    /**
     * Private, so the class is only a holder for the factory methods.
     */
    private IadListRequisitesFragmentDirections() {
    }

    /**
     * A null argument makes the action constructor throw IllegalArgumentException.
     */
    @NonNull
    public static ToChangeRequisites toChangeRequisites(@NonNull IadBankSelectRequisitesArgs args) {
        return new ToChangeRequisites(args);
    }

    /**
     * The argument passed here becomes the value that IadRequisitesDetailFragmentArgs.getArgs
     * returns on the detail screen.
     */
    @NonNull
    public static ToIadRequisitesDetailFragment toIadRequisitesDetailFragment(
            @NonNull PresentationAccrualRequisites args) {
        return new ToIadRequisitesDetailFragment(args);
    }

    /**
     * Navigation action to requisite changing. It is a different class from the detail screen's
     * action of the same name, so instances of the two never compare equal.
     */
    public static class ToChangeRequisites implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ToChangeRequisites(@NonNull IadBankSelectRequisitesArgs args) {
            // @NonNull is not enforced at run time, so null is rejected here.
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
            // The Bundle is built anew on each call, so a value set through setArgs after creation
            // is what gets sent.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                IadBankSelectRequisitesArgs args = (IadBankSelectRequisitesArgs) arguments.get("args");
                // Parcelable wins over Serializable when both are implemented. The args == null
                // test only sends a null into the Parcelable branch. A type implementing neither
                // interface causes UnsupportedOperationException here, when navigation asks for
                // the arguments.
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
            // Action id in this module's navigation graph.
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
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToChangeRequisites that = (ToChangeRequisites) object;
            // Key presence must match before the values themselves are compared.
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
            // Example: an argument hashing to 0 and action id A give (31 * 1 + 0) * 31 + A = 961 +
            // A. A null argument gives the same result.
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

    /**
     * Navigation action to the detail screen, carrying the chosen requisites.
     */
    public static class ToIadRequisitesDetailFragment implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ToIadRequisitesDetailFragment(@NonNull PresentationAccrualRequisites args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // Stored under "args", the key that fromBundle and fromSavedStateHandle look up on the
            // detail screen. Renaming it on one side only would make those methods throw for a
            // missing argument.
            this.arguments.put("args", args);
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ToIadRequisitesDetailFragment setArgs(@NonNull PresentationAccrualRequisites args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // Replaces the value in place and returns this, so calls can be chained before
            // navigating.
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                PresentationAccrualRequisites args = (PresentationAccrualRequisites) arguments.get("args");
                // The branch taken does not matter to fromBundle on the detail screen, which reads
                // with bundle.get and casts. Either put method round-trips the value.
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

        @Override
        @IdRes
        public int getActionId() {
            // Resource id of the action leading to the detail destination.
            return R.id.toIadRequisitesDetailFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public PresentationAccrualRequisites getArgs() {
            return (PresentationAccrualRequisites) arguments.get("args");
        }

        @Override
        public boolean equals(@Nullable Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToIadRequisitesDetailFragment that = (ToIadRequisitesDetailFragment) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Compares through PresentationAccrualRequisites.equals, the same test
            // IadRequisitesDetailFragmentArgs.equals applies to its value.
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
            // Combines the argument hash first, then the action id, matching the fields that
            // equals compares.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Produces text such as "ToIadRequisitesDetailFragment(actionId=<id>){args=<value>}"
            // for logs and debugging.
            sb.append("ToIadRequisitesDetailFragment(actionId=").append(getActionId()).append("){");
            sb.append("args=");
            sb.append(getArgs());
            sb.append("}");
            return sb.toString();
        }
    }
}
