package ru.zensabex.lk.domain.model

import java.io.Serializable

/**
 * The update restriction for one zone of the app: for signed-in users (isAuth) or for guests.
 */
data class ZoneRestriction(
    val isAuth: Boolean,
    val restrictionType: RestrictionType,
) : Serializable
