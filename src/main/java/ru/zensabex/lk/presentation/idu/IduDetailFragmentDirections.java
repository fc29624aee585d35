/*
 * Offers one argument-free navigation: toFinal wraps the R.id.toFinal action id in
 * ActionOnlyNavDirections.
 */
package ru.zensabex.lk.presentation.idu;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.R;

/**
 * Actions of the IDU detail screen.
 */
public class IduDetailFragmentDirections {
  /**
   * Static use only.
   */
  private IduDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections toFinal() {
    return new ActionOnlyNavDirections(R.id.toFinal);
  }
}
