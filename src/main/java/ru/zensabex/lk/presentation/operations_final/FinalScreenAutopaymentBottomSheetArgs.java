/*
 * Carries the two required navigation arguments of the autopayment bottom sheet in one
 * string-keyed map: an AutopaymentArgs under key "args" and a ProductId under key "id". Instances
 * come from fromBundle or fromSavedStateHandle, which reject a missing or null value for either
 * key, or from Builder, which applies the same non-null rule and copies its map at build time.
 * toBundle and toSavedStateHandle write the stored values back under the same keys the factories
 * read. equals and hashCode depend only on those two values.
 */
package ru.zensabex.lk.presentation.operations_final;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.zensabex.core.domain.model.product.ProductId;
import ru.zensabex.lk.navigation.args.AutopaymentArgs;

public class FinalScreenAutopaymentBottomSheetArgs implements NavArgs {

    /**
     * Keyed by "args" and "id". The getters cast straight out of this map, so anything stored
     * under a key must be of the matching type.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts empty and is used only by the static factories, which fill the map before returning.
     */
    private FinalScreenAutopaymentBottomSheetArgs() {
    }

    private FinalScreenAutopaymentBottomSheetArgs(HashMap argumentsMap) {
        // Copies the entries so later changes to the builder's map do not reach this instance. The
        // value objects themselves are shared.
        this.arguments.putAll(argumentsMap);
    }

    public static FinalScreenAutopaymentBottomSheetArgs fromBundle(Bundle bundle) {
        FinalScreenAutopaymentBottomSheetArgs __result = new FinalScreenAutopaymentBottomSheetArgs();
        // The bundle may have to unmarshal AutopaymentArgs and ProductId, so the loader for this
        // class is set before any get call.
        bundle.setClassLoader(FinalScreenAutopaymentBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("args")) {
            // Checks the declared type at runtime, because a bundle can only carry these values as
            // Parcelable or Serializable. Any other type fails here with a clear message rather
            // than later.
            if (!Parcelable.class.isAssignableFrom(AutopaymentArgs.class) && !Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
                throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            AutopaymentArgs args;
            // Uses an untyped get followed by a cast, so a value of another type under "args"
            // surfaces as a ClassCastException.
            args = (AutopaymentArgs) bundle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            // Both keys are mandatory and have no default, so a bundle lacking "args" throws
            // before "id" is ever looked at.
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("id")) {
            if (!Parcelable.class.isAssignableFrom(ProductId.class) && !Serializable.class.isAssignableFrom(ProductId.class)) {
                throw new UnsupportedOperationException(ProductId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            ProductId id;
            id = (ProductId) bundle.get("id");
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("id", id);
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Unlike fromBundle, it neither sets a class loader nor checks the declared types; it reads
     * through the handle's typed get. The same missing-key and null rules apply.
     */
    public static FinalScreenAutopaymentBottomSheetArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        FinalScreenAutopaymentBottomSheetArgs __result = new FinalScreenAutopaymentBottomSheetArgs();
        if (savedStateHandle.contains("args")) {
            AutopaymentArgs args;
            args = savedStateHandle.get("args");
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("args", args);
        } else {
            throw new IllegalArgumentException("Required argument \"args\" is missing and does not have an android:defaultValue");
        }
        if (savedStateHandle.contains("id")) {
            ProductId id;
            id = savedStateHandle.get("id");
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("id", id);
        } else {
            throw new IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Non-null for instances made by either factory or by the Builder's two-argument constructor,
     * since all of them reject null.
     */
    public AutopaymentArgs getArgs() {
        return (AutopaymentArgs) arguments.get("args");
    }

    public ProductId getId() {
        return (ProductId) arguments.get("id");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("args")) {
            AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
            // A null value is sent to putParcelable, which accepts null. Otherwise Parcelable is
            // chosen over Serializable when the type implements both.
            if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
                __result.putParcelable("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
                __result.putSerializable("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // A key absent from the map is simply not written, so the bundle holds exactly the keys
        // the map holds.
        if (arguments.containsKey("id")) {
            ProductId id = (ProductId) arguments.get("id");
            if (Parcelable.class.isAssignableFrom(ProductId.class) || id == null) {
                __result.putParcelable("id", (Parcelable) Parcelable.class.cast(id));
            } else if (Serializable.class.isAssignableFrom(ProductId.class)) {
                __result.putSerializable("id", (Serializable) Serializable.class.cast(id));
            } else {
                throw new UnsupportedOperationException(ProductId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle __result = new SavedStateHandle();
        if (arguments.containsKey("args")) {
            AutopaymentArgs args = (AutopaymentArgs) arguments.get("args");
            if (Parcelable.class.isAssignableFrom(AutopaymentArgs.class) || args == null) {
                __result.set("args", (Parcelable) Parcelable.class.cast(args));
            } else if (Serializable.class.isAssignableFrom(AutopaymentArgs.class)) {
                __result.set("args", (Serializable) Serializable.class.cast(args));
            } else {
                throw new UnsupportedOperationException(AutopaymentArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (arguments.containsKey("id")) {
            ProductId id = (ProductId) arguments.get("id");
            if (Parcelable.class.isAssignableFrom(ProductId.class) || id == null) {
                __result.set("id", (Parcelable) Parcelable.class.cast(id));
            } else if (Serializable.class.isAssignableFrom(ProductId.class)) {
                __result.set("id", (Serializable) Serializable.class.cast(id));
            } else {
                throw new UnsupportedOperationException(ProductId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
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
        FinalScreenAutopaymentBottomSheetArgs that = (FinalScreenAutopaymentBottomSheetArgs) object;
        // Presence is compared before value. An instance holding "args" mapped to null therefore
        // differs from one lacking the key, even though getArgs returns null for both.
        if (arguments.containsKey("args") != that.arguments.containsKey("args")) {
            return false;
        }
        if (getArgs() != null ? !getArgs().equals(that.getArgs()) : that.getArgs() != null) {
            return false;
        }
        if (arguments.containsKey("id") != that.arguments.containsKey("id")) {
            return false;
        }
        if (getId() != null ? !getId().equals(that.getId()) : that.getId() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the values with multiplier 31, and a null value counts as 0. With args hashing to
        // 5 and id to 7, result goes 1, then 31 + 5 = 36, then 31 * 36 + 7 = 1123.
        result = 31 * result + (getArgs() != null ? getArgs().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FinalScreenAutopaymentBottomSheetArgs{"
                + "args=" + getArgs()
                + ", id=" + getId()
                + "}";
    }

    /**
     * Builds an instance in code. The required values go into the constructor, and the setters can
     * replace them afterwards.
     */
    public static final class Builder {

        private final HashMap arguments = new HashMap();

        public Builder(AutopaymentArgs args, ProductId id) {
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("id", id);
        }

        public Builder(FinalScreenAutopaymentBottomSheetArgs original) {
            // Starts from a copy of an existing instance's map, so build can return a changed copy
            // while the original stays as it was.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public FinalScreenAutopaymentBottomSheetArgs build() {
            // Each call makes a new instance with its own copy of the map, so the builder can be
            // reused or altered afterwards.
            FinalScreenAutopaymentBottomSheetArgs result = new FinalScreenAutopaymentBottomSheetArgs(arguments);
            return result;
        }

        @NonNull
        public Builder setArgs(@NonNull AutopaymentArgs args) {
            // The annotation does not stop a null at runtime, so this explicit check keeps the
            // non-null rule that the getters rely on.
            if (args == null) {
                throw new IllegalArgumentException("Argument \"args\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("args", args);
            return this;
        }

        @NonNull
        public Builder setId(@NonNull ProductId id) {
            if (id == null) {
                throw new IllegalArgumentException("Argument \"id\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("id", id);
            return this;
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public AutopaymentArgs getArgs() {
            return (AutopaymentArgs) arguments.get("args");
        }

        @NonNull
        @SuppressWarnings("unchecked")
        public ProductId getId() {
            return (ProductId) arguments.get("id");
        }
    }
}
