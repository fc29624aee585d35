/*
 * Supplies the one navigation action out of the final research screen: an argument-free
 * toDeclineFinal direction built on ActionOnlyNavDirections.
 */
package ru.zensabex.lk.research.presentation.success;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.research.R;

public class ResearchFinalFragmentDirections {
  private ResearchFinalFragmentDirections() {
  }

  @NonNull
  public static NavDirections toDeclineFinal() {
    return new ActionOnlyNavDirections(R.id.toDeclineFinal);
  }
}
