/*
 * Exposes one static factory that returns a NavDirections for action R.id.toSuccess, which carries
 * no arguments; the class cannot be instantiated.
 */
package ru.zensabex.iad.presentation.address_reg;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.iad.R;

public class IadAddressFragmentDirections {
  private IadAddressFragmentDirections() {
  }

  public static NavDirections toSuccess() {
    return new ActionOnlyNavDirections(R.id.toSuccess);
  }
}
