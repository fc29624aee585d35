/*
 * Builds the navigation request for the toFinal action from the buy-referral bottom sheet,
 * carrying one required ReferralFinalArgs value under the key "args". A ToFinal comes from the
 * static factory, and setArgs can replace its value. The navigation library takes the action from
 * getActionId and the destination bundle from getArguments. The value is held in a private
 * per-instance map, and all writes reject null.
 */
package ru.zensabex.lk.referral.presentation.bottom;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.referral.R;
import ru.zensabex.lk.referral.presentation.success.ReferralFinalArgs;

public class BuyReferralBottomSheetDirections {
    /**
     * Private constructor; only the static factory and the nested action type are used.
     */
    private BuyReferralBottomSheetDirections() {
    }

    @NonNull
    public static ToFinal toFinal(@NonNull ReferralFinalArgs args) {
        return new ToFinal(args);
    }

    public static class ToFinal implements NavDirections {
        /**
         * Holds just the "args" entry. The constructor and setArgs are its only writers and both
         * throw on null, so the stored value is always present and non-null.
         */
        private final HashMap arguments = new HashMap();

        private ToFinal(@NonNull ReferralFinalArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("args", args);
        }

        @NonNull
        public ToFinal setArgs(@NonNull ReferralFinalArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                // Hands back this instance so setArgs can be chained.
                return this;
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Always holds for a built ToFinal, because construction stores the key.
            if(this.arguments.containsKey("args")) {
                ReferralFinalArgs args = (ReferralFinalArgs) this.arguments.get("args");
                // The declared type decides the format: Parcelable if ReferralFinalArgs implements
                // it, otherwise Serializable. If it implements neither, the call throws
                // UnsupportedOperationException.
                if(Parcelable.class.isAssignableFrom(ReferralFinalArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else {
                    if(!Serializable.class.isAssignableFrom(ReferralFinalArgs.class)) {
                        throw new UnsupportedOperationException(ReferralFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                }
            }

            return __result;
        }

        @IdRes
        public int getActionId() {
            return R.id.toFinal;
        }

        @NonNull
        @SuppressWarnings("ConstantConditions")
        public ReferralFinalArgs getArgs() {
            return (ReferralFinalArgs) this.arguments.get("args");
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                BuyReferralBottomSheetDirections.ToFinal that = (BuyReferralBottomSheetDirections.ToFinal) o;
                if(this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                    return false;
                } else if(this.getArgs() != null?!this.getArgs().equals(that.getArgs()):that.getArgs() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds in the args hash and then the action id. For example, 4 and 3 give 31*1+4 =
            // 35, then 31*35+3 = 1088.
            result = 31 * result + (this.getArgs() != null?this.getArgs().hashCode():0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToFinal(actionId=" + this.getActionId() + "){" + "args=" + this.getArgs() + "}";
        }
    }
}
