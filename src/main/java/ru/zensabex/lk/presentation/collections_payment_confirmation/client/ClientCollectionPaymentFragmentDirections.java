/*
 * Offers typed factory methods for the navigation actions leaving the client collection payment
 * screen, each returning a NavDirections that pairs an action id with the arguments Bundle a
 * NavController hands to the destination. Actions declared on this screen get nested classes,
 * ActionPaymentByCard and ToMultiRequisites, which keep their single required value in a private
 * map and turn it into a Bundle on demand. actionPaymentSuccess needs no arguments. The other
 * three factories forward to CollectionBuyGraphDirections and return that class's types.
 */
package ru.zensabex.lk.presentation.collections_payment_confirmation.client;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.CollectionBuyGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

public class ClientCollectionPaymentFragmentDirections {
    /**
     * Private, so the class serves only as a holder of static factories.
     */
    private ClientCollectionPaymentFragmentDirections() {
    }

    @NonNull
    public static ActionPaymentByCard actionPaymentByCard(@NonNull ClientAcquiringArgs args) {
        // The constructor throws on a null args, so the error surfaces here rather than at
        // navigation.
        return new ActionPaymentByCard(args);
    }

    @NonNull
    public static ToMultiRequisites toMultiRequisites(@NonNull ClientMultiRequisitesArgs args) {
        return new ToMultiRequisites(args);
    }

    @NonNull
    public static NavDirections actionPaymentSuccess() {
        // ActionOnlyNavDirections carries just the action id and an empty arguments Bundle, so the
        // destination receives no values from this call.
        return new ActionOnlyNavDirections(R.id.actionPaymentSuccess);
    }

    @NonNull
    public static CollectionBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(
            @NonNull FinalEasyBuyArgs args) {
        // Forwards to the graph-level action of the same name; the id and the argument handling
        // are those of CollectionBuyGraphDirections.
        return CollectionBuyGraphDirections.toFinalEasyBuy(args);
    }

    @NonNull
    public static CollectionBuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
        // Same forwarding as toFinalEasyBuy, here for the destination taking OperationsFinalArgs.
        return CollectionBuyGraphDirections.toSuccess(args);
    }

    @NonNull
    public static CollectionBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(
            @NonNull ClientRequisitesArgs args) {
        // Same forwarding again, for the requisites payment action taking ClientRequisitesArgs.
        return CollectionBuyGraphDirections.actionPaymentByRequisites(args);
    }

    /**
     * Navigation to card payment under R.id.actionPaymentByCard with one ClientAcquiringArgs under
     * "args"; the private constructor means instances come from actionPaymentByCard.
     */
    public static class ActionPaymentByCard implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionPaymentByCard(@NonNull ClientAcquiringArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public ActionPaymentByCard setArgs(@NonNull ClientAcquiringArgs args) {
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
            // Built fresh on each call, so a change made through setArgs shows up the next time
            // the arguments are read.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ClientAcquiringArgs args = (ClientAcquiringArgs) arguments.get("args");
                // Parcelable wins when the type implements both interfaces. A type with neither
                // fails here, when the Bundle is built, rather than at construction.
                if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Constant for this class, yet equals and hashCode still include it alongside the
            // value.
            return R.id.actionPaymentByCard;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientAcquiringArgs getArgs() {
            return (ClientAcquiringArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionPaymentByCard that = (ActionPaymentByCard) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Values are compared with their own equals, so two directions holding equal
            // ClientAcquiringArgs and the same action id are equal.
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
            // Folds the value hash and then the action id. A value hashing to 2 gives (31 + 2) *
            // 31 + actionId = 1023 + actionId, matching the fields equals compares.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Puts the action id before the braces so the text shows which action was built.
            return "ActionPaymentByCard(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Same shape as ActionPaymentByCard, for the multi-requisites destination with a
     * ClientMultiRequisitesArgs value; instances come from toMultiRequisites.
     */
    public static class ToMultiRequisites implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToMultiRequisites(@NonNull ClientMultiRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public ToMultiRequisites setArgs(@NonNull ClientMultiRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // Replacing the value keeps the same key, so getArguments still emits exactly one
            // entry.
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ClientMultiRequisitesArgs args = (ClientMultiRequisitesArgs) arguments.get("args");
                // Same Parcelable-first choice as in ActionPaymentByCard; a null value would pass
                // through putParcelable as null.
                if (Parcelable.class.isAssignableFrom(ClientMultiRequisitesArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientMultiRequisitesArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The NavController resolves this id against the actions reachable from the current
            // destination.
            return R.id.toMultiRequisites;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientMultiRequisitesArgs getArgs() {
            return (ClientMultiRequisitesArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToMultiRequisites that = (ToMultiRequisites) object;
            // Key presence is checked first, so a missing entry and a stored null value are not
            // treated as equal.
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
            // Same 31-based fold as ActionPaymentByCard; a null value contributes 0, giving 961 +
            // actionId.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Reads through getArgs, so the text reflects the latest setArgs call.
            return "ToMultiRequisites(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }
}
