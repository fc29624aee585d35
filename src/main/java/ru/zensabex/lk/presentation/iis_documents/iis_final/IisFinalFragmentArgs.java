/*
 * Carries one required String, "productName", between navigation, a Bundle and a SavedStateHandle.
 * Instances come only from fromBundle, fromSavedStateHandle or Builder.build, and each of them
 * rejects a missing key or a null name with IllegalArgumentException, so getProductName returns a
 * non-null value. toBundle and toSavedStateHandle write the name back under the same key, so a
 * round trip through either yields an equal instance.
 */
package ru.zensabex.lk.presentation.iis_documents.iis_final;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Holds the required "productName" of the IIS final screen.
 */
public class IisFinalFragmentArgs implements NavArgs {
  /**
   * Map from argument name to value; it holds at most the "productName" entry and is not changed
   * once a factory or build returns.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so every instance passes through a checking factory or Builder.
   */
  private IisFinalFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private IisFinalFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's map, so later setProductName calls on that builder do not reach this
    // instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IisFinalFragmentArgs fromBundle(@NonNull Bundle bundle) {
    IisFinalFragmentArgs __result = new IisFinalFragmentArgs();
    bundle.setClassLoader(IisFinalFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("productName")) {
      String productName;
      // getString returns null both for a stored null and for a non-String value under the key,
      // and both fail the check below.
      productName = bundle.getString("productName");
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productName", productName);
    } else {
      throw new IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static IisFinalFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    IisFinalFragmentArgs __result = new IisFinalFragmentArgs();
    if (savedStateHandle.contains("productName")) {
      String productName;
      // Unlike the bundle path, a non-String value here fails with ClassCastException at this
      // assignment rather than arriving as null.
      productName = savedStateHandle.get("productName");
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("productName", productName);
    } else {
      throw new IllegalArgumentException("Required argument \"productName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProductName() {
    return (String) arguments.get("productName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The key is always present for instances this class creates, so the bundle always carries the
    // name.
    if (arguments.containsKey("productName")) {
      String productName = (String) arguments.get("productName");
      __result.putString("productName", productName);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("productName")) {
      String productName = (String) arguments.get("productName");
      __result.set("productName", productName);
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
    IisFinalFragmentArgs that = (IisFinalFragmentArgs) object;
    // Compares key presence first, then the names with String.equals.
    if (arguments.containsKey("productName") != that.arguments.containsKey("productName")) {
      return false;
    }
    if (getProductName() != null ? !getProductName().equals(that.getProductName()) : that.getProductName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // 31 * 1 plus the name's hash, matching equals.
    result = 31 * result + (getProductName() != null ? getProductName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "IisFinalFragmentArgs{"
        + "productName=" + getProductName()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull String productName) {
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productName", productName);
    }

    /**
     * Copies an existing instance's map, so the builder can change the name without touching the
     * original.
     */
    public Builder(@NonNull IisFinalFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public IisFinalFragmentArgs build() {
      IisFinalFragmentArgs result = new IisFinalFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setProductName(@NonNull String productName) {
      if (productName == null) {
        throw new IllegalArgumentException("Argument \"productName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("productName", productName);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    @NonNull
    public String getProductName() {
      return (String) arguments.get("productName");
    }
  }
}
