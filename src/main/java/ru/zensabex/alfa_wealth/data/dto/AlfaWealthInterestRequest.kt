/*
 * Serializable request carrying a nullable list of offer ids.
 */
package ru.zensabex.alfa_wealth.data.dto

import kotlinx.serialization.Serializable

@Serializable
class AlfaWealthInterestRequest(var offerIds: List<Long>?)
