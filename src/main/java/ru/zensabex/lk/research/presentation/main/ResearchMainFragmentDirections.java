/*
 * Builds the navigation actions that leave the research main screen. Each of the three static
 * factories returns a NavDirections object that a NavController can follow. The pick-date and
 * decline actions carry no arguments and are plain ActionOnlyNavDirections, while ToAbout keeps
 * one boolean in a map and copies it into a Bundle when getArguments is called. ToAbout's equality
 * and hash depend on the flag and the action id.
 */
package ru.zensabex.lk.research.presentation.main;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.lk.research.R;

public class ResearchMainFragmentDirections {
  /**
   * Private constructor, so the class is used only through its static factories.
   */
  private ResearchMainFragmentDirections() {
  }

  @NonNull
  public static ToAbout toAbout(boolean hasBooking) {
    return new ToAbout(hasBooking);
  }

  @NonNull
  public static NavDirections toPickDate() {
    return new ActionOnlyNavDirections(R.id.toPickDate);
  }

  @NonNull
  public static NavDirections toDeclineFinal() {
    return new ActionOnlyNavDirections(R.id.toDeclineFinal);
  }

  public static class ToAbout implements NavDirections {
    /**
     * Argument values keyed by their bundle names; the constructor always stores hasBooking, so
     * the key is present in every instance.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToAbout(boolean hasBooking) {
      this.arguments.put("hasBooking", hasBooking);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToAbout setHasBooking(boolean hasBooking) {
      this.arguments.put("hasBooking", hasBooking);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Every construction path puts hasBooking, so in practice this branch always runs and the
      // bundle always carries the flag.
      if (this.arguments.containsKey("hasBooking")) {
        boolean hasBooking = (boolean) this.arguments.get("hasBooking");
        __outBundle.putBoolean("hasBooking", hasBooking);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.toAbout;
    }

    @SuppressWarnings("unchecked")
    public boolean getHasBooking() {
      // Unboxes the stored Boolean; this cannot hit a null because the constructor always stores a
      // value.
      return (boolean) arguments.get("hasBooking");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
        return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ToAbout that = (ToAbout) object;
      if (arguments.containsKey("hasBooking") != that.arguments.containsKey("hasBooking")) {
        return false;
      }
      if (getHasBooking() != that.getHasBooking()) {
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
      // Worked example: with hasBooking true this gives 31 * 1 + 1 = 32, and the next step gives
      // 32 * 31 plus the toAbout id.
      result = 31 * result + (getHasBooking() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToAbout(actionId=" + getActionId() + "){"
          + "hasBooking=" + getHasBooking()
          + "}";
    }
  }
}
