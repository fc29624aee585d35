/*
 * Shows a promo screen built from creation-time parameters and reports the user's choice back
 * through the host activity. The companion factory attaches a CommonPromoParams through the
 * arguments delegate, and onViewCreated reads it to fill a PromoView's title, body text, image and
 * button labels. Confirm and cancel taps both pass the promo to the activity's close with true or
 * false. Back press and the back icon only finish the activity. onStart reapplies light status and
 * navigation bar styling.
 */
package ru.zensabex.lk.presentation.promo.common

import android.os.Bundle
import android.view.View

import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.promo.Promo
import ru.zensabex.lk.presentation.promo.close
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.common.getTextString
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.PromoView

class CommonPromoFragment : BaseFragment(R.layout.fragment_common_promo) {

    /**
     * Assigned only in new(); onViewCreated reads it back through the delegate.
     */
    private var params by FragmentArgumentsDelegate<CommonPromoParams>()
    override val onBackPressed: () -> Unit = {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val promoView = view.findViewById<PromoView>(R.id.view_common_promo)!!
        promoView.addVerticalInsets()
        // Hidden unless the params ask for it, because isCloseVisible defaults to false.
        promoView.backIconIsVisible = params.isCloseVisible
        promoView.onBackIconClick = {
            onBackPressed.invoke()
        }
        promoView.imageHorizontalPadding = params.imageHorizontalPadding
        promoView.title = view.getTextString(params.title)
        // Each Text is resolved and joined with one space, so texts "A" and "B" give "A B", and an
        // empty list gives an empty string.
        promoView.text = params.texts.joinToString(" ") { view.getTextString(it) }
        promoView.setImage(PromoView.Image(params.image))
        promoView.okText = view.getTextString(params.successText)
        promoView.cancelText = view.getTextString(params.cancelText)
        // A true cancel flag leads to the failure close; a false flag leads to the success close.
        promoView.onClick = { cancel ->
            if (cancel) {
                failureClose(params.promo)
            } else {
                successClose(params.promo)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun successClose(promo: Promo) {
        activity?.close(true, promo)
    }

    private fun failureClose(promo: Promo) {
        activity?.close(false, promo)
    }

    companion object {

        /**
         * Use this rather than the constructor so the params are attached before the fragment is
         * shown.
         */
        fun new(params: CommonPromoParams): CommonPromoFragment {
            return CommonPromoFragment().also { it.params = params }
        }
    }
}
