/*
 * Makes the navigation requests that leave the risk profile result screen. toSuccess makes one
 * toward success that carries no arguments. toQuests makes one toward the quests screen that
 * carries a RiskProfileQuestsArgs. The navigation library reads a request through getActionId and
 * getArguments, and the quests value travels in a Bundle under the key "args".
 */
package ru.zensabex.lk.risk_profile.presentation.risk_profile.result;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.risk_profile.RiskProfileQuestsArgs;
import ru.zensabex.lk.risk_profile.R;

public class RiskProfileResultFragmentDirections {
    /**
     * The constructor is private, so the class only serves its static factory methods.
     */
    private RiskProfileResultFragmentDirections() {
    }

    @NonNull
    public static NavDirections toSuccess() {
        // ActionOnlyNavDirections holds just the action id and supplies an empty argument Bundle.
        return new ActionOnlyNavDirections(R.id.toSuccess);
    }

    @NonNull
    public static RiskProfileResultFragmentDirections.ToQuests toQuests(@NonNull RiskProfileQuestsArgs args) {
        return new RiskProfileResultFragmentDirections.ToQuests(args);
    }

    /**
     * Keeps the quests value in a private map under "args". setArgs replaces that value and
     * returns the same object for chaining.
     */
    public static class ToQuests implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The constructor is private, so instances come only from toQuests. A null value throws
         * IllegalArgumentException here instead of failing later during navigation.
         */
        private ToQuests(@NonNull RiskProfileQuestsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        @NonNull
        public RiskProfileResultFragmentDirections.ToQuests setArgs(@NonNull RiskProfileQuestsArgs args) {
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
                RiskProfileQuestsArgs args = (RiskProfileQuestsArgs) this.arguments.get("args");
                // A Parcelable type is written with putParcelable and a Serializable-only type
                // with putSerializable. A type that is neither throws
                // UnsupportedOperationException when the Bundle is built. A null value takes the
                // first branch, since casting null always succeeds.
                if (Parcelable.class.isAssignableFrom(RiskProfileQuestsArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(RiskProfileQuestsArgs.class)) {
                    __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(RiskProfileQuestsArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        public int getActionId() {
            // This id tells the navigation graph which action to follow; it is fixed for every
            // ToQuests.
            return R.id.toQuests;
        }

        @NonNull
        public RiskProfileQuestsArgs getArgs() {
            return (RiskProfileQuestsArgs) this.arguments.get("args");
        }

        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                RiskProfileResultFragmentDirections.ToQuests that = (RiskProfileResultFragmentDirections.ToQuests) object;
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
            // The action id is folded in after the value's hash. A value hashing to 5 gives 31 * 1
            // + 5 = 36, and the result is 31 * 36 plus the action id.
            return 31 * __result1 + this.getActionId();
        }

        @NonNull
        public String toString() {
            return "ToQuests(actionId=" + this.getActionId() + "){args=" + this.getArgs() + "}";
        }
    }
}
