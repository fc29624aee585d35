/*
 * Builds navigation requests for three destinations of the buy flow. Static factories wrap a
 * required argument object in a small NavDirections holder, and the navigation library reads the
 * action id and the Bundle from that holder. Each holder keeps its one argument in a private map
 * under the key "args" and packs it into the Bundle under the same key. Equality and hashing
 * combine the argument with the action id, so two holders for the same action with equal arguments
 * compare equal.
 */
package ru.zensabex.lk;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.lk.navigation.args.FinalEasyBuyArgs;
import ru.zensabex.lk.navigation.args.OperationsFinalArgs;
import ru.zensabex.lk.presentation.registration.requisites.ClientRequisitesArgs;

/**
 * Holds only static factories; the private constructor keeps it from being instantiated.
 */
public class CollectionBuyGraphDirections {
	private CollectionBuyGraphDirections() {
	}

	/**
	 * A null args throws IllegalArgumentException here, inside the holder's constructor, rather
	 * than later at navigation time.
	 */
	public static ToFinalEasyBuy toFinalEasyBuy(
			FinalEasyBuyArgs args) {
		return new ToFinalEasyBuy(args);
	}

	public static ToSuccess toSuccess(
			OperationsFinalArgs args) {
		return new ToSuccess(args);
	}

	public static ActionPaymentByRequisites actionPaymentByRequisites(
			ClientRequisitesArgs args) {
		return new ActionPaymentByRequisites(args);
	}

	public static class ToFinalEasyBuy implements NavDirections {
		/**
		 * Raw map from argument name to value. Only the key "args" is ever written, and both
		 * writers reject null, so after construction it always holds a non-null value there.
		 */
		private final HashMap arguments = new HashMap();

		private ToFinalEasyBuy(FinalEasyBuyArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			arguments.put("args", args);
		}

		/**
		 * Replaces the stored argument and returns the same holder so calls can be chained; the
		 * null check keeps the non-null rule that getArgs relies on.
		 */
		public ToFinalEasyBuy setArgs(FinalEasyBuyArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@Override
		@NonNull
		@SuppressWarnings("unchecked")
		public Bundle getArguments() {
			Bundle __outArguments = new Bundle();
			// The storage call is chosen from the declared class, not the runtime object. A
			// Parcelable type uses putParcelable, otherwise a Serializable type uses
			// putSerializable, and a type that is neither makes every call throw
			// UnsupportedOperationException.
			if (arguments.containsKey("args")) {
				FinalEasyBuyArgs args = (FinalEasyBuyArgs) arguments.get("args");
				// The null test would send a missing value down the Parcelable path, where casting
				// null succeeds and a null entry is stored.
				if (Parcelable.class.isAssignableFrom(FinalEasyBuyArgs.class) || args == null) {
					__outArguments.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
				} else if (Serializable.class.isAssignableFrom(FinalEasyBuyArgs.class)) {
					__outArguments.putSerializable("args", (Serializable) Serializable.class.cast(args));
				} else {
					throw new UnsupportedOperationException(FinalEasyBuyArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			}
			return __outArguments;
		}

		@Override
		public int getActionId() {
			// Tells the navigation controller which action in the graph to follow; it also takes
			// part in equals and hashCode.
			return R.id.toFinalEasyBuy;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public FinalEasyBuyArgs getArgs() {
			return (FinalEasyBuyArgs) arguments.get("args");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ToFinalEasyBuy that = (ToFinalEasyBuy) object;
			// Checks presence first, so a holder lacking the key never equals one that has it,
			// then compares the values with null-tolerant equals.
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
			// Worked example: with an argument hash of 2 and an action id of 5, result goes from 1
			// to 31*1+2 = 33, then to 33*31+5 = 1028; int overflow simply wraps.
			result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			// Output looks like ToFinalEasyBuy(actionId=<id>){args=<args.toString()>}, built from
			// getArgs so it reflects any setArgs call.
			return "ToFinalEasyBuy(actionId=" + getActionId() + "){"
					+ "args=" + getArgs()
					+ "}";
		}
	}

	/**
	 * Same pattern as ToFinalEasyBuy, but carrying OperationsFinalArgs for the toSuccess action.
	 */
	public static class ToSuccess implements NavDirections {
		private final HashMap arguments = new HashMap();

		private ToSuccess(OperationsFinalArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			arguments.put("args", args);
		}

		public ToSuccess setArgs(OperationsFinalArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@Override
		@NonNull
		@SuppressWarnings("unchecked")
		public Bundle getArguments() {
			Bundle __outArguments = new Bundle();
			if (arguments.containsKey("args")) {
				OperationsFinalArgs args = (OperationsFinalArgs) arguments.get("args");
				if (Parcelable.class.isAssignableFrom(OperationsFinalArgs.class) || args == null) {
					__outArguments.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
				} else if (Serializable.class.isAssignableFrom(OperationsFinalArgs.class)) {
					__outArguments.putSerializable("args", (Serializable) Serializable.class.cast(args));
				} else {
					throw new UnsupportedOperationException(OperationsFinalArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			}
			return __outArguments;
		}

		@Override
		public int getActionId() {
			// The id differs between holder classes, but equals already rejects objects of a
			// different class through getClass.
			return R.id.toSuccess;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public OperationsFinalArgs getArgs() {
			// The cast is unchecked because the raw map returns Object; only the constructor and
			// setArgs write this key, both with OperationsFinalArgs, so the cast holds.
			return (OperationsFinalArgs) arguments.get("args");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ToSuccess that = (ToSuccess) object;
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
			result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ToSuccess(actionId=" + getActionId() + "){"
					+ "args=" + getArgs()
					+ "}";
		}
	}

	/**
	 * Carries ClientRequisitesArgs for the actionPaymentByRequisites action. It can only be
	 * created through the static factory because its constructor is private.
	 */
	public static class ActionPaymentByRequisites implements NavDirections {
		private final HashMap arguments = new HashMap();

		private ActionPaymentByRequisites(ClientRequisitesArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			arguments.put("args", args);
		}

		public ActionPaymentByRequisites setArgs(ClientRequisitesArgs args) {
			if (args == null) {
				throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("args", args);
			return this;
		}

		@Override
		@NonNull
		@SuppressWarnings("unchecked")
		public Bundle getArguments() {
			Bundle __outArguments = new Bundle();
			if (arguments.containsKey("args")) {
				// The map holds exactly what the constructor or setArgs stored, so this read
				// returns the latest value set.
				ClientRequisitesArgs args = (ClientRequisitesArgs) arguments.get("args");
				if (Parcelable.class.isAssignableFrom(ClientRequisitesArgs.class) || args == null) {
					__outArguments.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
				} else if (Serializable.class.isAssignableFrom(ClientRequisitesArgs.class)) {
					__outArguments.putSerializable("args", (Serializable) Serializable.class.cast(args));
				} else {
					throw new UnsupportedOperationException(ClientRequisitesArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
				}
			}
			return __outArguments;
		}

		@Override
		public int getActionId() {
			return R.id.actionPaymentByRequisites;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public ClientRequisitesArgs getArgs() {
			return (ClientRequisitesArgs) arguments.get("args");
		}

		@Override
		public boolean equals(Object object) {
			if (this == object) {
				return true;
			}
			if (object == null || getClass() != object.getClass()) {
				return false;
			}
			ActionPaymentByRequisites that = (ActionPaymentByRequisites) object;
			if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
				return false;
			}
			// getArgs is called on both sides, so a non-null argument here is compared with
			// ClientRequisitesArgs.equals, whose behaviour decides equality.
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
			// Hash uses the same fields as equals, so equal holders always produce equal hashes.
			result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			// Class name, action id and argument text are joined into one string with no escaping
			// of the argument's own toString output.
			return "ActionPaymentByRequisites(actionId=" + getActionId() + "){"
					+ "args=" + getArgs()
					+ "}";
		}
	}
}
