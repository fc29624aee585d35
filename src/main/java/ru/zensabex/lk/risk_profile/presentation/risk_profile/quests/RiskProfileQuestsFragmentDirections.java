/*
 * Describes the one navigation action from the quests fragment to the result screen, as a
 * NavDirections that pairs R.id.toResult with a Bundle holding a single "args" value of type
 * RiskProfileResultArgs. The static factory toResult calls a private constructor that rejects
 * null, and setArgs keeps that rule, so getArgs never returns null. getArguments rebuilds the
 * Bundle on each call, and equals and hashCode combine the stored value with the action id.
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.quests;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileResultArgs;
import ru.zensabex.lk.risk_profile.R;

public class RiskProfileQuestsFragmentDirections {

    /**
     * Private so that only the static factory is used.
     */
    private RiskProfileQuestsFragmentDirections() {
    }

    /**
     * Sole entry point for creating the action, since ToResult's constructor is private.
     */
    @NonNull
    public static ToResult toResult(@NonNull RiskProfileResultArgs args) {
        return new ToResult(args);
    }

    public static class ToResult implements NavDirections {

        /**
         * Holds only the key "args".
         */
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
            // Built anew on every call, so Bundles already returned keep the value they were built
            // with.
            Bundle __result = new Bundle();
            if (arguments.containsKey("args")) {
                RiskProfileResultArgs args = (RiskProfileResultArgs) arguments.get("args");
                // Parcelable is preferred when the type allows both; the test is on the class, so
                // it gives the same answer on every call.
                if (Parcelable.class.isAssignableFrom(RiskProfileResultArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(RiskProfileResultArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    // Reached only for a non-null value whose declared type is neither Parcelable
                    // nor Serializable.
                    throw new UnsupportedOperationException(
                            RiskProfileResultArgs.class.getName()
                                    + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Id of the action toward the result screen, looked up from this module's R.
            return R.id.toResult;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public RiskProfileResultArgs getArgs() {
            return (RiskProfileResultArgs) arguments.get("args");
        }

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
            // With an args hash h, the result is 31 * (31 + h) + R.id.toResult.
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
