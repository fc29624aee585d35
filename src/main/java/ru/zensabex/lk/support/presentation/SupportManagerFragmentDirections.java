/*
 * Builds the argument-free navigation direction for the toBase action id; the private constructor
 * leaves the static method as the only entry point.
 */
package ru.zensabex.lk.support.presentation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.support.R;

public class SupportManagerFragmentDirections {
  private SupportManagerFragmentDirections() {
  }

  @NonNull
  public static NavDirections toBase() {
    return new ActionOnlyNavDirections(R.id.toBase);
  }
}
