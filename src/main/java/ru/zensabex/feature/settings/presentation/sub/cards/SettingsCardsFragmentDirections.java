/*
 * Exposes the cards screen's single navigation action, toAddCardFragment, which carries no
 * arguments and is identified only by its resource id.
 */
package ru.zensabex.feature.settings.presentation.sub.cards;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.feature.settings.R;

public class SettingsCardsFragmentDirections {
  private SettingsCardsFragmentDirections() {
  }

  @NonNull
  public static NavDirections toAddCardFragment() {
    return new ActionOnlyNavDirections(R.id.toAddCardFragment);
  }
}
