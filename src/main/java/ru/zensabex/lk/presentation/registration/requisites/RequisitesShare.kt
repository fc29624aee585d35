/*
 * Turns requisites into labelled text for sharing: each requisites kind is flattened into ordered
 * label/value pairs with labels from LL, and getSharedText joins those pairs for each product into
 * one string.
 */
package ru.zensabex.lk.presentation.registration.requisites

import ru.zensabex.lk.LL
import ru.zensabex.lk.select_requisites.domain.model.ForeignCurrencyRequisites
import ru.zensabex.lk.select_requisites.domain.model.Requisites
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites

/**
 * Each entry becomes its key and a blank line, then the pairs as label, newline, value, with blank
 * lines between pairs; e.g. key A with two pairs gives "A\n\nL1\nV1\n\nL2\nV2\n\n", and a line of
 * underscores joins the entries.
 */
fun getSharedText(productsRequisites: Map<String, Requisites>): String {
    return productsRequisites.map {
        "${it.key}\n\n${it.value.toFormattedList().joinToString("\n\n") { (name, value) -> "$name\n$value" }}\n\n"
    }.joinToString("_________________________\n\n")
}

/**
 * The when has no else branch, so a new Requisites subtype needs a branch here.
 */
fun Requisites.toFormattedList(): List<Pair<String, String>> {
    return when (this) {
        is RubRequisites -> getRubReqList(this)
        is ForeignCurrencyRequisites -> getForeignCurrencyReqList(this)
    }
}

private fun getForeignCurrencyReqList(req: ForeignCurrencyRequisites): List<Pair<String, String>> {
    return mutableListOf<Pair<String, String>>().apply {
        add(LL.requisites_payment_recipient_name_other to req.name)
        add(LL.requisites_payment_recipient_account_other to req.account)
        add(LL.requisites_payment_bank_name_other to req.bank.name)
        add(LL.requisites_payment_bank_address_other to req.address)

        add(LL.requisites_payment_correspondent_bank_other to req.correspondentBank.name)
        add(LL.requisites_payment_correspondent_bank_swift_other to req.correspondentBank.swift)
        add(LL.requisites_payment_correspondent_bank_account_other to req.correspondentBankAccount)
        // Purpose is appended last, and only when it holds non-whitespace text.
        if (req.purpose.isNotBlank()) add(LL.requisites_payment_purpose_other to req.purpose)
    }
}

private fun getRubReqList(req: RubRequisites): List<Pair<String, String>> {
    return mutableListOf<Pair<String, String>>().apply {
        add(LL.requisites_payment_recipient_name_rub to req.name)
        add(LL.requisites_payment_recipient_account_rub to req.account)
        add(LL.requisites_payment_bank_name_rub to req.bank.bankName)
        add(LL.requisites_payment_bank_BIC_rub to req.bank.bankBic)
        // Correspondent account, KPP and INN are optional; a null value drops the pair instead of
        // showing an empty field.
        req.bank.bankCorrAccount?.let {
            add(LL.requisites_payment_bank_account_rub to it)
        }
        req.bank.bankKpp?.let {
            add(LL.requisites_payment_bank_KPP_rub to it)
        }
        req.bank.bankInn?.let {
            add(LL.requisites_payment_bank_INN_rub to it)
        }
        if (req.purpose.isNotBlank()) add(LL.requisites_payment_purpose_rub to req.purpose)
    }
}
