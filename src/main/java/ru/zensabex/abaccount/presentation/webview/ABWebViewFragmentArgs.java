/*
 * Holds the single required argument of a destination, the questionnaire link string kept under
 * the key questionnaireLink, and converts it to and from a Bundle and a SavedStateHandle. Both
 * readers throw IllegalArgumentException when the key is absent or its value is null, so
 * getQuestionnaireLink can be non-null. The key matches the one
 * ABRegAgreementFragmentDirections.ToWebView writes in getArguments, so a bundle from that class
 * can be read here. Builder creates instances or copies existing ones.
 */
package ru.zensabex.abaccount.presentation.webview;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ABWebViewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ABWebViewFragmentArgs() {
  }

  private ABWebViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static ABWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ABWebViewFragmentArgs __result = new ABWebViewFragmentArgs();
    bundle.setClassLoader(ABWebViewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("questionnaireLink")) {
      String questionnaireLink;
      // Bundle.getString returns null when the key holds a value of another type, so such a value
      // is also refused by the null check below.
      questionnaireLink = bundle.getString("questionnaireLink");
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("questionnaireLink", questionnaireLink);
    } else {
      throw new IllegalArgumentException("Required argument \"questionnaireLink\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ABWebViewFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    ABWebViewFragmentArgs __result = new ABWebViewFragmentArgs();
    // Checking contains first separates the two failures: a missing key gives the "missing"
    // message, while a stored null gives the "non-null" message.
    if (savedStateHandle.contains("questionnaireLink")) {
      String questionnaireLink;
      questionnaireLink = savedStateHandle.get("questionnaireLink");
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("questionnaireLink", questionnaireLink);
    } else {
      throw new IllegalArgumentException("Required argument \"questionnaireLink\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getQuestionnaireLink() {
    return (String) arguments.get("questionnaireLink");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A String needs no Parcelable or Serializable choice, so putString writes it directly; an
    // instance without the key yields an empty bundle.
    if (arguments.containsKey("questionnaireLink")) {
      String questionnaireLink = (String) arguments.get("questionnaireLink");
      __result.putString("questionnaireLink", questionnaireLink);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("questionnaireLink")) {
      String questionnaireLink = (String) arguments.get("questionnaireLink");
      // Uses the same key as toBundle, so a handle written here can be read back by
      // fromSavedStateHandle.
      __result.set("questionnaireLink", questionnaireLink);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ABWebViewFragmentArgs that = (ABWebViewFragmentArgs) object;
    // Two instances are equal when both have or both lack the key and their links match by
    // String.equals, with two nulls counting as equal.
    if (arguments.containsKey("questionnaireLink") != that.arguments.containsKey("questionnaireLink")) {
      return false;
    }
    if (getQuestionnaireLink() != null ? !getQuestionnaireLink().equals(that.getQuestionnaireLink()) : that.getQuestionnaireLink() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Worked example: for link "ab", String.hashCode gives 97 * 31 + 98 = 3105, so the result is
    // 31 + 3105 = 3136.
    result = 31 * result + (getQuestionnaireLink() != null ? getQuestionnaireLink().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // For link "ab" this yields ABWebViewFragmentArgs{questionnaireLink=ab}.
    return "ABWebViewFragmentArgs{"
        + "questionnaireLink=" + getQuestionnaireLink()
        + "}";
  }

  /**
   * Both constructors leave a non-null link in the map, and build copies the map into a new
   * instance, so later setter calls do not affect instances already built.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String questionnaireLink) {
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("questionnaireLink", questionnaireLink);
    }

    public Builder(@NonNull ABWebViewFragmentArgs original) {
      // Starts from an existing instance's entries, so one argument can be changed while the
      // original stays as it was.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ABWebViewFragmentArgs build() {
      ABWebViewFragmentArgs result = new ABWebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setQuestionnaireLink(@NonNull String questionnaireLink) {
      if (questionnaireLink == null) {
        throw new IllegalArgumentException("Argument \"questionnaireLink\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("questionnaireLink", questionnaireLink);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getQuestionnaireLink() {
      return (String) arguments.get("questionnaireLink");
    }
  }
}
