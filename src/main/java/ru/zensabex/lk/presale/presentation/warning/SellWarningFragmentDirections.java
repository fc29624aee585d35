/*
 * Supplies the two navigation actions the warning screen can take, to confirmation and to the
 * final request. Each is an ActionOnlyNavDirections that holds only the action id from R and
 * carries an empty argument Bundle.
 */
package ru.zensabex.lk.presale.presentation.warning;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.presale.R;

public class SellWarningFragmentDirections {
  private SellWarningFragmentDirections() {
  }

  @NonNull
  public static NavDirections toConfirmation() {
    return new ActionOnlyNavDirections(R.id.toConfirmation);
  }

  @NonNull
  public static NavDirections toFinalRequest() {
    return new ActionOnlyNavDirections(R.id.toFinalRequest);
  }
}
