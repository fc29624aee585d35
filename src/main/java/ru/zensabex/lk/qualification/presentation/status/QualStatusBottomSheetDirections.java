/*
 * Holds two argument-free navigation actions, toUserDetails and toQualRequest. Each call wraps its
 * action id in a new object whose arguments bundle is empty.
 */
package ru.zensabex.lk.qualification.presentation.status;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.qualification.R;

public class QualStatusBottomSheetDirections {
  private QualStatusBottomSheetDirections() {
  }

  @NonNull
  public static NavDirections toUserDetails() {
    return new ActionOnlyNavDirections(R.id.toUserDetails);
  }

  @NonNull
  public static NavDirections toQualRequest() {
    return new ActionOnlyNavDirections(R.id.toQualRequest);
  }
}
