/*
 * Turns a scope string shaped like code.sub.sub2:action into a ScopeType, or null when no case
 * matches. The first dotted part picks a group helper, which checks the remaining parts and the
 * action.
 */
package ru.zensabex.lk.data.network.dto

import ru.zensabex.core.domain.model.scope.ScopeType

internal fun parseScope(str: String): ScopeType? {
	// Missing parts become empty or null instead of failing. For example, "inv:read" gives code
	// "inv", no sub parts and action "read", which resolves to ORDERS_READ.
	val parts = str.split(":")
	val code = parts.getOrNull(0).orEmpty()
	val action = parts.getOrNull(1).orEmpty()

	val codeParts = code.split(".")
	val subCode = codeParts.getOrNull(0)
	val subCode1 = codeParts.getOrNull(1)
	val subCode2 = codeParts.getOrNull(2)

	// The edu group yields EDUCATION whatever follows it, while doc also needs "sign" as its
	// second part.
	return when (subCode) {
		"am" -> parseAm(subCode1, subCode2)
		"mf" -> parseMf(subCode1, subCode2)
		"doc" -> if (subCode1 == "sign") ScopeType.DOCUMENTS else null
		"edu" -> ScopeType.EDUCATION
		"inv" -> parseInv(subCode1, subCode2, action)
		"acqr" -> parseAcqr(subCode1, action)
		"purchase" -> parsePurchase(subCode1)
		else -> null
	}
}


private fun parseInv(code: String?, subCode: String?, action: String?): ScopeType? {
	return when (code) {
		// A bare inv code with no second part is decided by the action alone.
		null -> if (action == "write") ScopeType.ORDERS_WRITE
		else if (action == "read") ScopeType.ORDERS_READ
		else null
		"messages" -> ScopeType.CHAT
		"personaldata" -> if (action == "write") ScopeType.PERSONAL_DATA else null
		"settings" -> if (subCode == "login") ScopeType.SETTINGS_LOGIN else null
		"riskprofile" -> if (action == "write") ScopeType.RISK_PROFILE else null
		else -> null
	}
}

private fun parseMf(code: String?, subCode: String?): ScopeType? {
	return when (code) {
		"requests" -> when (subCode) {
			"sell" -> ScopeType.FUND_SALE
			"purchase" -> ScopeType.FUND_PURCHASE
			"exchange" -> ScopeType.FUND_EXCHANGE
			else -> null
		}
		else -> null
	}
}

/**
 * Under am.requests, any sub part other than the three listed, including none, gives DU_BUY, while
 * parseMf returns null in that case.
 */
private fun parseAm(code: String?, subCode: String?): ScopeType? {
	return when (code) {
		"requests" -> when (subCode) {
			"output" -> ScopeType.DU_SALE
			"purchase" -> ScopeType.DU_PURCHASE
			"exchange" -> ScopeType.DU_EXCHANGE
			else -> ScopeType.DU_BUY
		}
		else -> null
	}
}

private fun parsePurchase(code: String?) = if (code == "products") ScopeType.ADS_PRODUCTS else null

private fun parseAcqr(code: String?, action: String?): ScopeType? {
	return when (code) {
		"orders" -> {
			// Only the action after the colon chooses read or write, so a missing action yields
			// null.
			when (action) {
				"write" -> ScopeType.AUTOPAYMENTS_WRITE
				"read" -> ScopeType.AUTOPAYMENTS_READ
				else -> null
			}
		}
		else -> null
	}
}
