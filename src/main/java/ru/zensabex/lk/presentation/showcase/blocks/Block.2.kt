package ru.zensabex.lk.presentation.showcase.blocks

import kotlinx.coroutines.CoroutineScope

import org.koin.java.KoinJavaComponent

import ru.zensabex.lk.data.logs.ScreenErrorLogger
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.ui.utils.className

/**
 * Log entries are named after the block's class and show no toast. The repository is fetched from
 * global Koin on every call.
 */
fun Block<*>.createErrorLogger(scope: CoroutineScope) = ScreenErrorLogger(
    screen = className(obj = this),
    toast = false,
    scope = scope,
    repository = KoinJavaComponent.get(clazz = PlatformLogRepository::class.java)
)
