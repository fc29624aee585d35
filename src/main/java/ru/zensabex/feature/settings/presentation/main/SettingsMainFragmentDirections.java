/*
 * Creates the navigation requests that lead from the settings main screen to its app-settings,
 * cards and documents destinations. Each static factory wraps one required, non-null argument
 * object in a NavDirections class and pairs it with a fixed action id from R.id. A navigation
 * controller reads getActionId to pick the action and getArguments to get a Bundle that holds the
 * argument under the key "args". The three request classes share one structure and differ only in
 * argument type and action id.
 */
package ru.zensabex.feature.settings.presentation.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.feature.settings.R;
import ru.zensabex.feature.settings.presentation.sub.app_settings.SettingsAppArgs;
import ru.zensabex.feature.settings.presentation.sub.cards.SettingsCardsArgs;
import ru.zensabex.feature.settings.presentation.sub.documents.SettingsDocumentsArgs;

public class SettingsMainFragmentDirections {
    /**
     * Private, so the class serves only as a holder for the static factory methods.
     */
    private SettingsMainFragmentDirections() {
    }

    @NonNull
    public static ToAppSettings toAppSettings(@NonNull final SettingsAppArgs args) {
        // The constructor rejects null, so a missing argument fails here at creation rather than
        // later when navigating.
        return new ToAppSettings(args);
    }

    @NonNull
    public static ToCards toCards(@NonNull final SettingsCardsArgs args) {
        return new ToCards(args);
    }

    @NonNull
    public static ToDocuments toDocuments(@NonNull final SettingsDocumentsArgs args) {
        return new ToDocuments(args);
    }

    /**
     * The argument map is private and filled by the constructor, so every instance holds a
     * non-null SettingsAppArgs under "args" from creation on.
     */
    public static class ToAppSettings implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToAppSettings(@NonNull final SettingsAppArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        /**
         * Returns this so calls can be chained. The instance is changed in place, so any holder of
         * this same request object sees the new value.
         */
        @NonNull
        public ToAppSettings setArgs(@NonNull SettingsAppArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changes to the returned Bundle do not affect
            // this request.
            final Bundle result = new Bundle();
            if (arguments.containsKey("args")) {
                final SettingsAppArgs args = (SettingsAppArgs) arguments.get("args");
                // The branch follows the declared type: Parcelable is preferred over Serializable.
                // A type that is neither fails here with UnsupportedOperationException, not at
                // construction.
                if (Parcelable.class.isAssignableFrom(SettingsAppArgs.class) || args == null) {
                    result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(SettingsAppArgs.class)) {
                    result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(SettingsAppArgs.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            // The id is fixed for the class, so two requests of this class can differ only in
            // their argument.
            return R.id.toAppSettings;
        }

        @NonNull
        public SettingsAppArgs getArgs() {
            return (SettingsAppArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            final ToAppSettings that = (ToAppSettings) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            // The action id is compared last so equals stays consistent with hashCode, which also
            // mixes in the id.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            // Example: an argument whose hashCode is 5 gives 31 + 5 = 36, then 36 * 31 + id = 1116
            // + id. A null argument would give 31 * 31 + id = 961 + id.
            final int result = 31 + (getArgs() != null ? getArgs().hashCode() : 0);
            return 31 * result + getActionId();
        }

        @Override
        public String toString() {
            // Produces text such as ToAppSettings(actionId=<id>){args=<value>}, with the id
            // printed as its integer resource value and the argument through its own toString.
            return "ToAppSettings(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    /**
     * Same structure as ToAppSettings, carrying a SettingsCardsArgs and the toCards action id.
     */
    public static class ToCards implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Private constructor: toCards is the only way to create an instance, and it fails at once
         * on a null argument.
         */
        private ToCards(@NonNull final SettingsCardsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            arguments.put("args", args);
        }

        @NonNull
        public ToCards setArgs(@NonNull SettingsCardsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            // Overwrites the single stored value, so the request always carries exactly one cards
            // argument.
            arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            final Bundle result = new Bundle();
            if (arguments.containsKey("args")) {
                final SettingsCardsArgs args = (SettingsCardsArgs) arguments.get("args");
                // Same type-driven choice as in ToAppSettings: a Parcelable SettingsCardsArgs goes
                // through putParcelable, otherwise a Serializable one goes through
                // putSerializable.
                if (Parcelable.class.isAssignableFrom(SettingsCardsArgs.class) || args == null) {
                    result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(SettingsCardsArgs.class)) {
                    result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(SettingsCardsArgs.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            // This id tells the navigation controller which action to run with the Bundle from
            // getArguments.
            return R.id.toCards;
        }

        @NonNull
        public SettingsCardsArgs getArgs() {
            return (SettingsCardsArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            final ToCards that = (ToCards) object;
            // An instance without the key never equals one that has it, even when both arguments
            // would read as null.
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            final int result = 31 + (getArgs() != null ? getArgs().hashCode() : 0);
            // Mixes the argument hash with the action id. For example, an argument hash of 0 gives
            // 31 * 31 + id = 961 + id.
            return 31 * result + getActionId();
        }

        @Override
        public String toString() {
            return "ToCards(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }

    public static class ToDocuments implements NavDirections {
        private final HashMap arguments = new HashMap();

        private ToDocuments(@NonNull final SettingsDocumentsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            // Stored under the same key "args" that getArguments reads back.
            arguments.put("args", args);
        }

        @NonNull
        public ToDocuments setArgs(@NonNull SettingsDocumentsArgs args) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as " +
                        "non-null but was passed a null value.");
            }
            // Overwrites the stored argument in place and returns this same request.
            arguments.put("args", args);
            return this;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Bundle getArguments() {
            final Bundle result = new Bundle();
            if (arguments.containsKey("args")) {
                final SettingsDocumentsArgs args = (SettingsDocumentsArgs) arguments.get("args");
                // Packs the value stored by the constructor or by setArgs. The Parcelable branch
                // wins whenever the declared type implements Parcelable.
                if (Parcelable.class.isAssignableFrom(SettingsDocumentsArgs.class) || args == null) {
                    result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
                } else if (Serializable.class.isAssignableFrom(SettingsDocumentsArgs.class)) {
                    result.putSerializable("args", (Serializable) Serializable.class.cast(args));
                } else {
                    throw new UnsupportedOperationException(SettingsDocumentsArgs.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return result;
        }

        @Override
        public int getActionId() {
            return R.id.toDocuments;
        }

        @NonNull
        public SettingsDocumentsArgs getArgs() {
            return (SettingsDocumentsArgs) arguments.get("args");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            final ToDocuments that = (ToDocuments) object;
            if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
                return false;
            }
            if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            final int result = 31 + (getArgs() != null ? getArgs().hashCode() : 0);
            // Example: an argument hash of 7 gives 31 + 7 = 38, then 38 * 31 + id = 1178 + id.
            return 31 * result + getActionId();
        }

        @Override
        public String toString() {
            // The argument is printed through its own toString, after the integer action id.
            return "ToDocuments(actionId=" + getActionId() + "){"
                    + "args=" + getArgs()
                    + "}";
        }
    }
}
