/*
 * Maps each Currency to user-facing resources: a localized name, a localized "_of" form of that
 * name, and a country flag drawable. Currencies without their own branch fall back to their symbol
 * for names, and to null or default_flag for flags. The two flag functions list the same seven
 * currencies, and the two name functions list the same nineteen, so each pair must be edited
 * together to stay consistent. The View overloads forward to the Context versions through the
 * view's context.
 */
package ru.zensabex.ui.utils

import android.content.Context
import android.view.View
import ru.zensabex.core.domain.payment.Currency
import ru.zensabex.ui.R

/**
 * Picks a string resource per currency. For example, JPY yields R.string.currency_yen, while any
 * currency not listed returns currency.symbol, so newly added enum values still render something.
 */
fun Context.getCurrencyFormattedName(currency: Currency): String {
    val context = this
    return when (currency) {
        Currency.RUB -> context.getString(R.string.currency_rubles)
        Currency.USD -> context.getString(R.string.currency_dollars)
        Currency.EUR -> context.getString(R.string.currency_euro)
        Currency.GBP -> context.getString(R.string.currency_pounds)
        Currency.JPY -> context.getString(R.string.currency_yen)
        Currency.CHF -> context.getString(R.string.currency_franks)
        Currency.AUD -> context.getString(R.string.currency_aud)
        Currency.SEK -> context.getString(R.string.currency_sek)
        Currency.CAD -> context.getString(R.string.currency_cad)
        Currency.DKK -> context.getString(R.string.currency_dkk)
        Currency.TRY -> context.getString(R.string.currency_try)
        Currency.PLN -> context.getString(R.string.currency_pln)
        Currency.ILS -> context.getString(R.string.currency_ils)
        Currency.HKD -> context.getString(R.string.currency_hkd)
        Currency.CNY -> context.getString(R.string.currency_cny)
        Currency.ZAR -> context.getString(R.string.currency_zar)
        Currency.TWD -> context.getString(R.string.currency_twd)
        Currency.AED -> context.getString(R.string.currency_aed)
        // PRC maps to a percents string rather than a money name, so the same formatter also
        // labels percentage values.
        Currency.PRC -> context.getString(R.string.currency_percents)
        else -> currency.symbol
    }
}

/**
 * Has the same branches and fallback as getCurrencyFormattedName but uses the "_of" resource
 * variants. A currency added to one function should be added to the other.
 */
fun Context.getInCurrencyFormattedName(currency: Currency): String {
    val context = this
    return when (currency) {
        Currency.RUB -> context.getString(R.string.currency_rubles_of)
        Currency.USD -> context.getString(R.string.currency_dollars_of)
        Currency.EUR -> context.getString(R.string.currency_euro_of)
        Currency.GBP -> context.getString(R.string.currency_pounds_of)
        Currency.JPY -> context.getString(R.string.currency_yen_of)
        Currency.CHF -> context.getString(R.string.currency_franks_of)
        Currency.AUD -> context.getString(R.string.currency_aud_of)
        Currency.SEK -> context.getString(R.string.currency_sek_of)
        Currency.CAD -> context.getString(R.string.currency_cad_of)
        Currency.DKK -> context.getString(R.string.currency_dkk_of)
        Currency.TRY -> context.getString(R.string.currency_try_of)
        Currency.PLN -> context.getString(R.string.currency_pln_of)
        Currency.ILS -> context.getString(R.string.currency_ils_of)
        Currency.HKD -> context.getString(R.string.currency_hkd_of)
        Currency.CNY -> context.getString(R.string.currency_cny_of)
        Currency.ZAR -> context.getString(R.string.currency_zar_of)
        Currency.TWD -> context.getString(R.string.currency_twd_of)
        Currency.AED -> context.getString(R.string.currency_aed_of)
        Currency.PRC -> context.getString(R.string.currency_percents_of)
        else -> currency.symbol
    }
}

/**
 * Returns null for currencies without a flag, so callers can choose to show no icon.
 */
fun Currency.countryDrawableId(): Int? {
    return when (this) {
        Currency.RUB -> R.drawable.russia
        Currency.USD -> R.drawable.usa
        Currency.EUR -> R.drawable.europe
        Currency.GBP -> R.drawable.uk
        Currency.CHF -> R.drawable.switzerland
        Currency.HKD -> R.drawable.honkong
        Currency.CNY -> R.drawable.china
        else -> null
    }
}

/**
 * Has the same mapping as countryDrawableId, but substitutes default_flag for unmapped currencies,
 * so callers always receive a drawable id.
 */
fun Currency.countryDrawableIdOrDefault(): Int {
    return when (this) {
        Currency.RUB -> R.drawable.russia
        Currency.USD -> R.drawable.usa
        Currency.EUR -> R.drawable.europe
        Currency.GBP -> R.drawable.uk
        Currency.CHF -> R.drawable.switzerland
        Currency.HKD -> R.drawable.honkong
        Currency.CNY -> R.drawable.china
        else -> R.drawable.default_flag
    }
}

/**
 * Lets views call the formatter directly with the same fallback rules, resolving strings through
 * the view's own context.
 */
fun View.getCurrencyFormattedName(currency: Currency): String =
    context.getCurrencyFormattedName(currency = currency)

fun View.getInCurrencyFormattedName(currency: Currency): String =
    context.getInCurrencyFormattedName(currency = currency)
