/*
 * Operation types whose id is the purchaseType string sent in CRM payloads.
 */
package ru.zensabex.lk.domain.model.crm_events.client

enum class CrmOpType(val id: String) {
	Replenish("refillProduct"),
	Purchase("newProduct"),
	Collection("selected");

	companion object {
		/**
		 * For a single operation, true gives Replenish and false gives Purchase. Collection is
		 * never returned here.
		 */
		fun singleOp(isReplenish: Boolean): CrmOpType {
			if (isReplenish) {
				return Replenish
			} else {
				return Purchase
			}
		}
	}
}
