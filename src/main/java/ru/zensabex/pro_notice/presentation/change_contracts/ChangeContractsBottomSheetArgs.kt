/*
 * Bundles a list of contracts and a list of selected contract ids into one Serializable value
 * object.
 */
package ru.zensabex.pro_notice.presentation.change_contracts

import java.io.Serializable

import ru.zensabex.core.domain.model.product.ContractId
import ru.zensabex.data.pro_notice.domain.model.ProNoticeContract

data class ChangeContractsBottomSheetArgs (
    val iduContracts: List<ProNoticeContract>,
    val selectedContracts: List<ContractId>
) : Serializable
