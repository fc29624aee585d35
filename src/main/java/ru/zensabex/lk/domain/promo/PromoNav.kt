package ru.zensabex.lk.domain.promo

import android.content.Intent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * How a promo is opened: start an activity from an intent, or show a bottom sheet.
 */
sealed class PromoNav {
    class PromoActivity(val intent: Intent) : PromoNav()
    class PromoDialog(val dialogFragment: BottomSheetDialogFragment) : PromoNav()
}
