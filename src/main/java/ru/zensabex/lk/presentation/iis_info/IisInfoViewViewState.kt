/*
 * Holds the screen state for IIS info: the contract being shown, which may be null, and whether to
 * show the button.
 */
package ru.zensabex.lk.presentation.iis_info

import java.io.Serializable

import ru.zensabex.core.domain.model.portfolio.ClientProduct

data class IisInfoViewViewState(
    val product: ClientProduct.Contract?,
    val showButton: Boolean
) : Serializable
