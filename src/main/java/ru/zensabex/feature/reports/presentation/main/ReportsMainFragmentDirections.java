/*
 * Builds the reports main screen's navigation action R.id.toNdlf, which carries no arguments.
 */
package ru.zensabex.feature.reports.presentation.main;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.feature.reports.R;

public class ReportsMainFragmentDirections {
  private ReportsMainFragmentDirections() {
  }

  @NonNull
  public static NavDirections toNdlf() {
    return new ActionOnlyNavDirections(R.id.toNdlf);
  }
}
