package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.alfa_wealth.AlfaWealthEntryPoint

/**
 * Serializable data class holding only an AlfaWealthEntryPoint value.
 */
data class AlfaWealthMainArgs(val entryPoint: AlfaWealthEntryPoint) : Serializable
