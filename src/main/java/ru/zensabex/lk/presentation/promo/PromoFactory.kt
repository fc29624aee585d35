/*
 * Turns a Promo into something the caller can show. The passport and motivation promos become
 * bottom-sheet dialogs, the story promos become a stories activity intent, and every other promo
 * becomes an intent to a generic fragment container that builds its fragment through a factory
 * placed in the extras. A promo activity reports back through close, which stores a PromoResult
 * under EXTRA_KEY. The caller reads that result with extractPromoResult. A case that the outer
 * when does not route must be handled inside the factory, or it throws.
 */
package ru.zensabex.lk.presentation.promo

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import ru.zensabex.core.domain.model.news.TextContent
import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.domain.promo.PromoNav
import ru.zensabex.lk.domain.promo.toPromoActivityIntent
import ru.zensabex.lk.presentation.motivation.auto_notification.AutoNotificationBottomSheet
import ru.zensabex.lk.presentation.promo.common.CommonPromoFragment
import ru.zensabex.lk.presentation.promo.common.CommonPromoParams
import ru.zensabex.lk.presentation.promo.scope.UserBlockedPromoFragment
import ru.zensabex.lk.presentation.stories.StoriesActivity
import ru.zensabex.lk.presentation.stories.StoriesArgs
import ru.zensabex.presentation.base.bottom.SimpleBottomSheet
import ru.zensabex.presentation.base.bottom.SimpleBottomSheetParams
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.common.Text
import ru.zensabex.ui.utils.className

/**
 * onPositiveActionListener reaches only the OutdatedPassport sheet. No other branch uses it.
 */
fun getPromoIntent(
    context: Context,
    promo: Promo,
    onPositiveActionListener: () -> Unit = {}
) : PromoNav? = when (promo) {
    is Promo.OutdatedPassport,
    is Promo.MotivationPromo -> {
        // getPromoDialog returns null only for other cases, so these two branches always get a
        // dialog.
        getPromoDialog(promo, onPositiveActionListener)
    }
    is Promo.Story -> {
        // A single id and a list of ids both become a CustomFeed. The activity intent is wrapped
        // as a PromoNav.
        val args = StoriesArgs.CustomFeed(promo.storyId)
        StoriesActivity.getIntent(context, args).toPromoActivityIntent()
    }
    is Promo.PopupStories -> {
        val args = StoriesArgs.CustomFeed(promo.storiesIds)
        StoriesActivity.getIntent(context, args).toPromoActivityIntent()
    }
    else -> {
        // The remaining cases all open FragmentContainerActivity. The anonymous factory captures
        // promo, so createFragment has to switch on it a second time.
        val intent = Intent(context, FragmentContainerActivity::class.java)
        intent.putExtra(
            FragmentFactory.FRAGMENT_FACTORY,
            object : FragmentFactory {
                override fun createFragment(): Fragment {
                    return when (promo) {
                        is Promo.InvalidPassport -> getPassportInvalidPromo(promo)
                        is Promo.UserBlockedPromo -> getUserBlockedPromo()
                        is Promo.PendingIdentificationPromo -> getPendingIdentificationPromo(promo)
                        is Promo.FnsIdentDeclinedPromo -> getFnsIdentDeclinedPromo(promo)
                        is Promo.FnsIdentPromo -> getFnsIdentPromo(promo)
                        else -> {
                            // This runs only if a Promo case reaches here with no branch of its
                            // own. The outer when has already sent OutdatedPassport,
                            // MotivationPromo, Story and PopupStories elsewhere.
                            throw IllegalStateException("${promo.className()} должен был обработаться раньше")
                        }
                    }
                }

            }
        )
        intent.toPromoActivityIntent()
    }
}

/**
 * Shared by close and extractPromoResult. Both must read and write the same key.
 */
private const val EXTRA_KEY = "promo_data"

/**
 * Returns null for a null intent, for a missing extra, or for an extra of another type, because
 * the cast is safe.
 */
fun Intent?.extractPromoResult(): PromoResult? {
    return this?.getSerializableExtra(EXTRA_KEY) as? PromoResult
}

/**
 * The result code is always RESULT_OK, so success or failure travels only in
 * PromoResult.isSuccess.
 */
fun Activity.close(isSuccess: Boolean, promo: Promo) {
    val intent = Intent()
    intent.putExtra(EXTRA_KEY, PromoResult(isSuccess, promo))
    setResult(Activity.RESULT_OK, intent)
    // The result is set before finish so that it reaches the calling screen.
    finish()
}

/**
 * Builds the bottom sheet for the two dialog promos and returns null for any other promo.
 */
private fun getPromoDialog(
    promo: Promo,
    onPositiveActionListener: () -> Unit = {}
): PromoNav.PromoDialog? {
    return when (promo) {
        is Promo.OutdatedPassport -> {
            val simpleBottomSheet = SimpleBottomSheet.new(
                params = SimpleBottomSheetParams(
                    title = LL.invalid_passport_header,
                    content = TextContent.Plain(LL.invalid_passport),
                    redButton = LL.invalid_passport_button1
                        .takeIf { promo.isIadAvailable },
                    whiteButton = LL.invalid_passport_button2,
                ),
                onPositiveClicked = onPositiveActionListener
            )
            return PromoNav.PromoDialog(simpleBottomSheet)
        }
        is Promo.MotivationPromo -> {
            // The whole MotivationPromo, proposal id included, is passed to the sheet.
            val motivation = AutoNotificationBottomSheet.new(promo)
            return PromoNav.PromoDialog(motivation)
        }
        else -> null
    }
}

/**
 * The body text comes from promo.message and not from a fixed string, unlike the other common
 * promos.
 */
private fun getPassportInvalidPromo(promo: Promo.InvalidPassport): Fragment {
    return CommonPromoFragment.new(
        params = CommonPromoParams(
            title = Text(R.string.passport_illegal),
            texts = listOf(Text(promo.message)),
            image = R.drawable.ic_promo_spaceman,
            successText = Text(R.string.change),
            cancelText = Text(R.string.later),
            promo = promo
        )
    )
}


private fun getUserBlockedPromo(): Fragment {
    return UserBlockedPromoFragment()
}

/**
 * Sets only a success text. There is no cancelText or isCloseVisible, so the CommonPromoParams
 * defaults apply.
 */
private fun getPendingIdentificationPromo(promo: Promo.PendingIdentificationPromo): Fragment {
    return CommonPromoFragment.new(
        params = CommonPromoParams(
            title = Text(LL.pending_identification_title),
            texts = listOf(Text(LL.pending_identification_text)),
            image = R.drawable.ic_pending_identification,
            successText = Text(LL.pending_identification_button),
            promo = promo
        )
    )
}

/**
 * Uses the same image as pending identification, with the close control visible and no cancel
 * text.
 */
private fun getFnsIdentPromo(promo: Promo.FnsIdentPromo): Fragment {
    return CommonPromoFragment.new(
        params = CommonPromoParams(
            title = Text(LL.fns_identification_title),
            texts = listOf(Text(LL.fns_identification_text)),
            image = R.drawable.ic_pending_identification,
            successText = Text(LL.fns_identification_button),
            isCloseVisible = true,
            promo = promo
        )
    )
}

/**
 * Has a main button and a secondary button, along with the visible close control.
 */
private fun getFnsIdentDeclinedPromo(promo: Promo.FnsIdentDeclinedPromo): Fragment {
    return CommonPromoFragment.new(
        params = CommonPromoParams(
            title = Text(LL.fns_identification_declined_title),
            texts = listOf(Text(LL.fns_identification_declined_text)),
            image = R.drawable.ic_pending_identification,
            successText = Text(LL.fns_identification_declined_button_main),
            cancelText = Text(LL.fns_identification_declined_button),
            isCloseVisible = true,
            promo = promo
        )
    )
}
