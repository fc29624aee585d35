/*
 * Produces the NavDirections object for the action R.id.toIisFinalFragment, carrying one required
 * String under the key "productName". The static factory is the only way to create it, as the
 * constructor is private. setProductName can then replace the value, and getArguments copies it
 * into a fresh Bundle on each call. equals and hashCode cover both the argument and the action id.
 */
package ru.zensabex.lk.presentation.iis_requisites;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.lk.R;

public class SelectIisRequisiteFragmentDirections {
    /**
     * Private, so callers use only the static factory.
     */
    private SelectIisRequisiteFragmentDirections() {
    }

    @NonNull
    public static ToIisFinalFragment toIisFinalFragment(@NonNull String productName) {
        return new ToIisFinalFragment(productName);
    }

    public static class ToIisFinalFragment implements NavDirections {
        @NonNull
        private final HashMap arguments = new HashMap<>();

        /**
         * The annotation is not enforced at runtime; this check means the map always holds a
         * non-null productName.
         */
        private ToIisFinalFragment(@NonNull String productName) {
            if (productName == null) {
                throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productName", productName);
        }

        @NonNull
        public ToIisFinalFragment setProductName(@NonNull String productName) {
            if (productName == null) {
                throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("productName", productName);
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so changes made by the receiver never feed back
            // into this object.
            Bundle __result = new Bundle();
            if (arguments.containsKey("productName")) {
                String productName = (String) arguments.get("productName");
                __result.putString("productName", productName);
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id from the app's R class; navigation uses it to pick the destination, and
            // it also takes part in equals and hashCode.
            return R.id.toIisFinalFragment;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getProductName() {
            return (String) arguments.get("productName");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ToIisFinalFragment that = (ToIisFinalFragment) object;
            if (arguments.containsKey("productName") != that.arguments.containsKey("productName")) {
                return false;
            }
            // Compares the names with null-safe equality before checking the action ids.
            if (getProductName() != null ? !getProductName().equals(that.getProductName()) : that.getProductName() != null) {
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
            // Two mixing steps, e.g. a name hashing to h gives 31*(31+h) + actionId.
            result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ToIisFinalFragment(actionId=" + getActionId() + "){"
                    + "productName=" + getProductName()
                    + "}";
        }
    }
}
