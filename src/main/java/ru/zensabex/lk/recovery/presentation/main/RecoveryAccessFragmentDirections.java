/*
 * Builds the navigation request for the toFinal action, which carries one required
 * RecoveryFinalArgs value under the key "args". A caller gets a ToFinal from the static factory
 * and may replace the value with setArgs. The navigation library then reads getActionId to pick
 * the action and getArguments to fill the destination's bundle. The value lives in a private map
 * inside each ToFinal, and both write paths reject null.
 */
package ru.zensabex.lk.recovery.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.recovery.R;
import ru.zensabex.lk.recovery.presentation.final_screen.RecoveryFinalArgs;

public class RecoveryAccessFragmentDirections {
    /**
     * Private, so the class only hosts the factory method and the nested action type.
     */
    private RecoveryAccessFragmentDirections() {
    }

    @NonNull
    public static ToFinal toFinal(@NonNull RecoveryFinalArgs args) {
        return new ToFinal(args);
    }

    public static class ToFinal implements NavDirections {
        /**
         * Holds the single "args" entry. Only the constructor and setArgs write it, and both
         * refuse null, so getArgs returns a non-null value for every instance.
         */
        private final HashMap arguments = new HashMap();

        private ToFinal(@NonNull RecoveryFinalArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("args", args);
        }

        @NonNull
        public ToFinal setArgs(@NonNull RecoveryFinalArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                // Returns the same instance so the call can be chained onto the factory result.
                return this;
            }
        }

        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Writes nothing if the key is absent, though every ToFinal has it from construction.
            if(this.arguments.containsKey("args")) {
                RecoveryFinalArgs args = (RecoveryFinalArgs) this.arguments.get("args");
                // The branch depends on the declared type, not the runtime object. If
                // RecoveryFinalArgs implements Parcelable, the value goes in with putParcelable;
                // otherwise it must be Serializable, or the call throws
                // UnsupportedOperationException.
                if(Parcelable.class.isAssignableFrom(RecoveryFinalArgs.class) || args == null) {
                    __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else {
                    if(!Serializable.class.isAssignableFrom(RecoveryFinalArgs.class)) {
                        throw new UnsupportedOperationException(RecoveryFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
        public RecoveryFinalArgs getArgs() {
            return (RecoveryFinalArgs) this.arguments.get("args");
        }

        @Override
        public boolean equals(Object o) {
            if(this == o) {
                return true;
            } else if(o != null && this.getClass() == o.getClass()) {
                RecoveryAccessFragmentDirections.ToFinal that = (RecoveryAccessFragmentDirections.ToFinal) o;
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
            // Mixes the args hash and the action id just as equals compares them. For example, an
            // args hash of 5 and an action id of 7 give 31*1+5 = 36, then 31*36+7 = 1123.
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
