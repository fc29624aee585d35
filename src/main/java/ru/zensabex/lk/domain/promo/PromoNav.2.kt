package ru.zensabex.lk.domain.promo

import android.content.Intent
import androidx.fragment.app.DialogFragment
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.getPromoIntent
import ru.zensabex.presentation.base.BaseFragment

public fun BaseFragment.showPromo(
    promo: Promo,
    code: Int,
    onPositiveActionListener: () -> Unit = {}
) {
    val context = requireContext()
    val intent = context.getPromoIntent(promo, onPositiveActionListener)
    // A null result means no promo component is defined, and it throws IllegalStateException.
    when (intent) {
        is PromoNav.PromoActivity -> startActivityForResult(intent.intent, code)
        is PromoNav.PromoDialog -> showDialog(intent.dialogFragment as DialogFragment)
        null -> throw IllegalStateException("Promo component is not defined")
    }
}

/**
 * A PromoActivity wrapper is started for result with the caller's request code in showPromo.
 */
public fun Intent.toPromoActivityIntent(): PromoNav.PromoActivity = PromoNav.PromoActivity(this)
