/*
 * Gives this sheet a single argument-free navigation action, toQualRequest, wrapped in a new
 * object with an empty arguments bundle on each call.
 */
package ru.zensabex.lk.qualification.presentation.user_details;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import ru.zensabex.lk.qualification.R;

public class QualErrorBottomSheetDirections {
  private QualErrorBottomSheetDirections() {
  }

  @NonNull
  public static NavDirections toQualRequest() {
    return new ActionOnlyNavDirections(R.id.toQualRequest);
  }
}
