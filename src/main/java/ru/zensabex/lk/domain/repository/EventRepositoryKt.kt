@file:JvmName("EventRepositoryKt")

package ru.zensabex.lk.domain.repository

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * File-level state is shared by every EventRepositoryImpl instance. Emitting starts disabled.
 */
internal var isEnabled = false
/**
 * A new subscriber first receives the current value.
 */
internal val events = MutableStateFlow<NavigationEvent?>(null)
