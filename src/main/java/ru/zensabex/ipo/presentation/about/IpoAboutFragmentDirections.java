/*
 * Holds one argument-free navigation action for the IPO about screen. The private constructor
 * leaves only the static factory.
 */
package ru.zensabex.ipo.presentation.about;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.ipo.R;

/**
 * Actions of the IPO about screen.
 */
public class IpoAboutFragmentDirections {
  private IpoAboutFragmentDirections() {
  }

  @NonNull
  public static NavDirections toIpoFinal() {
    return new ActionOnlyNavDirections(R.id.toIpoFinal);
  }
}
