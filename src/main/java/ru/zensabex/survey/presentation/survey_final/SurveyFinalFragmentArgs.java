/*
 * Carries the required SurveyFinalArgs value for the final survey screen under the key "args" and
 * moves it between a Bundle, a SavedStateHandle and this object. fromBundle sets the class loader,
 * checks that SurveyFinalArgs is Parcelable or Serializable, then reads the entry.
 * fromSavedStateHandle reads the entry directly. Both reject a missing or null value, so a parsed
 * instance always has args. Builder offers a null-checked way to create or copy an instance, and
 * toBundle and toSavedStateHandle write the value back under the same key.
 */
package ru.zensabex.survey.presentation.survey_final;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.SurveyFinalArgs;

public class SurveyFinalFragmentArgs implements NavArgs {
	/**
	 * Raw map that holds only the "args" entry; an instance created through the parsers or through
	 * the value-taking Builder constructor always has this entry.
	 */
	private final HashMap arguments = new HashMap();

	private SurveyFinalFragmentArgs() {
	}

	/**
	 * Takes a copy of the builder's map, so the built instance and the builder can change
	 * independently.
	 */
	private SurveyFinalFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@SuppressWarnings("unchecked")
	public static SurveyFinalFragmentArgs fromBundle(Bundle bundle) {
		SurveyFinalFragmentArgs __result = new SurveyFinalFragmentArgs();
		// Without this loader the Bundle may fail to create SurveyFinalArgs when it unpacks the
		// entry.
		bundle.setClassLoader(SurveyFinalFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("args")) {
			SurveyFinalArgs args;
			// This depends only on the class of SurveyFinalArgs, so the outcome is the same on
			// every call.
			if (Parcelable.class.isAssignableFrom(SurveyFinalArgs.class) || Serializable.class.isAssignableFrom(SurveyFinalArgs.class)) {
				args = (SurveyFinalArgs) bundle.get("args");
			} else {
				throw new UnsupportedOperationException(SurveyFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			// Both a missing key and a null value throw IllegalArgumentException, so callers
			// cannot get an instance without args.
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
	public static SurveyFinalFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
		SurveyFinalFragmentArgs __result = new SurveyFinalFragmentArgs();
		if (savedStateHandle.contains("args")) {
			SurveyFinalArgs args;
			// The generic get casts whatever object the handle holds for "args" to
			// SurveyFinalArgs, with no interface check first.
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
	public SurveyFinalArgs getArgs() {
		return (SurveyFinalArgs) arguments.get("args");
	}

	@SuppressWarnings("unchecked")
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("args")) {
			SurveyFinalArgs args = (SurveyFinalArgs) arguments.get("args");
			// Parcelable is tried first and takes precedence when SurveyFinalArgs is also
			// Serializable; a null value goes through the Parcelable branch.
			if (Parcelable.class.isAssignableFrom(SurveyFinalArgs.class) || args == null) {
				__result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
			} else if (Serializable.class.isAssignableFrom(SurveyFinalArgs.class)) {
				__result.putSerializable("args", (Serializable) Serializable.class.cast(args));
			} else {
				throw new UnsupportedOperationException(SurveyFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("args")) {
			SurveyFinalArgs args = (SurveyFinalArgs) arguments.get("args");
			// Uses the same branch order as toBundle, so values written here match those written
			// to a Bundle.
			if (Parcelable.class.isAssignableFrom(SurveyFinalArgs.class) || args == null) {
				__result.set("args", (Parcelable) Parcelable.class.cast(args));
			} else if (Serializable.class.isAssignableFrom(SurveyFinalArgs.class)) {
				__result.set("args", (Serializable) Serializable.class.cast(args));
			} else {
				throw new UnsupportedOperationException(SurveyFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
		SurveyFinalFragmentArgs that = (SurveyFinalFragmentArgs) object;
		// An instance without the key never equals one that has it, even when both getArgs calls
		// would return null.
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
		// Example: if args hashes to 5, the result is 31*1+5 = 36; a null value gives 31, the same
		// as an empty map.
		result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "SurveyFinalFragmentArgs{"
				+ "args=" + getArgs()
				+ "}";
	}

	public static final class Builder {
		private final HashMap arguments = new HashMap();

		public Builder(SurveyFinalArgs args) {
			// Rejects null at once, so build() never yields an instance whose args is null from
			// this constructor.
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
		}

		public Builder(SurveyFinalFragmentArgs original) {
			// Copies every entry of the source instance, so the source keeps its value after
			// setArgs is called here.
			this.arguments.putAll(original.arguments);
		}

		public SurveyFinalFragmentArgs build() {
			SurveyFinalFragmentArgs result = new SurveyFinalFragmentArgs(arguments);
			return result;
		}

		@NonNull
		public Builder setArgs(@NonNull SurveyFinalArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public SurveyFinalArgs getArgs() {
			// Returns what the builder currently holds, which reflects the latest setArgs call.
			return (SurveyFinalArgs) arguments.get("args");
		}
	}
}
