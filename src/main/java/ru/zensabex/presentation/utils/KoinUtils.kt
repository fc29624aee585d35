/*
 * Reified shortcuts to Koin: di resolves a dependency at once, while diLazy returns a Lazy that
 * resolves it on first access.
 */
package ru.zensabex.presentation.utils

import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

inline fun <reified T> di(qualifier: Qualifier? = null): T {
    return KoinJavaComponent.get(T::class.java, qualifier)
}

inline fun <reified T> diLazy(qualifier: Qualifier? = null): Lazy<T> {
    return KoinJavaComponent.inject(T::class.java, qualifier)
}
