/*
 * Property delegate that keeps a fragment property's value in the fragment's arguments Bundle,
 * keyed by the property's name. Setting the property writes to the Bundle, and reading it returns
 * the stored value.
 */
package ru.zensabex.ui.utils

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable
import kotlin.reflect.KProperty

class FragmentArgumentsDelegate<T> {

    operator fun getValue(fragment: Fragment, property: KProperty<*>): T {
        // This throws if the fragment has no arguments, and the cast to T is unchecked.
        return fragment.requireArguments().get(property.name) as T
    }

    operator fun setValue(fragment: Fragment, property: KProperty<*>, value: T?) {
        // Assigning null is ignored, so the earlier value stays in the Bundle.
        if (value == null) return
        val args = fragment.arguments ?: Bundle()
        // The Bundle is assigned back so that a newly created one becomes attached to the
        // fragment.
        fragment.arguments = args
        val key = property.name
        // Parcelable is checked before Serializable, so a value that implements both is stored as
        // Parcelable.
        when (value) {
            is Int -> args.putInt(key, value)
            is String -> args.putString(key, value)
            is Boolean -> args.putBoolean(key, value)
            is Parcelable -> args.putParcelable(key, value)
            is Serializable -> args.putSerializable(key, value)
            else -> TODO("Not supported type. Please add it to FragmentArgumentsDelegate class")
        }
    }
}
