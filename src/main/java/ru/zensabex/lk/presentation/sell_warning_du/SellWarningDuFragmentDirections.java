/*
 * Offers the one action this screen can take: an argument-free move identified by
 * R.id.toSellWarningRequestConsultationSuccessFragment, with a private constructor blocking
 * instantiation.
 */
package ru.zensabex.lk.presentation.sell_warning_du;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.R;

public class SellWarningDuFragmentDirections {
  private SellWarningDuFragmentDirections() {
  }

  @NonNull
  public static NavDirections toSellWarningRequestConsultationSuccessFragment() {
    return new ActionOnlyNavDirections(R.id.toSellWarningRequestConsultationSuccessFragment);
  }
}
