package ru.zensabex.lk

import kotlinx.coroutines.CoroutineScope

/**
 * Read once, on first access. It throws if this happens before AppMain.onCreate sets context.
 */
val appScope: CoroutineScope = (AppMain.context as AppScope).applicationScope
