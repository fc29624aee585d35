package ru.zensabex.lk.notifications.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlin.jvm.internal.Lambda

/**
 * Body of the shared shimmer item lambda; it takes three arguments, hence arity 3.
 */
internal object `ComposableSingletons$NotificationFragmentKt$1` : Lambda<Unit>(3),

    Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips the group when nothing has changed and the composer allows skipping
        if (changed and 0x51 != 16 || !composer.skipping) {

            // Trace start and end are both gated on isTraceInProgress, so each start is paired
            // with an end around ShimmerInfo.
            if (isTraceInProgress()) {
                traceEventStart(
                    1122122554,
                    changed,
                    -1,
                    "ru.zensabex.lk.notifications.presentation.ComposableSingletons\$NotificationFragmentKt.lambda-1.<anonymous> (NotificationFragment.kt:204)",
                )
            }
            ShimmerInfo(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // A skipped group must still move the composer past its contents.
            composer.skipToGroupEnd()
        }
    }
}
