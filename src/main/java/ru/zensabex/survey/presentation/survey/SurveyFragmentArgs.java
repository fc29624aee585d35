/*
 * Carries the one required navigation argument of the final survey screen, a SurveyArgs stored
 * under the key "args", and converts it to and from a Bundle or a SavedStateHandle. Every path
 * stores the value in a raw HashMap under that one key. fromBundle and fromSavedStateHandle fill
 * the map and reject a missing or null entry. Builder fills it through null-checked setters and
 * passes it to the private map constructor. toBundle and toSavedStateHandle write the entry back
 * under the same key, so values restored from either source can be saved again unchanged.
 */
package ru.zensabex.survey.presentation.survey;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SurveyArgs;

public class SurveyFragmentArgs implements NavArgs {
	/**
	 * Name-to-value map whose only key is "args"; equals, hashCode and toString all read it
	 * through getArgs.
	 */
	private final HashMap arguments = new HashMap();

	private SurveyFragmentArgs() {
	}

	/**
	 * Copies the builder's entries, so later setArgs calls on that Builder leave an already built
	 * instance unchanged.
	 */
	private SurveyFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static SurveyFragmentArgs fromBundle(Bundle bundle) {
		SurveyFragmentArgs __result = new SurveyFragmentArgs();
		// The loader must be set before the Bundle is read, so that it can create the SurveyArgs
		// class when it unpacks the entry.
		bundle.setClassLoader(SurveyFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("args")) {
			SurveyArgs args;
			// The test looks only at the SurveyArgs class, not the value, so either every call
			// reads the entry or every call throws.
			if (Parcelable.class.isAssignableFrom(SurveyArgs.class) || Serializable.class.isAssignableFrom(SurveyArgs.class)) {
				args = (SurveyArgs) bundle.get("args");
			} else {
				throw new UnsupportedOperationException(SurveyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			// A key that is present but holds null is rejected just like a missing key, so any
			// instance returned here holds a non-null SurveyArgs.
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			} else {
				__result.arguments.put("args", args);
			}
		} else {
			throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public static SurveyFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
		SurveyFragmentArgs __result = new SurveyFragmentArgs();
		// Unlike fromBundle, this sets no class loader and does no interface check; the stored
		// object is cast through the generic get.
		if (savedStateHandle.contains("args")) {
			SurveyArgs args;
			args = savedStateHandle.get("args");
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			} else {
				__result.arguments.put("args", args);
			}
		} else {
			throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public SurveyArgs getArgs() {
		return (SurveyArgs) arguments.get("args");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("args")) {
			SurveyArgs args = (SurveyArgs) arguments.get("args");
			// When SurveyArgs is both Parcelable and Serializable, Parcelable wins; a null value
			// also takes this branch and is stored as a null Parcelable.
			if (Parcelable.class.isAssignableFrom(SurveyArgs.class) || args == null) {
				__result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
			} else if (Serializable.class.isAssignableFrom(SurveyArgs.class)) {
				__result.putSerializable("args", (Serializable) Serializable.class.cast(args));
			} else {
				throw new UnsupportedOperationException(SurveyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("args")) {
			SurveyArgs args = (SurveyArgs) arguments.get("args");
			// Follows the same branch order as toBundle, so the handle holds the value in the same
			// form a Bundle would.
			if (Parcelable.class.isAssignableFrom(SurveyArgs.class) || args == null) {
				__result.set("args", (Parcelable) Parcelable.class.cast(args));
			} else if (Serializable.class.isAssignableFrom(SurveyArgs.class)) {
				__result.set("args", (Serializable) Serializable.class.cast(args));
			} else {
				throw new UnsupportedOperationException(SurveyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		SurveyFragmentArgs that = (SurveyFragmentArgs) object;
		// Key presence is compared first, so an empty instance differs from one whose value is
		// null; after that the SurveyArgs values are compared with their own equals.
		if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
			return false;
		}
		if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Example: if args hashes to 7, the result is 31*1+7 = 38; a null args gives 31.
		result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SurveyFragmentArgs{"
				+ "args=" + getArgs()
				+ "}";
	}

	public static final class Builder {
		private final HashMap arguments = new HashMap();

		/**
		 * Stores the required value at once, so build() always yields an instance that has args.
		 */
		public Builder(SurveyArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
		}

		public Builder(SurveyFragmentArgs original) {
			// Copies the entries of an existing instance, so args can be replaced here without
			// changing that instance.
			this.arguments.putAll(original.arguments);
		}

		public SurveyFragmentArgs build() {
			SurveyFragmentArgs result = new SurveyFragmentArgs(arguments);
			return result;
		}

		@NonNull
		public Builder setArgs(@NonNull SurveyArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public SurveyArgs getArgs() {
			return (SurveyArgs) arguments.get("args");
		}
	}
}
