/*
 * Maps the state's isPinType flag to Pin for analytics, otherwise Touch.
 */
package ru.zensabex.lk.presentation.pincode.auth

import ru.zensabex.lk.analytics.flow.LoginType

internal val PinAuthViewState.analyticsType: LoginType
    get() = if (isPinType) LoginType.Pin else LoginType.Touch
