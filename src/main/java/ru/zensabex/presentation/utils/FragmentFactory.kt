/*
 * Lets an Intent carry a way to build a fragment. putFragmentFactory wraps a lambda in a
 * Serializable FragmentFactory extra, and getFragmentFactory reads it back.
 */
package ru.zensabex.presentation.utils

import android.content.Intent

import androidx.fragment.app.Fragment

import java.io.Serializable

interface FragmentFactory : Serializable {

    fun createFragment(): Fragment

    companion object {
        const val FRAGMENT_FACTORY = "fragment_factory"
    }
}

fun Intent.putFragmentFactory(createFragment: () -> Fragment) {
    putExtra(
        FragmentFactory.FRAGMENT_FACTORY,
        object : FragmentFactory {
            override fun createFragment(): Fragment {
                return createFragment.invoke()
            }
        }
    )
}

fun Intent.getFragmentFactory(): FragmentFactory {
    val fragmentFactory = getSerializableExtra(FragmentFactory.FRAGMENT_FACTORY)
    // Throws if the extra is absent or is not a FragmentFactory.
    return fragmentFactory as FragmentFactory
}
