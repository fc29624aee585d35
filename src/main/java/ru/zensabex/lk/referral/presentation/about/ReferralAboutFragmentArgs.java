/*
 * Carries the one required ReferralAboutArgs value for the about screen and moves it between an
 * instance, an Android Bundle and a SavedStateHandle, always under the key "args". The static
 * readers fromBundle and fromSavedStateHandle build an instance from stored state and fail when
 * the key is absent or holds null. toBundle and toSavedStateHandle write the value back out. The
 * nested Builder assembles an instance in code, starting from either a value or an existing
 * instance, and each build copies its map so later builder changes do not reach objects already
 * built.
 */
package ru.zensabex.lk.referral.presentation.about;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ReferralAboutFragmentArgs implements NavArgs {
    /**
     * Maps "args" to the value. It is filled only by the static readers or the Builder, each of
     * which refuses null, so getArgs is non-null on every instance.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Empty instance used by the static readers, which fill the map themselves before returning
     * it.
     */
    private ReferralAboutFragmentArgs() {
    }

    private ReferralAboutFragmentArgs(HashMap argumentsMap) {
        // Copies the entries into this instance's own map, so a Builder reused after build does
        // not change objects it already produced.
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ReferralAboutFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReferralAboutFragmentArgs __result = new ReferralAboutFragmentArgs();
        // Sets the class loader before reading so that Android can find app-defined Parcelable
        // classes when it unmarshals the stored value.
        bundle.setClassLoader(ReferralAboutFragmentArgs.class.getClassLoader());
        if(bundle.containsKey("args")) {
            // Checks the declared type. A ReferralAboutArgs that is neither Parcelable nor
            // Serializable could not have been stored in a Bundle, so this fails early with
            // UnsupportedOperationException.
            if(!Parcelable.class.isAssignableFrom(ReferralAboutArgs.class) && !Serializable.class.isAssignableFrom(ReferralAboutArgs.class)) {
                throw new UnsupportedOperationException(ReferralAboutArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            ReferralAboutArgs args;
            // A stored value of another type throws ClassCastException here.
            args = (ReferralAboutArgs)bundle.get("args");

            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("args", args);
        } else {
            // There is no default value, so an absent key is an error rather than an empty result.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static ReferralAboutFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        ReferralAboutFragmentArgs __result = new ReferralAboutFragmentArgs();
        // Follows the same rules as fromBundle: a missing key or a null value throws
        // IllegalArgumentException. This reader has no type check and no class-loader step.
        if(savedStateHandle.contains("args")) {
            ReferralAboutArgs args;
            args = (ReferralAboutArgs)savedStateHandle.get("args");

            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }

            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }

        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReferralAboutArgs getArgs() {
        return (ReferralAboutArgs)this.arguments.get("args");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // Writes nothing if the key is absent, though every instance built by the readers or the
        // Builder holds it.
        if(this.arguments.containsKey("args")) {
            ReferralAboutArgs args = (ReferralAboutArgs) this.arguments.get("args");
            // Parcelable is chosen when the declared type supports it. Otherwise Serializable is
            // used, and a type with neither throws UnsupportedOperationException.
            if(Parcelable.class.isAssignableFrom(ReferralAboutArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else {
                if(!Serializable.class.isAssignableFrom(ReferralAboutArgs.class)) {
                    throw new UnsupportedOperationException(ReferralAboutArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            }
        }

        return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if(this.arguments.containsKey("args")) {
            ReferralAboutArgs args = (ReferralAboutArgs) this.arguments.get("args");
            // Makes the same choice as toBundle, but sets the value on a fresh SavedStateHandle.
            if(Parcelable.class.isAssignableFrom(ReferralAboutArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else {
                if(!Serializable.class.isAssignableFrom(ReferralAboutArgs.class)) {
                    throw new UnsupportedOperationException(ReferralAboutArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                __result.set("args", (Serializable) Serializable.class.cast(args));
            }
        }

        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        } else if(object != null && this.getClass() == object.getClass()) {
            ReferralAboutFragmentArgs that = (ReferralAboutFragmentArgs) object;
            if(this.arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            } else if(this.getArgs() != null?!this.getArgs().equals(that.getArgs()):that.getArgs() != null) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With an args hash of 10 the result is 31*1+10 = 41, and equal instances hash alike
        // because both use the same single value.
        result = 31 * result + (this.getArgs() != null?this.getArgs().hashCode():0);
        return result;
    }

    @Override
    public String toString() {
        return "ReferralAboutFragmentArgs{" + "args=" + this.getArgs() + "}";
    }

    public static final class Builder {
        /**
         * The builder's own map, holding the same single "args" entry that build copies out.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(@NonNull ReferralAboutArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("args", args);
        }

        public Builder(@NonNull ReferralAboutFragmentArgs original) {
            // Copies the original's entries, so later setArgs calls on this builder leave the
            // original unchanged. A null original throws NullPointerException when its map is
            // read.
            this.arguments.putAll(original.arguments);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ReferralAboutFragmentArgs build() {
            // Each build gets its own copy of the map, so one builder can produce several
            // independent instances.
            ReferralAboutFragmentArgs result = new ReferralAboutFragmentArgs(this.arguments);
            return result;
        }

        @NonNull
        public ReferralAboutFragmentArgs.Builder setArgs(@NonNull ReferralAboutArgs args) {
            if(args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("args", args);
                // Returns the builder so setter calls can be chained before build.
                return this;
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public ReferralAboutArgs getArgs() {
            return (ReferralAboutArgs)this.arguments.get("args");
        }
    }
}
