/*
 * Builds six navigation requests for this graph, one per action id, and each one carries a single
 * required argument object. Every static factory wraps its argument in a small NavDirections class
 * that pairs a fixed R.id action with that object. The navigation library calls getActionId to
 * choose the action and getArguments to get a Bundle holding the object under the key "args". The
 * six classes have the same shape and differ only in argument type and action id. The instances
 * are mutable only through setArgs, and each equals, hashCode and toString reads the current
 * argument.
 */
package ru.zensabex.lk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.acquiring.ClientAcquiringArgs;
import ru.zensabex.lk.presentation.multi_requisites.ClientMultiRequisitesArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;
import ru.zensabex.ui.common.dialogs.ConfirmDialogArgs;

public class OfferBuyGraphDirections {

    /**
     * Private, so the class serves only as a namespace for the factories below.
     */
    private OfferBuyGraphDirections() {
    }

    /**
     * A null argument makes the constructor throw IllegalArgumentException, so no ToFinalEasyBuy
     * exists without an argument.
     */
    public static ToFinalEasyBuy toFinalEasyBuy(FinalEasyBuyArgs args) {
        return new ToFinalEasyBuy(args);
    }

    /**
     * Stores the given ConfirmDialogArgs reference as is, under "args", for the toAmountWarning
     * action.
     */
    public static ToAmountWarning toAmountWarning(ConfirmDialogArgs args) {
        return new ToAmountWarning(args);
    }

    /**
     * Like the other factories, this fails at creation on null rather than later at navigation
     * time.
     */
    public static ToSuccess toSuccess(OperationsFinalArgs args) {
        return new ToSuccess(args);
    }

    /**
     * Pairs the ClientAcquiringArgs object with R.id.actionPaymentByCard.
     */
    public static ActionPaymentByCard actionPaymentByCard(ClientAcquiringArgs args) {
        return new ActionPaymentByCard(args);
    }

    /**
     * Pairs the ClientRequisitesArgs object with R.id.actionPaymentByRequisites.
     */
    public static ActionPaymentByRequisites actionPaymentByRequisites(ClientRequisitesArgs args) {
        return new ActionPaymentByRequisites(args);
    }

    /**
     * Pairs the ClientMultiRequisitesArgs object with R.id.toMultiRequisites.
     */
    public static ToMultiRequisites toMultiRequisites(ClientMultiRequisitesArgs args) {
        return new ToMultiRequisites(args);
    }

    /**
     * Public so callers can hold the type and chain setArgs, while the private constructor leaves
     * the factory as the only way to create one.
     */
    public static class ToFinalEasyBuy implements NavDirections {
        /**
         * A raw HashMap that maps argument names to values. Only "args" is ever stored, and
         * getArgs casts the value back to FinalEasyBuyArgs.
         */
        private final HashMap arguments = new HashMap();

        private ToFinalEasyBuy(FinalEasyBuyArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        /**
         * Returns this so calls can be chained. A second call replaces the earlier value under the
         * same key instead of adding a new entry.
         */
        public ToFinalEasyBuy setArgs(FinalEasyBuyArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
                // Parcelable is tested before Serializable, so a type that implements both is
                // written with putParcelable.
                if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    // Reached only when the declared type implements neither interface, and then
                    // on every call for this class.
                    throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // A constant, so two instances of this class always agree on it in equals.
            return R.id.toFinalEasyBuy;
        }

        @SuppressWarnings("unchecked")
        public FinalEasyBuyArgs getArgs() {
            return (FinalEasyBuyArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToFinalEasyBuy that = (ToFinalEasyBuy) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // Compares the arguments with their own equals and treats two nulls as equal, so
            // equality depends on how FinalEasyBuyArgs defines equals.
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
            // Uses the same two values as equals, so equal objects hash alike, as HashMap and
            // HashSet require. With an args hash of 2 and an action id of 10, this gives 33, then
            // 31*33+10 = 1033.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text like ToFinalEasyBuy(actionId=<id>){args=<args text>}, where the args
            // part comes from the argument's own toString.
            return "ToFinalEasyBuy(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }

    /**
     * Carries a ConfirmDialogArgs object to the toAmountWarning action, following the same pattern
     * as ToFinalEasyBuy.
     */
    public static class ToAmountWarning implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Rejects null before storing, so getArgs returns non-null for the life of the object.
         */
        private ToAmountWarning(ConfirmDialogArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        /**
         * Mutates this instance in place. A copy already placed in a hash-based collection can
         * then land in the wrong bucket, because hashCode reads the current argument.
         */
        public ToAmountWarning setArgs(ConfirmDialogArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                ConfirmDialogArgs args = (ConfirmDialogArgs) arguments.get("args");
                // The isAssignableFrom tests ask whether ConfirmDialogArgs is a subtype of each
                // interface; Class.cast then only retypes the reference for the put call.
                if (Parcelable.class.isAssignableFrom(ConfirmDialogArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ConfirmDialogArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ConfirmDialogArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            // A new Bundle is built on each call, so changes to the returned Bundle do not reach
            // this object's map.
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.toAmountWarning;
        }

        @SuppressWarnings("unchecked")
        public ConfirmDialogArgs getArgs() {
            return (ConfirmDialogArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToAmountWarning that = (ToAmountWarning) object;
            // Both maps always contain "args" once constructed, so this check passes, and the real
            // comparison is the argument below.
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
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The class name is written out literally, so renaming the class does not change this
            // text.
            return "ToAmountWarning(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }

    /**
     * Carries an OperationsFinalArgs object for R.id.toSuccess.
     */
    public static class ToSuccess implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Fails fast with IllegalArgumentException, whose message names the parameter "args".
         */
        private ToSuccess(OperationsFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        /**
         * Replaces the stored value with the same null rule as the constructor and returns this.
         */
        public ToSuccess setArgs(OperationsFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
                // Chooses putParcelable or putSerializable from OperationsFinalArgs' declared
                // interfaces. The destination must read the value back with the matching Bundle
                // getter under "args".
                if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // The id comes from the generated resource class R; its numeric value is not fixed in
            // this code.
            return R.id.toSuccess;
        }

        @SuppressWarnings("unchecked")
        public OperationsFinalArgs getArgs() {
            return (OperationsFinalArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // getClass equality means that a subclass instance, or a different action class
            // holding an equal argument, never compares equal.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToSuccess that = (ToSuccess) object;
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
            // The null branch adds 0, and then the action id is folded in with another factor of
            // 31.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToSuccess(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }

    /**
     * Carries a ClientAcquiringArgs object for R.id.actionPaymentByCard.
     */
    public static class ActionPaymentByCard implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionPaymentByCard(ClientAcquiringArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // The argument is stored as a reference, so later changes to that object show up in
            // getArgs, equals and the next Bundle.
            arguments.put("args", args);
        }

        public ActionPaymentByCard setArgs(ClientAcquiringArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                ClientAcquiringArgs args = (ClientAcquiringArgs) arguments.get("args");
                // If ClientAcquiringArgs implements Parcelable, the object is written with
                // putParcelable.
                if (Parcelable.class.isAssignableFrom(ClientAcquiringArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientAcquiringArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    // The message names the full class through getName and says which interfaces
                    // are expected.
                    throw new UnsupportedOperationException(ClientAcquiringArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionPaymentByCard;
        }

        @SuppressWarnings("unchecked")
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
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                // Two instances are equal only when their arguments are equal by
                // ClientAcquiringArgs.equals and their action ids match.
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
            // The int arithmetic wraps silently on overflow, which is fine for a hash.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionPaymentByCard(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }

    /**
     * Carries a ClientRequisitesArgs object for R.id.actionPaymentByRequisites.
     */
    public static class ActionPaymentByRequisites implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ActionPaymentByRequisites(ClientRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        /**
         * Accepts only non-null values, so after any sequence of calls the "args" entry is still
         * present and non-null.
         */
        public ActionPaymentByRequisites setArgs(ClientRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
                // The same ordered check as the other classes: Parcelable first, then
                // Serializable, then an exception.
                if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.actionPaymentByRequisites;
        }

        @SuppressWarnings("unchecked")
        public ClientRequisitesArgs getArgs() {
            return (ClientRequisitesArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionPaymentByRequisites that = (ActionPaymentByRequisites) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            // The ternary avoids calling equals on null: when this side is null, the other side
            // must also be null.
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
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Concatenating getArgs() calls String.valueOf on the argument, so a null would print
            // as "null".
            return "ActionPaymentByRequisites(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }

    /**
     * Carries a ClientMultiRequisitesArgs object for R.id.toMultiRequisites.
     */
    public static class ToMultiRequisites implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToMultiRequisites(ClientMultiRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            // With a single argument entry, this map only ever holds one key.
            arguments.put("args", args);
        }

        public ToMultiRequisites setArgs(ClientMultiRequisitesArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("args")) {
                ClientMultiRequisitesArgs args = (ClientMultiRequisitesArgs) arguments.get("args");
                // This decides how the object travels inside the Bundle. A type that is neither
                // Parcelable nor Serializable makes getArguments throw, and navigation stops
                // there.
                if (Parcelable.class.isAssignableFrom(ClientMultiRequisitesArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(ClientMultiRequisitesArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(ClientMultiRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            // This is what links the object to the action declared for the graph; the navigation
            // library looks the action up by this id.
            return R.id.toMultiRequisites;
        }

        @SuppressWarnings("unchecked")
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
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                // The argument comparison runs before the cheaper action-id check, and the result
                // is the same either way.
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
            // For example, an args hash of 0 gives 31 from the first step, and then the action id
            // is added to 31*31 = 961.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Useful in logs to see which action and argument were requested.
            return "ToMultiRequisites(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }
}
