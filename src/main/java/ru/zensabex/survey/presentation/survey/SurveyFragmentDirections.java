/*
 * Describes the navigation action from the survey screen to the intro screen, carrying a non-null
 * SurveyIntro under the key "args". toIntro is the only way to create a ToIntro, because its
 * constructor is private. The navigation controller gets the target from getActionId, which
 * returns R.id.toIntro, and the payload from getArguments, which packs the stored value into a new
 * Bundle.
 */
package ru.zensabex.survey.presentation.survey;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.survey.SurveyIntro;
import ru.zensabex.survey.R;

public class SurveyFragmentDirections {
	private SurveyFragmentDirections() {
	}

	@NonNull
	public static ToIntro toIntro(@NonNull SurveyIntro args) {
		return new ToIntro(args);
	}

	public static class ToIntro implements NavDirections {
		/**
		 * The constructor and setArgs both reject null, so this map always holds a non-null "args"
		 * entry.
		 */
		private final HashMap arguments = new HashMap();

		private ToIntro(@NonNull SurveyIntro args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
		}

		@NonNull
		public ToIntro setArgs(@NonNull SurveyIntro args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@Override
		@SuppressWarnings("unchecked")
		@NonNull
		public Bundle getArguments() {
			// Builds a new Bundle on every call, so a caller that changes the result does not
			// change this action.
			Bundle __result = new Bundle();
			if (arguments.containsKey("args")) {
				SurveyIntro args = (SurveyIntro) arguments.get("args");
				// Which branch runs depends on the SurveyIntro class, not the value; Parcelable is
				// chosen when the class supports both interfaces.
				if (Parcelable.class.isAssignableFrom(SurveyIntro.class) || args == null) {
					__result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
				} else if (Serializable.class.isAssignableFrom(SurveyIntro.class)) {
					__result.putSerializable("args", (Serializable) Serializable.class.cast(args));
				} else {
					throw new UnsupportedOperationException(SurveyIntro.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			}
			return __result;
		}

		@Override
		public int getActionId() {
			return R.id.toIntro;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public SurveyIntro getArgs() {
			return (SurveyIntro) arguments.get("args");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ToIntro that = (ToIntro) object;
			if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
				return false;
			}
			if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
				return false;
			}
			// Two actions are equal only when both args and the action id match; since the id is
			// fixed here, args decides.
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
			// Example: if args hashes to 7, the first step gives 31+7 = 38, and the result is
			// 31*38 = 1178 plus R.id.toIntro.
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ToIntro(actionId=" + getActionId() + "){"
					+ "args=" + getArgs()
					+ "}";
		}
	}
}
