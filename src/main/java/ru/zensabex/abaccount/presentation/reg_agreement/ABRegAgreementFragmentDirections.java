/*
 * Builds the navigation request for the action R.id.toWebView, which carries one required text
 * argument, the questionnaire link. The static factory returns a ToWebView object that keeps the
 * link in a map. Its getArguments copies the link into a Bundle under the key questionnaireLink,
 * the same key ABWebViewFragmentArgs.fromBundle reads, and getActionId supplies the action to
 * follow.
 */
package ru.zensabex.abaccount.presentation.reg_agreement;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import ru.zensabex.abaccount.R;

public class ABRegAgreementFragmentDirections {
  private ABRegAgreementFragmentDirections() {
  }

  @NonNull
  public static ToWebView toWebView(@NonNull String questionnaireLink) {
    return new ToWebView(questionnaireLink);
  }

  /**
   * Implements NavDirections, so a navigation controller can take the action id and the argument
   * bundle from one object. The constructor and the setter both reject null, so the map always
   * holds a non-null string under questionnaireLink.
   */
  public static class ToWebView implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToWebView(@NonNull String questionnaireLink) {
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("questionnaireLink", questionnaireLink);    }

    @NonNull
    public ToWebView setQuestionnaireLink(@NonNull String questionnaireLink) {
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("questionnaireLink", questionnaireLink);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on every call, so changes made to the returned bundle do not reach
      // this object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("questionnaireLink")) {
        String questionnaireLink = (String) arguments.get("questionnaireLink");
        __result.putString("questionnaireLink", questionnaireLink);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toWebView;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getQuestionnaireLink() {
      return (String) arguments.get("questionnaireLink");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToWebView that = (ToWebView) object;
      // Requests are equal only when both have or both lack the key, their links match by
      // String.equals, and their action ids match.
      if (arguments.containsKey("questionnaireLink") != that.arguments.containsKey("questionnaireLink")) {
        return false;
      }
      if (getQuestionnaireLink() != null ? !getQuestionnaireLink().equals(that.getQuestionnaireLink()) : that.getQuestionnaireLink() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Worked example: for link "ab", whose hash is 3105, the first step gives 31 + 3105 = 3136,
      // and the result is 31 * 3136 plus the action id.
      result = 31 * result + (getQuestionnaireLink() != null ? getQuestionnaireLink().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToWebView(actionId=" + getActionId() + "){"
          + "questionnaireLink=" + getQuestionnaireLink()
          + "}";
    }
  }
}
