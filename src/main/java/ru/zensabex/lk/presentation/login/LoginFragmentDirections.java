/*
 * Supplies the navigation actions available from the login screen as NavDirections objects that a
 * NavController can follow. Three actions are defined here: toAccessRecovery and toPincodeAuth
 * carry only an action id, and toAgreement wraps a required AgreementArgs in ToAgreement. The
 * remaining factory methods forward unchanged to NavGraphDirections, so their ids and argument
 * handling are defined there. ToAgreement keeps its argument in a map and builds a Bundle only
 * when getArguments is called, choosing the Parcelable or Serializable path from the interfaces
 * AgreementArgs declares.
 */
package ru.zensabex.lk.presentation.login;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.NavGraphDirections;
import ru.zensabex.lk.R;
import ru.zensabex.lk.navigation.args.AttachDocumentArgs;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;
import ru.zensabex.lk.presentation.agreement.AgreementArgs;
import ru.zensabex.lk.presentation.pincode.create.PinCreateArgs;
import ru.zensabex.lk.presentation.registration.form.RegistrationArgs;
import ru.zensabex.lk.presentation.registration.payment.GuestPaymentArgs;
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs;
import ru.zensabex.lk.presentation.registration.success.final_screen.RegSuccessArgs;
import ru.zensabex.lk.presentation.registrationV2.password.CreatePasswordArgs;

public class LoginFragmentDirections {
    /**
     * No instances; every member is a static factory.
     */
    private LoginFragmentDirections() {
    }

    public static NavDirections toAccessRecovery() {
        // ActionOnlyNavDirections supplies an empty argument Bundle, so the destination receives
        // nothing beyond the action id.
        return new ActionOnlyNavDirections(R.id.toAccessRecovery);
    }

    /**
     * The null check runs in the ToAgreement constructor, so passing null throws
     * IllegalArgumentException here rather than at navigation time.
     */
    public static ToAgreement toAgreement(AgreementArgs agreementArgs) {
        return new ToAgreement(agreementArgs);
    }

    public static NavDirections toPincodeAuth() {
        return new ActionOnlyNavDirections(R.id.toPincodeAuth);
    }

    /**
     * Graph-level actions are re-exposed here so callers can reach every login-screen action
     * through this one class; the returned object comes from NavGraphDirections unchanged.
     */
    public static NavDirections toOnboarding() {
        return NavGraphDirections.toOnboarding();
    }

    public static NavDirections toSplashFragment() {
        return NavGraphDirections.toSplashFragment();
    }

    /**
     * Returning the specific NavGraphDirections type instead of plain NavDirections keeps that
     * type's own methods available to the caller.
     */
    public static NavGraphDirections.ToAttachDocs toAttachDocs(AttachDocumentArgs attachDocumentArgs) {
        return NavGraphDirections.toAttachDocs(attachDocumentArgs);
    }

    public static NavGraphDirections.ToRegConfirmation toRegConfirmation(GuestPaymentArgs guestPaymentArgs) {
        return NavGraphDirections.toRegConfirmation(guestPaymentArgs);
    }

    public static NavDirections toRegMethodPicker() {
        return NavGraphDirections.toRegMethodPicker();
    }

    public static NavDirections toScannerDialog() {
        return NavGraphDirections.toScannerDialog();
    }

    public static NavDirections toChat() {
        return NavGraphDirections.toChat();
    }

    public static NavGraphDirections.ToLogin toLogin() {
        return NavGraphDirections.toLogin();
    }

    public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(PaymentConfirmationArgs paymentConfirmationArgs) {
        return NavGraphDirections.toPaymentConfirmation(paymentConfirmationArgs);
    }

    public static NavGraphDirections.ToRegistration toRegistration(RegistrationArgs registrationArgs) {
        return NavGraphDirections.toRegistration(registrationArgs);
    }

    public static NavGraphDirections.ToAutopayment toAutopayment(AutopaymentArgs autopaymentArgs) {
        return NavGraphDirections.toAutopayment(autopaymentArgs);
    }

    public static NavGraphDirections.ToSuccess toSuccess(RegSuccessArgs regSuccessArgs) {
        return NavGraphDirections.toSuccess(regSuccessArgs);
    }

    public static NavGraphDirections.ToCreatePassword toCreatePassword(CreatePasswordArgs createPasswordArgs) {
        return NavGraphDirections.toCreatePassword(createPasswordArgs);
    }

    public static NavGraphDirections.ToPincodeCreate toPincodeCreate(PinCreateArgs pinCreateArgs) {
        return NavGraphDirections.toPincodeCreate(pinCreateArgs);
    }

    public static class ToAgreement
            implements NavDirections {
        /**
         * "args" is stored from construction onward; setArgs can replace it but nothing removes
         * it, so the containsKey checks below always find it.
         */
        private final HashMap arguments = new HashMap();

        private ToAgreement(AgreementArgs agreementArgs) {
            if (agreementArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", agreementArgs);
        }

        /**
         * Returns this so the replacement can be chained onto the factory call.
         */
        public ToAgreement setArgs(AgreementArgs agreementArgs) {
            if (agreementArgs == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", agreementArgs);
            return this;
        }

        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("args")) {
                AgreementArgs agreementArgs = (AgreementArgs) this.arguments.get("args");
                // Which branch runs depends only on the interfaces AgreementArgs declares; a null
                // value cannot reach here, because the constructor and setArgs reject it.
                if (Parcelable.class.isAssignableFrom(AgreementArgs.class) || agreementArgs == null) {
                    bundle.putParcelable("args", (Parcelable) Parcelable.class.cast(agreementArgs));
                } else if (Serializable.class.isAssignableFrom(AgreementArgs.class)) {
                    bundle.putSerializable("args", (Serializable) Serializable.class.cast(agreementArgs));
                } else {
                    // Reached only if AgreementArgs implements neither interface, so a type
                    // mismatch surfaces as a runtime failure when the arguments are built.
                    throw new UnsupportedOperationException(AgreementArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        public int getActionId() {
            // The NavController uses this id to find the action in the graph; equals and hashCode
            // also include it.
            return R.id.toAgreement;
        }

        public AgreementArgs getArgs() {
            return (AgreementArgs) this.arguments.get("args");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || this.getClass() != object.getClass()) {
                return false;
            }
            ToAgreement toAgreement = (ToAgreement) object;
            if (this.arguments.containsKey("args") != toAgreement.arguments.containsKey("args")) {
                return false;
            }
            // Null-safe comparison of values: two instances are equal when their args are equal
            // and their action ids match.
            if (this.getArgs() != null ? !this.getArgs().equals(toAgreement.getArgs()) : toAgreement.getArgs() != null) {
                return false;
            }
            return this.getActionId() == toAgreement.getActionId();
        }

        public int hashCode() {
            int result = 1;
            // Worked example: if the args hash to h, the result is 31 * (31 + h) +
            // R.id.toAgreement.
            result = 31 * result + ((this.getArgs() != null ? this.getArgs().hashCode() : 0));
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Prints the action id as its integer resource value and the args through their own
            // toString.
            return "ToAgreement(actionId=" + this.getActionId() + "){args=" + this.getArgs() + "}";
        }
    }

}
