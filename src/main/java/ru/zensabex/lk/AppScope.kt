package ru.zensabex.lk

import kotlinx.coroutines.CoroutineScope

/**
 * Источник корневого CoroutineScope приложения
 */
interface AppScope {
    /**
     * Shared by the whole process, so a failing child does not cancel it.
     */
    val applicationScope: CoroutineScope
}
