package ru.zensabex.lk.data.repository

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * With no replay and no buffer, late collectors never see earlier codes.
 */
internal val otpCode = MutableSharedFlow<String>(
    replay = 0,
    extraBufferCapacity = 0,
)
