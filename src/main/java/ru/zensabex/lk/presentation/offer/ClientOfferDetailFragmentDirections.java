/*
 * Builds the NavDirections for each action that leaves the offer detail screen. Actions that carry
 * one required argument return a nested class holding it in a map. The navigation component reads
 * that class through getActionId and getArguments, which turns the map into a Bundle. The
 * argument-free payment method action uses ActionOnlyNavDirections instead. The six methods
 * returning OfferBuyGraphDirections types only delegate to that graph-level class, so the
 * collection payment method sheet exposes the same actions too.
 */
package ru.zensabex.lk.presentation.offer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.OfferBuyGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.navigation.args.ProductDetailsArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.collections_payment_confirmation.client.ClientCollectionPaymentArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;
import ru.zensabex.lk.presentation.showcase_offer_purchase.ClientOfferAmountsEditArgs;
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs;

public class ClientOfferDetailFragmentDirections {

    private ClientOfferDetailFragmentDirections() {
    }

    /**
     * The null check runs in the nested constructor, so a null args throws
     * IllegalArgumentException from this call.
     */
    @NonNull
    public static ToClientCollectionPaymentRequisites toClientCollectionPaymentRequisites(@NonNull ClientRequisitesArgs args) {
        return new ToClientCollectionPaymentRequisites(args);
    }

    /**
     * Returns a mutable direction, so the caller can still swap the ClientCollectionPaymentArgs
     * with setArgs before navigating.
     */
    @NonNull
    public static ToPaymentConfirmation toPaymentConfirmation(@NonNull ClientCollectionPaymentArgs args) {
        return new ToPaymentConfirmation(args);
    }

    /**
     * No argument is needed, so a plain ActionOnlyNavDirections is returned and its argument
     * Bundle is empty.
     */
    @NonNull
    public static NavDirections toCollectionPaymentMethod() {
        return new ActionOnlyNavDirections(R.id.toCollectionPaymentMethod);
    }

    /**
     * Wraps the product details argument for the product details action. It is stored under the
     * same "args" key as the other directions.
     */
    @NonNull
    public static ToClientProductDetails toClientProductDetails(@NonNull ProductDetailsArgs args) {
        return new ToClientProductDetails(args);
    }

    @NonNull
    public static ToClientOfferAmountsEdit toClientOfferAmountsEdit(@NonNull ClientOfferAmountsEditArgs args) {
        return new ToClientOfferAmountsEdit(args);
    }

    /**
     * Action id and argument handling come from the graph-level class, and the caller receives
     * that class's nested type rather than one declared here.
     */
    @NonNull
    public static OfferBuyGraphDirections.ToFinalEasyBuy toFinalEasyBuy(@NonNull FinalEasyBuyArgs args) {
        return OfferBuyGraphDirections.toFinalEasyBuy(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ToAmountWarning toAmountWarning(@NonNull ConfirmDialogArgs args) {
        return OfferBuyGraphDirections.toAmountWarning(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ToSuccess toSuccess(@NonNull OperationsFinalArgs args) {
        return OfferBuyGraphDirections.toSuccess(args);
    }

    /**
     * Card and requisites payment are separate actions with different argument types,
     * ClientAcquiringArgs and ClientRequisitesArgs.
     */
    @NonNull
    public static OfferBuyGraphDirections.ActionPaymentByCard actionPaymentByCard(@NonNull ClientAcquiringArgs args) {
        return OfferBuyGraphDirections.actionPaymentByCard(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ActionPaymentByRequisites actionPaymentByRequisites(@NonNull ClientRequisitesArgs args) {
        return OfferBuyGraphDirections.actionPaymentByRequisites(args);
    }

    @NonNull
    public static OfferBuyGraphDirections.ToMultiRequisites toMultiRequisites(@NonNull ClientMultiRequisitesArgs args) {
        return OfferBuyGraphDirections.toMultiRequisites(args);
    }

    /**
     * Holds a ClientRequisitesArgs for the collection payment requisites action. The action id is
     * fixed, and only the argument can be changed after creation.
     */
    public static class ToClientCollectionPaymentRequisites implements NavDirections {

        /**
         * Single-entry map under "args". getArguments, getArgs, equals and hashCode all read this
         * entry.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so instances come from the static factory. Null is rejected here, when the
         * direction is created, rather than later when the Bundle is built.
         */
        private ToClientCollectionPaymentRequisites(@NonNull ClientRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Returns this so that calls can be chained. Replacing the value keeps the same action id.
         */
        @NonNull
        public ToClientCollectionPaymentRequisites setArgs(@NonNull ClientRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a setArgs made after one call shows up in
            // the next.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
                // The type test picks the Bundle method: Parcelable wins if both interfaces are
                // implemented, Serializable comes next, and any other type throws only when the
                // Bundle is built, not at construction.
                if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // The id comes from the navigation resources. equals and hashCode both include it.
            return R.id.toClientCollectionPaymentRequisites;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientRequisitesArgs getArgs() {
            return (ClientRequisitesArgs) arguments.get("args");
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
            ToClientCollectionPaymentRequisites that = (ToClientCollectionPaymentRequisites) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Args are compared with their own equals, so two distinct but equal values match, and
            // two nulls count as equal.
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
            // Combines the args hash and the action id with multiplier 31. For example, an args
            // hash of 5 and an action id of 100 give (31 * 1 + 5) * 31 + 100 = 1216.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The output shows the numeric action id and the args' own toString, which makes
            // logged directions easy to tell apart.
            return "ToClientCollectionPaymentRequisites(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Holds a ClientCollectionPaymentArgs for the payment confirmation action. Because equals
     * checks getClass first, it never equals a direction of another nested class, even one holding
     * the same argument object.
     */
    public static class ToPaymentConfirmation implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * Rejects null immediately, so getArgs on an instance built by toPaymentConfirmation does
         * not return null.
         */
        private ToPaymentConfirmation(@NonNull ClientCollectionPaymentArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Overwrites the single stored entry. Any Bundle built earlier keeps the old value, since
         * getArguments copies at call time.
         */
        @NonNull
        public ToPaymentConfirmation setArgs(@NonNull ClientCollectionPaymentArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ClientCollectionPaymentArgs args = (ClientCollectionPaymentArgs) arguments.get("args");
                // A ClientCollectionPaymentArgs goes into the Bundle by the same
                // Parcelable-then-Serializable choice, under the key "args" that the receiving
                // screen reads.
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

        @Override
        @IdRes
        public int getActionId() {
            // A fixed id per class. Changing it in the navigation resources changes which
            // destination the action leads to.
            return R.id.toPaymentConfirmation;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientCollectionPaymentArgs getArgs() {
            return (ClientCollectionPaymentArgs) arguments.get("args");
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
            ToPaymentConfirmation that = (ToPaymentConfirmation) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Unequal args end the comparison before the action id is checked. Both must match for
            // true.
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
            // The same 31-based mix as the other directions. An args hash of 0 and an action id of
            // 100 give 31 * 31 + 100 = 1061.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToPaymentConfirmation(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Holds a ProductDetailsArgs for the product details action. It follows the same construct,
     * set, then getArguments sequence as the classes above.
     */
    public static class ToClientProductDetails implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * Stores the value before any Bundle exists. The containsKey guard in getArguments
         * therefore passes for instances made through the factory.
         */
        private ToClientProductDetails(@NonNull ProductDetailsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        /**
         * Chains like the other setters and applies the same null check, so the stored value never
         * becomes null through this path.
         */
        @NonNull
        public ToClientProductDetails setArgs(@NonNull ProductDetailsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ProductDetailsArgs args = (ProductDetailsArgs) arguments.get("args");
                // A ProductDetailsArgs that is neither Parcelable nor Serializable makes this call
                // throw UnsupportedOperationException at navigation time.
                if (Parcelable.class.isAssignableFrom(ProductDetailsArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ProductDetailsArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ProductDetailsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // Action id for product details. It is compared in equals and mixed into hashCode.
            return R.id.toClientProductDetails;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ProductDetailsArgs getArgs() {
            return (ProductDetailsArgs) arguments.get("args");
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
            ToClientProductDetails that = (ToClientProductDetails) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Compares values, not references, so two directions built from equal
            // ProductDetailsArgs are equal.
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
            // Equal directions give equal hashes, because both methods use the same two inputs,
            // the args and the action id.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToClientProductDetails(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Holds a ClientOfferAmountsEditArgs for the action that edits offer amounts. Its structure
     * matches the other three nested directions.
     */
    public static class ToClientOfferAmountsEdit implements NavDirections {

        private final HashMap arguments = new HashMap();

        /**
         * A null value throws IllegalArgumentException with the argument name in its message.
         */
        private ToClientOfferAmountsEdit(@NonNull ClientOfferAmountsEditArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public ToClientOfferAmountsEdit setArgs(@NonNull ClientOfferAmountsEditArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // Replaces the value in place. The returned object is this same direction, not a copy.
            this.arguments.put("args", args);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                ClientOfferAmountsEditArgs args = (ClientOfferAmountsEditArgs) arguments.get("args");
                // The same Bundle encoding rule as the sibling classes is applied to
                // ClientOfferAmountsEditArgs.
                if (Parcelable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientOfferAmountsEditArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientOfferAmountsEditArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        @IdRes
        public int getActionId() {
            // The action id for amount editing. It is unique to this class within the file.
            return R.id.toClientOfferAmountsEdit;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ClientOfferAmountsEditArgs getArgs() {
            return (ClientOfferAmountsEditArgs) arguments.get("args");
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
            ToClientOfferAmountsEdit that = (ToClientOfferAmountsEdit) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Args equality is delegated to ClientOfferAmountsEditArgs.equals. A null on one side
            // only makes the result false.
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
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            // The action id is added last. For an args hash of 2 and an id of 10 the result is (31
            // + 2) * 31 + 10 = 1033.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The action id and args are rendered inline for logging or debugging output.
            return "ToClientOfferAmountsEdit(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }
}
