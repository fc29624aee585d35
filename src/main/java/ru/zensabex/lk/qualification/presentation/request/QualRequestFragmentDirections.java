/*
 * Supplies the one navigation action available from this request screen: the toSuccess action id,
 * carrying no arguments and built fresh on each call.
 */
package ru.zensabex.lk.qualification.presentation.request;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.qualification.R;

public class QualRequestFragmentDirections {
  private QualRequestFragmentDirections() {
  }

  @NonNull
  public static NavDirections toSuccess() {
    return new ActionOnlyNavDirections(R.id.toSuccess);
  }
}
