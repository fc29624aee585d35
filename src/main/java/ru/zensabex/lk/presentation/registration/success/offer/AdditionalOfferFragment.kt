/*
 * Shows the additional offer screen from its navigation arguments and sends button taps to a view
 * model built from those same arguments. The view model answers through AdditionalOfferEvent, and
 * this fragment turns each event into a disclaimer sheet, an OTP launch, navigation to payment
 * confirmation, or going back. OTP results of the guest purchase type go back to the view model.
 */
package ru.zensabex.lk.presentation.registration.success.offer

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.navigation.fragment.navArgs

import com.bumptech.glide.Glide

import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.core.domain.model.registration.GuestOrder
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.registration.payment_confirmation.PaymentConfirmationArgs
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.common.dialogs.disclaimer.DisclaimerBottomSheet
import ru.zensabex.ui.components.texts.Text1
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.getSpannedFromHtml
import ru.zensabex.ui.utils.inflate
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.removeUnderlines

class AdditionalOfferFragment : BaseFragment(R.layout.fragment_additional_offer) {

    private val args: AdditionalOfferFragmentArgs by navArgs()

    private val viewModel by alfaViewModel { AdditionalOfferViewModel(args.args) }

    /**
     * Set in onCreate and null before that, so launching goes through a safe call.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val investBtn = view.findViewById<TextView>(R.id.action)
        val content = view.findViewById<LinearLayout>(R.id.content)
        val disclaimer = view.findViewById<TextView>(R.id.disclaimer)
        val skip = view.findViewById<TextView>(R.id.skipBtn)
        val itemText = view.findViewById<Text1>(R.id.textBlock)

        view.addVerticalInsets()
        investBtn.onClickWithDebounce(viewModel::onInvestClick)
        disclaimer.text = getSpannedFromHtml(getString(R.string.invest_instantly_disclaimer_href)).removeUnderlines()
        disclaimer.onClickWithDebounce(viewModel::onDisclaimerClick)
        skip.onClickWithDebounce(viewModel::onSkipClick)

        itemText.title = args.args.content.title
        itemText.text = args.args.content.description
        // Each item goes in at index 1, so the list is reversed to keep its order on screen
        args.args.content.items.reversed().forEach { (image, text) -> content.addItem(image, text) }

        observeBase(viewModel)
        // Tied to the view lifecycle so events stop reaching a destroyed view, and subscribed only
        // after the UI above is filled in.
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    /**
     * The OTP launcher is made here, before onViewCreated subscribes to events, so it already
     * exists by the time a ShowOtp event can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val otpView = otpFragmentView
        otp = otpView.registerOtpContract(this) {
            // Other OTP result types are ignored.
            if (it is OtpResult.GuestBuyProductResult) viewModel.onOtpResult(it)
        }
    }

    private fun onEvent(event: AdditionalOfferEvent) {
        when (event) {
            is AdditionalOfferEvent.ShowDisclaimer -> showDialog(DisclaimerBottomSheet(event.disclaimerId))
            is AdditionalOfferEvent.ShowOtp -> otp?.launch(event.action)
            is AdditionalOfferEvent.ShowConfirmation -> showConfirmation(event.order)
            is AdditionalOfferEvent.Close -> onBack()
        }
    }

    private fun showConfirmation(order: GuestOrder) {
        // Hands the order to payment confirmation, wrapped in its navigation arguments.
        AdditionalOfferFragmentDirections.toPaymentConfirmation(
                PaymentConfirmationArgs(
                    order = order
                )
            ).nav()
    }

    /**
     * Inflates one offer row into the receiver and inserts it at index 1, after the first child.
     * With items A, B, C reversed to C, B, A, the inserts end with A, B, C at indices 1 to 3.
     */
    private fun ViewGroup.addItem(
        img: String,
        txt: String
    ) {
        val container = this
        val item = container.inflate(R.layout.item_additional_offer, false).apply {
            container.addView(this, 1)
        }
        item.findViewById<TextView>(R.id.text).apply {
            text = txt
        }
        item.findViewById<ImageView>(R.id.image).apply {
            // Loads the image string into the row asynchronously with Glide, scaled to fit inside
            // the view and bound to the container's context.
            Glide.with(container.context)
                .load(img)
                .centerInside()
                .into(this)
        }
    }
}
