/*
 * Builds payment QR strings from rouble requisites and the account holder's names, and adapts
 * lists of product types to the collection description and pop-up helpers. The QR text is a fixed
 * prefix followed by key=value entries, each led by a pipe, and entries with a null value are left
 * out.
 */
package ru.zensabex.lk.presentation.registration.requisites

import ru.zensabex.core.auth.AccountInfo
import ru.zensabex.core.domain.model.product.ProductType
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.core.domain.payment.Money
import ru.zensabex.lk.presentation.operations_final.getCollectionDescription
import ru.zensabex.lk.presentation.operations_final.getCollectionPopUp
import ru.zensabex.lk.select_requisites.domain.model.ForeignCurrencyRequisites
import ru.zensabex.lk.select_requisites.domain.model.Requisites
import ru.zensabex.lk.select_requisites.domain.model.RubRequisites

/**
 * Only rouble requisites get a QR string; foreign-currency ones yield null.
 */
fun Requisites.toQRCodeString(account: AccountInfo, money: Money): String? {
    return when (this) {
        is ForeignCurrencyRequisites -> null
        is RubRequisites -> toQRCodeString(account, money)
    }
}

private fun RubRequisites.toQRCodeString(accountInfo: AccountInfo, sum: Money): String {
    // Throws IllegalArgumentException unless the sum is in roubles.
    require(sum.currency == Currency.RUB)
    // Sum is the amount times 100 truncated to Int, so 1500.5 becomes 150050; bank fields such as
    // CorrespAcc, PayeeINN or KPP are skipped when null.
    return "ST00012" +
            formatQRCodeEntry("Name", name) +
            formatQRCodeEntry("PersonalAcc", account) + // Номер счета получателя платежа
            formatQRCodeEntry("BankName", bank.bankName) +
            formatQRCodeEntry("BIC", bank.bankBic) +
            formatQRCodeEntry("CorrespAcc", bank.bankCorrAccount) +
            formatQRCodeEntry("Purpose", purpose.replaceQuotes()) + // Назначение платежа
            formatQRCodeEntry("PayeeINN", bank.bankInn) +
            formatQRCodeEntry("KPP", bank.bankKpp) +
            formatQRCodeEntry("Sum", (sum.amount * 100).toInt()) +
            formatQRCodeEntry("LastName", accountInfo.lastName) +
            formatQRCodeEntry("FirstName", accountInfo.firstName) +
            formatQRCodeEntry("MiddleName", accountInfo.middleName)
}

/**
 * Any non-null value is written through string interpolation, so numbers and strings take the same
 * path.
 */
private fun formatQRCodeEntry(key: String, value: Any?): String {
    return if (value != null)
        "|$key=$value"
    else ""
}

// Guillemets are replaced with plain double quotes
private fun String.replaceQuotes(): String =
    replace("\u00ab", "\"").replace("\u00bb", "\"")

/**
 * Sets each flag when any type in the list is Fund or Du and passes both to the imported helper;
 * an empty list gives both false.
 */
fun List<ProductType>.getCollectionDescription(): String =
    getCollectionDescription(
        hasPif = any { it == ProductType.Fund },
        hasDu = any { it == ProductType.Du }
    )

/**
 * Uses the same flags as above and forwards them to the pop-up helper, which returns a pair of
 * strings.
 */
fun List<ProductType>.getCollectionPopUp(): Pair<String, String> =
    getCollectionPopUp(
        hasPif = any { it == ProductType.Fund },
        hasDu = any { it == ProductType.Du }
    )
