/*
 * Supplies the navigation action from the history filter screen to the product filter screen, with
 * no arguments attached.
 */
package ru.zensabex.lk.history.presentation.filter;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.history.R;

public class HistoryFilterFragmentDirections {
  private HistoryFilterFragmentDirections() {
  }

  @NonNull
  public static NavDirections toFilterProduct() {
    // Carries only the action id, so the destination gets no extra values.
    return new ActionOnlyNavDirections(R.id.toFilterProduct);
  }
}
