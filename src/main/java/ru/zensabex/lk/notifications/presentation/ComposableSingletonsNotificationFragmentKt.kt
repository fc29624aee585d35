package ru.zensabex.lk.notifications.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * One shared lambda instance draws the shimmer placeholder item; its key matches the trace key in
 * the body.
 */
internal object `ComposableSingletons$NotificationFragmentKt` {

    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1122122554,
            false,
            `ComposableSingletons$NotificationFragmentKt$1`,
        ) as Function3<LazyItemScope, Composer, Int, Unit>
}
