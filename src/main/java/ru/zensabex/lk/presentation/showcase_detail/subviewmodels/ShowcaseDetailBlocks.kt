/*
 * Builds the ScreenErrorLogger that a ShowcaseBlock uses. The logger is tagged with the block's
 * class name, has debug logging off, runs on the given scope and writes to the
 * PlatformLogRepository resolved from Koin.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.data.logs.ScreenErrorLogger
import ru.zensabex.lk.domain.repository.PlatformLogRepository
import ru.zensabex.ui.utils.className

internal fun ShowcaseBlock<*>.createErrorLogger(
    scope: CoroutineScope,
): ScreenErrorLogger {
    return ScreenErrorLogger(
        tag = this.className(),
        debugLog = false,
        coroutineScope = scope,
        errorLogRepository = KoinJavaComponent.get(PlatformLogRepository::class.java),
    )
}
