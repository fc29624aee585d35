/*
 * Shows a full-screen technical alert notice. It closes its host activity with a result once the
 * restriction no longer applies or the user goes back. Contract opens FragmentContainerActivity
 * with a factory that builds this fragment with the alert set. The view model receives that alert,
 * rechecks it on every onStart and emits Close events. The fragment turns each Close event into an
 * activity result and finishes.
 */
package ru.zensabex.lk.presentation.promo.api_unavailable

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.lk.R
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.presentation.utils.FragmentFactory
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.asDpToPxi
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.views.PromoView

class ApiUnavailableFragment : BaseFragment(R.layout.fragment_common_promo) {
    override val customBackPress = true

    /**
     * Back is handed to the view model, which picks the result through a Close event instead of
     * closing directly.
     */
    override val onBackPressed: () -> Unit = { viewModel.onBackPress() }

    /**
     * The view model factory reads this value, so it must be set, as Contract does, before the
     * view model is first created.
     */
    private var alert by FragmentArgumentsDelegate<TechAlert>()

    private val viewModel: ApiUnavailablePromoViewModel by alfaViewModel {
        ApiUnavailablePromoViewModel(alert)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<PromoView>(R.id.view_common_promo)
            .apply {
                backIconIsVisible = false
                // The icon is hidden, but a click would still follow the same back path as the
                // system back button.
                onBackIconClick = {
                    onBackPressed()
                }
                imageHorizontalPadding = 12.asDpToPxi(view.context)
                title = alert.title
                text = alert.text
                setImage(PromoView.Image(
                        R.drawable.ic_tech_alert))
                // Empty button texts and a no-op click give the screen no action of its own; it
                // leaves only through a Close event.
                okText = ""
                cancelText = ""
                onClick = { }
            }
        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { event ->
            processEvent(event = event)
        }
        activity?.setLightNavigationBar()
        activity?.setLightStatusBar()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen rechecks whether the restriction has
        // been lifted.
        viewModel.refresh()
    }

    private fun processEvent(event: ApiUnavailablePromoEvent) = when (event) {
        is ApiUnavailablePromoEvent.Close -> close(isSuccess = event.isRestrictionExpired)
    }

    private fun close(isSuccess: Boolean) {
        // RESULT_OK here is what Contract.parseResult turns into true.
        activity?.setResult(if (isSuccess) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity?.finish()
    }

    class Contract : ActivityResultContract<TechAlert, Boolean>() {
        override fun createIntent(context: Context, input: TechAlert) =
            Intent(context, FragmentContainerActivity::class.java).apply {
                // The container activity gets the fragment it shows from this factory, which
                // assigns the alert when the fragment is built.
                putExtra(FragmentFactory.FRAGMENT_FACTORY, object : FragmentFactory {
                    override fun createFragment(): Fragment =
                        ApiUnavailableFragment().apply { alert = input }
                })
            }
        /**
         * Any other code gives false, including RESULT_CANCELED when the activity finishes without
         * setting a result.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
            resultCode == Activity.RESULT_OK
    }
}
