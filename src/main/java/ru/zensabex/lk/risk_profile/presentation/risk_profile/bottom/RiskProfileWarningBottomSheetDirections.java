/*
 * Builds the two navigation actions that leave the warning bottom sheet, one toward the quests
 * screen and one toward the result screen. Each action is a NavDirections that pairs an action id
 * from this module's R.id with a Bundle holding a single "args" value. The static factories
 * toQuests and toResult call private constructors that reject null, so every ToQuests and ToResult
 * holds a non-null value, and setArgs keeps that rule when it replaces the value. getArguments
 * turns the stored value into a Bundle on each call, and equals and hashCode combine the value
 * with the action id.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.bottom;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs;
import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs;
import ru.zensabex.lk.risk_profile.R;

public class RiskProfileWarningBottomSheetDirections {

    /**
     * Private so the class serves only as a holder of static factories.
     */
    private RiskProfileWarningBottomSheetDirections() {
    }

    /**
     * Only way to create a ToQuests, since its constructor is private.
     */
    @NonNull
    public static ToQuests toQuests(@NonNull RiskProfileQuestsArgs args) {
        return new ToQuests(args);
    }

    /**
     * Only way to create a ToResult from this class.
     */
    @NonNull
    public static ToResult toResult(@NonNull RiskProfileResultArgs args) {
        return new ToResult(args);
    }

    /**
     * Action toward the quests screen, carrying a RiskProfileQuestsArgs.
     */
    public static class ToQuests implements NavDirections {

        /**
         * Holds only the key "args".
         */
        private final HashMap arguments = new HashMap();

        private ToQuests(@NonNull RiskProfileQuestsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public ToQuests setArgs(@NonNull RiskProfileQuestsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A new Bundle is built on every call, so a later setArgs call is seen by later calls
            // but not by Bundles already returned.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) arguments.get("args");
                // Parcelable is chosen ahead of Serializable when the type is both; the check is
                // on the class, so it gives the same answer on every call.
                if (Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(RiskProfileQuestsArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    // Reached only when the declared type is neither Parcelable nor Serializable
                    // and the value is non-null.
                    throw new UnsupportedOperationException(
                            RiskProfileQuestsArgs.class.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // The navigation controller matches this id against an action on the current
            // destination.
            return R.id.toQuests;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RiskProfileQuestsArgs getArgs() {
            return (RiskProfileQuestsArgs) arguments.get("args");
        }

        /**
         * Also compares the action id; a ToQuests never equals a ToResult, because getClass
         * differs.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToQuests that = (ToQuests) object;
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
            // With an args hash h and action id a, the result is 31 * (31 + h) + a.
            int result = 1;
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToQuests(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Action toward the result screen, carrying a RiskProfileResultArgs; it follows the same rules
     * as ToQuests.
     */
    public static class ToResult implements NavDirections {

        private final HashMap arguments = new HashMap();

        private ToResult(@NonNull RiskProfileResultArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
        }

        @NonNull
        public ToResult setArgs(@NonNull RiskProfileResultArgs args) {
            if (args == null) {
                throw new IllegalArgumentException(
                        "Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            // A fresh Bundle on every call, with the same Parcelable-first choice as ToQuests.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                RiskProfileResultArgs args = (RiskProfileResultArgs) arguments.get("args");
                if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(
                            RiskProfileResultArgs.class.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Id of the action toward the result screen; it is compared in equals and folded into
            // hashCode.
            return R.id.toResult;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RiskProfileResultArgs getArgs() {
            return (RiskProfileResultArgs) arguments.get("args");
        }

        /**
         * Equal only to another ToResult with an equal args value and the same action id.
         */
        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToResult that = (ToResult) object;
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
            // Folds the args hash and then the action id with factor 31, starting from 1.
            int result = 1;
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToResult(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }
}
