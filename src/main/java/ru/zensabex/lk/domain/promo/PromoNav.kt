/*
 * Decides how a Promo is displayed. getPromoIntent returns either an activity target or a
 * bottom-sheet dialog, and showPromo starts that activity for a result or shows that dialog from
 * the fragment.
 */
package ru.zensabex.lk.domain.promo

import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.getPromoIntent
import ru.zensabex.presentation.base.BaseFragment

sealed class PromoNav {
    class PromoActivity(val intent: Intent) : PromoNav()
    class PromoDialog(val dialogFragment: BottomSheetDialogFragment) : PromoNav()
}

public fun BaseFragment.showPromo(
    promo: Promo,
    code: Int,
    onPositiveActionListener: () -> Unit = {}
) {
    val context = requireContext()
    val intent = getPromoIntent(context, promo, onPositiveActionListener)
    when (intent) {
        is PromoNav.PromoActivity -> startActivityForResult(intent.intent, code)
        is PromoNav.PromoDialog -> showDialog(intent.dialogFragment)
        // A null from getPromoIntent means no screen exists for this promo, which is treated as an
        // error.
        null -> throw IllegalStateException("Promo component is not defined")
    }
}

/**
 * Wraps an already built Intent so it can be returned as an activity-type PromoNav.
 */
public fun Intent.toPromoActivityIntent(): PromoNav.PromoActivity = PromoNav.PromoActivity(this)
