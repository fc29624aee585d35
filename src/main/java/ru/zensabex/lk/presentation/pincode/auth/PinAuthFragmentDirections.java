/*
 * Builds the navigation requests the PIN authentication screen can issue, with one static factory
 * per destination, each returning a NavDirections object that supplies an action ID and an
 * argument Bundle to a NavController. Every factory except toAgreement forwards to the same-named
 * NavGraphDirections method and returns its result unchanged. toAgreement instead builds the
 * nested ToAgreement class, which stores one AgreementArgs value in a map and writes it into a
 * Bundle only when asked. The class has a private constructor and is used only through its static
 * methods.
 */
package ru.zensabex.lk.presentation.pincode.auth;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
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

/**
 * The raw HashMap in ToAgreement is filled and read without type parameters, which is what this
 * suppression covers.
 */
@SuppressWarnings("unchecked")
public class PinAuthFragmentDirections {
    private PinAuthFragmentDirections() {
    }

    @NonNull
    public static ToAgreement toAgreement(@NonNull AgreementArgs args) {
        return new ToAgreement(args);
    }

    @NonNull
    public static NavGraphDirections.ToAttachDocs toAttachDocs(@NonNull AttachDocumentArgs args) {
        return NavGraphDirections.toAttachDocs(args);
    }

    @NonNull
    public static NavGraphDirections.ToAutopayment toAutopayment(@NonNull AutopaymentArgs args) {
        return NavGraphDirections.toAutopayment(args);
    }

    @NonNull
    public static NavDirections toChat() {
        return NavGraphDirections.toChat();
    }

    @NonNull
    public static NavGraphDirections.ToCreatePassword toCreatePassword(
            @NonNull CreatePasswordArgs args) {
        return NavGraphDirections.toCreatePassword(args);
    }

    @NonNull
    public static NavGraphDirections.ToLogin toLogin() {
        return NavGraphDirections.toLogin();
    }

    @NonNull
    public static NavDirections toOnboarding() {
        return NavGraphDirections.toOnboarding();
    }

    @NonNull
    public static NavGraphDirections.ToPaymentConfirmation toPaymentConfirmation(
            @NonNull PaymentConfirmationArgs args) {
        return NavGraphDirections.toPaymentConfirmation(args);
    }

    @NonNull
    public static NavDirections toPincodeAuth() {
        return NavGraphDirections.toPincodeAuth();
    }

    @NonNull
    public static NavGraphDirections.ToPincodeCreate toPincodeCreate(@NonNull PinCreateArgs args) {
        return NavGraphDirections.toPincodeCreate(args);
    }

    @NonNull
    public static NavGraphDirections.ToRegConfirmation toRegConfirmation(@NonNull GuestPaymentArgs args) {
        return NavGraphDirections.toRegConfirmation(args);
    }

    @NonNull
    public static NavDirections toRegMethodPicker() {
        return NavGraphDirections.toRegMethodPicker();
    }

    @NonNull
    public static NavGraphDirections.ToRegistration toRegistration(@NonNull RegistrationArgs args) {
        return NavGraphDirections.toRegistration(args);
    }

    @NonNull
    public static NavDirections toScannerDialog() {
        return NavGraphDirections.toScannerDialog();
    }

    @NonNull
    public static NavDirections toSplashFragment() {
        return NavGraphDirections.toSplashFragment();
    }

    @NonNull
    public static NavGraphDirections.ToSuccess toSuccess(@NonNull RegSuccessArgs args) {
        return NavGraphDirections.toSuccess(args);
    }

    /**
     * Holds the toAgreement action and its one argument, which setArgs can replace. Nothing is
     * written to a Bundle until getArguments runs, so a replacement made before navigation is what
     * gets sent.
     */
    public static class ToAgreement implements NavDirections {
        /**
         * The key "args" is also the Bundle key that getArguments writes, so the receiving screen
         * must read that same key.
         */
        private final HashMap arguments = new HashMap();

        private ToAgreement(@NonNull AgreementArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @Override
        public int getActionId() {
            return R.id.toAgreement;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on each call, so a later setArgs shows up in the next Bundle
            // but not in ones already returned.
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("args")) {
                AgreementArgs args = (AgreementArgs) this.arguments.get("args");
                // The Parcelable branch is taken when AgreementArgs implements Parcelable, or when
                // the value is null, because casting null to Parcelable is always legal. Otherwise
                // Serializable is tried, and a type that is neither throws here at call time, not
                // at construction.
                if (Parcelable.class.isAssignableFrom(AgreementArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(AgreementArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(AgreementArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @NonNull
        public AgreementArgs getArgs() {
            return (AgreementArgs) this.arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToAgreement that = (ToAgreement) object;
            // Checks key presence first, then compares values with a null-tolerant equals, then
            // compares action IDs, so two requests are equal only when both the argument and the
            // target match.
            if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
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
            // Worked example: with an args hash of 2, result goes from 1 to 31*1+2 = 33, then to
            // 31*33 + actionId = 1023 + actionId.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToAgreement(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }

        @NonNull
        public ToAgreement setArgs(@NonNull AgreementArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }
    }
}
