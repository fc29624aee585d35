/*
 * Creates the navigation request that moves from the sell-fund confirmation screen to the final
 * success screen. The request carries a SellProductSuccessArgs. toFinal wraps that value in a
 * ToFinal object. The navigation library reads the object through getActionId and getArguments,
 * receiving the value in a Bundle under the key "args".
 */
package ru.zensabex.lk.sell_product.presentation.confirmation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.sell_product.R;
import ru.zensabex.lk.sell_product.presentation.success.SellProductSuccessArgs;

public class SellFundConfirmationFragmentDirections {
    /**
     * The constructor is private because the class only exposes the static toFinal factory.
     */
    private SellFundConfirmationFragmentDirections() {
    }

    @NonNull
    public static SellFundConfirmationFragmentDirections.ToFinal toFinal(@NonNull SellProductSuccessArgs args) {
        return new SellFundConfirmationFragmentDirections.ToFinal(args);
    }

    /**
     * Stores the success value in a private map under "args"; setArgs swaps it and returns this
     * object for chaining.
     */
    public static class ToFinal implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Only toFinal can call this constructor. A null value is refused here with
         * IllegalArgumentException, before any navigation happens.
         */
        private ToFinal(@NonNull SellProductSuccessArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        @NonNull
        public SellFundConfirmationFragmentDirections.ToFinal setArgs(@NonNull SellProductSuccessArgs args) {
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
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("args")) {
                SellProductSuccessArgs args = (SellProductSuccessArgs) this.arguments.get("args");
                // A Parcelable class goes in with putParcelable and a Serializable-only class with
                // putSerializable. A class that is neither throws UnsupportedOperationException
                // while the Bundle is assembled. A null value would take the first branch.
                if (Parcelable.class.isAssignableFrom(SellProductSuccessArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(SellProductSuccessArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(SellProductSuccessArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        public int getActionId() {
            // The same fixed action id is returned by every ToFinal; the navigation graph uses it
            // to pick the destination.
            return R.id.toFinal;
        }

        @NonNull
        public SellProductSuccessArgs getArgs() {
            return (SellProductSuccessArgs) this.arguments.get("args");
        }

        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SellFundConfirmationFragmentDirections.ToFinal that = (SellFundConfirmationFragmentDirections.ToFinal) object;
                if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                    return false;
                } else if (this.getArgs() != null ? this.getArgs().equals(that.getArgs()) : that.getArgs() == null) {
                    return this.getActionId() == that.getActionId();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

        @SuppressWarnings("unchecked")
        public int hashCode() {
            byte __result = 1;
            int __result1 = 31 * __result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
            // The value's hash comes first, then the action id. A value hashing to 2 gives 31 * 1
            // + 2 = 33, and the result is 31 * 33 plus the action id.
            return 31 * __result1 + this.getActionId();
        }

        @NonNull
        public String toString() {
            return "ToFinal(actionId=" + this.getActionId() + "){args=" + this.getArgs() + "}";
        }
    }
}
