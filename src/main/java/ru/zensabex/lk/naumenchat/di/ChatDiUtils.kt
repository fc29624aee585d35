/*
 * Gets the chat module from the application. It throws if the fragment is detached or the
 * application does not implement ChatDependencyProvider.
 */
package ru.zensabex.lk.naumenchat.di

import androidx.fragment.app.Fragment

public fun Fragment.getDiModule(): ChatDiModule = (requireContext().applicationContext as ChatDependencyProvider).chatModule
