/*
 * Supplies the navigation request that leaves ResearchAbout through the toPickDate action, with no
 * arguments.
 */
package ru.zensabex.lk.research.presentation.about;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.research.R;

public class ResearchAboutFragmentDirections {
  private ResearchAboutFragmentDirections() {
  }

  @NonNull
  public static NavDirections toPickDate() {
    // ActionOnlyNavDirections returns an empty argument bundle along with the action ID.
    return new ActionOnlyNavDirections(R.id.toPickDate);
  }
}
