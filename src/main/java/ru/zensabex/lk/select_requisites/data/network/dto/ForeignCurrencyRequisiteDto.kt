/*
 * Holds a foreign-currency requisite read from the network and turns it into the domain
 * ForeignCurrencyRequisites. All seven fields start as null and have private setters, so code
 * outside the class can only read them. convert passes each field to getNotNull with a label
 * naming the class and field before building the model. The two nested SwiftBankDto fields are
 * handled the same way and are then converted to SwiftBank.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.select_requisites.domain.model.ForeignCurrencyRequisites
import ru.zensabex.lk.select_requisites.domain.model.SwiftBank

@Serializable
class ForeignCurrencyRequisiteDto : Dto<ForeignCurrencyRequisites> {
	var name: String? = null
		private set
	var address: String? = null
		private set
	var account: String? = null
		private set
	var correspondentBankAccount: String? = null
		private set
	var purpose: String? = null
		private set
	var bank: SwiftBankDto? = null
		private set
	var correspondentBank: SwiftBankDto? = null
		private set
	
	override fun convert(): ForeignCurrencyRequisites {
		val name = name.getNotNull(
			"ForeignCurrencyRequisiteDto/name"
		)
		val account = account.getNotNull(
			"ForeignCurrencyRequisiteDto/account"
		)
		val address = address.getNotNull(
			"ForeignCurrencyRequisiteDto/address"
		)
		val purpose = purpose.getNotNull(
			"ForeignCurrencyRequisiteDto/purpose"
		)
		val correspondentBankAccount = correspondentBankAccount.getNotNull(
			"ForeignCurrencyRequisiteDto",
			"correspondentBankAccount"
		)
		// The null check runs on the DTO itself first, and only its result is converted to
		// SwiftBank.
		val bank: SwiftBank = bank.getNotNull(
			"ForeignCurrencyRequisiteDto/bank"
		).convert()
		val correspondentBank: SwiftBank = correspondentBank.getNotNull(
			"ForeignCurrencyRequisiteDto/correspondentBank"
		).convert()
		return ForeignCurrencyRequisites(
			name,
			address,
			account,
			purpose,
			correspondentBankAccount,
			bank,
			correspondentBank
		)
	}
}
