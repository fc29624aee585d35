/*
 * Wraps the toShowcaseCollectionPurchaseFragment navigation action as a NavDirections object that
 * carries one required argument to its destination. Callers get an instance from the static
 * factory and may swap the argument with setArgs. The navigation library then reads getActionId
 * and getArguments. The argument is kept in a map under the key "args", and each getArguments call
 * copies it into a new Bundle under that same key.
 */
package ru.zensabex.lk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.CollectionSumPickerArgs;

public class NewsDetailsGraphDirections {

    /**
     * Private because only the static factory is meant to be used; this holder class has no state.
     */
    private NewsDetailsGraphDirections() {
    }

    public static ToShowcaseCollectionPurchaseFragment toShowcaseCollectionPurchaseFragment(CollectionSumPickerArgs args) {
        return new ToShowcaseCollectionPurchaseFragment(args);
    }

    public static class ToShowcaseCollectionPurchaseFragment implements NavDirections {

        /**
         * "args" is the only key ever put here, and the Bundle uses the same key so the
         * destination can read it back.
         */
        private final HashMap arguments = new HashMap();

        private ToShowcaseCollectionPurchaseFragment(CollectionSumPickerArgs args) {
            // This check and the one in setArgs mean the map holds a non-null value from
            // construction on.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        public ToShowcaseCollectionPurchaseFragment setArgs(CollectionSumPickerArgs args) {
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
                CollectionSumPickerArgs args = (CollectionSumPickerArgs) arguments.get("args");
                // The branch depends on the declared class, not on the runtime object, so every
                // instance is bundled the same way. A type that implements neither interface fails
                // only here, when the Bundle is built, not at construction.
                if (Parcelable.class.isAssignableFrom(CollectionSumPickerArgs.class) || args == null) {
                    __outBundle.putParcelable("args", Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(CollectionSumPickerArgs.class)) {
                    __outBundle.putSerializable("args", Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(CollectionSumPickerArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public int getActionId() {
            return R.id.toShowcaseCollectionPurchaseFragment;
        }

        @SuppressWarnings("unchecked")
        public CollectionSumPickerArgs getArgs() {
            return (CollectionSumPickerArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToShowcaseCollectionPurchaseFragment that = (ToShowcaseCollectionPurchaseFragment) object;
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
            // Builds a 31-based hash in int arithmetic that wraps on overflow. For example, an
            // args hash of 5 and an action id of 7 give 31*1+5 = 36, then 31*36+7 = 1123.
            result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToShowcaseCollectionPurchaseFragment(actionId=" + getActionId() + "){" +
                    "args=" + getArgs() +
                    "}";
        }
    }
}
