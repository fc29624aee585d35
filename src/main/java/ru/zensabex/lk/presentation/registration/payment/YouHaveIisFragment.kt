/*
 * Shows the product passed in the navigation argument with a replenish text and two buttons. A tap
 * stores an integer result under a fixed request key and then navigates up. A caller that
 * registered subscribeToYouHaveIisResult maps that integer back to its replenish or all-products
 * callback. The listener must be registered on the same fragment manager the result is posted to,
 * or the choice is not received.
 */
package ru.zensabex.lk.presentation.registration.payment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs

import ru.zensabex.lk.LL
import ru.zensabex.lk.R
import ru.zensabex.lk.navigation.utils.getJoinNavigator
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.utils.addBottomInset
import ru.zensabex.ui.utils.addTopInset
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.WideProductView

/**
 * Sender and listener must share this key; the fragment manager keeps only the latest pending
 * result per key.
 */
private const val REQUEST_KEY = "YouHaveIisFragment"
private const val BUNDLE_KEY_RESULT = "result"

/**
 * The listener ignores any other value, including the 0 that getInt returns when the key is
 * absent.
 */
private const val RESULT_ALL_PRODUCTS = 1
private const val RESULT_REPLENISH = 2

class YouHaveIisFragment : BaseFragment(R.layout.fragment_you_have_iis){

    companion object {

        private fun Fragment.setResult(result: Int) {
            setFragmentResult(REQUEST_KEY, bundleOf(BUNDLE_KEY_RESULT to result))
        }

        /**
         * The callback runs once per delivered result, and only while the receiving fragment is at
         * least started.
         */
        fun Fragment.subscribeToYouHaveIisResult(onReplenish: () -> Unit, onAllProducts: () -> Unit) {
            setFragmentResultListener(REQUEST_KEY) { _, bundle ->
                when (bundle.getInt(BUNDLE_KEY_RESULT)) {
                    RESULT_ALL_PRODUCTS -> {
                        onAllProducts.invoke()
                    }
                    RESULT_REPLENISH -> {
                        onReplenish.invoke()
                    }
                }
            }
        }
    }

    private val args: YouHaveIisFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val btnAllProducts = view.findViewById<TextView>(R.id.btnAllProducts)
        val btnReplenish = view.findViewById<TextView>(R.id.btnReplenish)
        val containerAllProducts = view.findViewById<FrameLayout>(R.id.containerAllProducts)

        val product = view.findViewById<WideProductView>(R.id.product)

        val tvText = view.findViewById<TextView>(R.id.tvText)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        tvTitle.addTopInset()
        containerAllProducts.addBottomInset()

        tvText.text = LL.replenish_your_iis
        product.showProduct(args.arg.ads)

        btnAllProducts.onClickResult(RESULT_ALL_PRODUCTS)
        btnReplenish.onClickResult(RESULT_REPLENISH)
    }

    override fun onStart() {
        super.onStart()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    /**
     * The result is set before navigating up so it is already pending when the previous screen
     * starts, and debouncing keeps quick double taps from sending it twice.
     */
    private fun View.onClickResult(result: Int) {
        onClickWithDebounce {
            this@YouHaveIisFragment.setResult(result)
            this@YouHaveIisFragment.getJoinNavigator().navigateUp()
        }
    }
}
