/*
 * Builds the navigation request for the action R.id.toChangePersonalDataFinal, carrying one
 * ChangePersonalDataFinalArgs value. A caller gets a ToChangePersonalDataFinal from the static
 * factory and may swap the value with setArgs. It then hands the object on as a NavDirections,
 * whose getActionId and getArguments are read when navigating. The value sits in a private map
 * under the key "args" and is copied into a new Bundle under that same key on each getArguments
 * call.
 */
package ru.zensabex.iad.presentation.tax;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.iad.R;
import ru.zensabex.iad.presentation.email.ChangePersonalDataFinalArgs;

public class TaxAndPublicOfficialFragmentDirections {
    /**
     * Private so the holder class is never instantiated; it only offers the static factory and the
     * nested direction type.
     */
    private TaxAndPublicOfficialFragmentDirections() {
    }

    /**
     * Entry point for this action; a null args is rejected with IllegalArgumentException by the
     * constructor below.
     */
    @NonNull
    public static ToChangePersonalDataFinal toChangePersonalDataFinal(@NonNull ChangePersonalDataFinalArgs args) {
        return new ToChangePersonalDataFinal(args);
    }

    public static class ToChangePersonalDataFinal implements NavDirections {
        /**
         * Raw map keyed by argument name; the only key ever stored is "args", and every path that
         * writes it first rejects null.
         */
        private final HashMap arguments = new HashMap();

        private ToChangePersonalDataFinal(@NonNull ChangePersonalDataFinalArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
            }
        }

        /**
         * Replaces the value on this same object and returns this, so calls can be chained; no
         * copy is made.
         */
        @NonNull
        public ToChangePersonalDataFinal setArgs(@NonNull ChangePersonalDataFinalArgs args) {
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
            // A fresh Bundle is built on every call, so edits to a returned Bundle never reach the
            // stored value.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("args")) {
                ChangePersonalDataFinalArgs args = (ChangePersonalDataFinalArgs) this.arguments.get("args");
                // The writer is chosen from the declared class. If ChangePersonalDataFinalArgs is
                // Parcelable, or the stored value is null, putParcelable is used. Otherwise a
                // Serializable type goes through putSerializable, and a type that is neither
                // throws UnsupportedOperationException.
                if (!Parcelable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class) && args != null) {
                    if (Serializable.class.isAssignableFrom(ChangePersonalDataFinalArgs.class)) {
                        result.putSerializable("args", (Serializable) ((Serializable) Serializable.class.cast(args)));
                    } else {
                        throw new UnsupportedOperationException(ChangePersonalDataFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                } else {
                    result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                }
            }

            return result;
        }

        public int getActionId() {
            // Resource id of the navigation action; it is the same for every instance and also
            // feeds equals and hashCode.
            return R.id.toChangePersonalDataFinal;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ChangePersonalDataFinalArgs getArgs() {
            return (ChangePersonalDataFinalArgs) this.arguments.get("args");
        }

        /**
         * Equal when the other object is the same class, both hold or both lack the "args" key,
         * the args values are equal (two nulls count as equal) and the action ids match.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                TaxAndPublicOfficialFragmentDirections.ToChangePersonalDataFinal that = (TaxAndPublicOfficialFragmentDirections.ToChangePersonalDataFinal) object;
                if (this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                    return false;
                } else if (this.getArgs() != null) {
                    if (!this.getArgs().equals(that.getArgs())) {
                        return false;
                    }
                } else if (that.getArgs() != null) {
                    return false;
                }

                return this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        /**
         * Computes 31 * (31 + argsHash) + actionId, with a null args adding 0; for example an args
         * hash of 2 and an action id of 5 give 31 * 33 + 5 = 1028.
         */
        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getArgs() != null ? this.getArgs().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Produces text of the form ToChangePersonalDataFinal(actionId=<id>){args=<args>},
            // where args is rendered through its own toString.
            return "ToChangePersonalDataFinal(actionId=" + this.getActionId() + "){args=" + this.getArgs() + "}";
        }
    }
}
