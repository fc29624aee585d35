/*
 * Navigation actions of the DFA agreement screen. Its one action leads to the final screen and
 * carries no arguments.
 */
package ru.zensabex.lk.dfa.presentation.agreement;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.dfa.R;

/**
 * Actions of the DFA agreement screen.
 */
public class DfaAgreementFragmentDirections {
  /**
   * The constructor is private, so callers use only the static action methods.
   */
  private DfaAgreementFragmentDirections() {
  }

  @NonNull
  public static NavDirections toDfaFinalFragment() {
    return new ActionOnlyNavDirections(R.id.toDfaFinalFragment);
  }
}
