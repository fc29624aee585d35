/*
 * Maps a payment requisite read from the network into the domain PaymentRequisite, checking both
 * fields with getNotNull.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.core.domain.model.payment.PaymentRequisite
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
class PaymentRequisiteDto : Dto<PaymentRequisite> {
	var bank: BankPaymentRequisiteDto? = null
		private set
	var personalAccount: String? = null
		private set
	
	override fun convert(): PaymentRequisite {
		// The safe call skips convert when bank is null, so getNotNull receives that null rather
		// than a converted value.
		return PaymentRequisite(
			bank?.convert().getNotNull(
				"PaymentRequisiteDto",
				"bank"
			),
			personalAccount.getNotNull(
				"PaymentRequisiteDto",
				"personalAccount"
			),
		)
	}
}
