/*
 * Lazy ViewModel delegates scoped to an activity, a fragment or a fragment's host activity, plus a
 * coroutine launcher bound to a ViewModel. Each delegate waits until first access to call
 * ViewModelProvider. A given creator is wrapped in BaseViewModelFactory; without one, the default
 * factory is used.
 */
package ru.zensabex.ui.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

inline fun <reified T : ViewModel> FragmentActivity.alfaViewModel(noinline creator: (() -> T)? = null): Lazy<T> {
    return lazy {
        if (creator == null) ViewModelProvider(this).get(T::class.java)
        else ViewModelProvider(this, BaseViewModelFactory(creator)).get(T::class.java)
    }
}

inline fun <reified T : ViewModel> Fragment.alfaViewModel(noinline creator: (() -> T)? = null): Lazy<T> {
    return lazy {
        if (creator == null) ViewModelProvider(this).get(T::class.java)
        else ViewModelProvider(this, BaseViewModelFactory(creator)).get(T::class.java)
    }
}

inline fun <reified T : ViewModel> Fragment.activityViewModel(noinline creator: (() -> T)? = null): Lazy<T> {
    return lazy {
        // Throws IllegalStateException "empty activity" if the fragment is not attached when the
        // delegate is first read.
        val activity = checkNotNull(activity) { "empty activity" }
        if (creator == null) ViewModelProvider(activity).get(T::class.java)
        else ViewModelProvider(activity, BaseViewModelFactory(creator)).get(T::class.java)
    }
}

/**
 * Runs in viewModelScope, so the coroutine is cancelled when the ViewModel is cleared; the
 * returned Job allows earlier cancellation.
 */
fun ViewModel.launch(block: suspend () -> Unit) =
        this.viewModelScope.launch {
            block()
        }
