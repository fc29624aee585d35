/*
 * Hosts the qualification info screen: the Compose view forwards taps to the view model, which
 * answers with events that this fragment turns into navigation. The view model is built from the
 * navigation arguments. Its events are observed after the view exists. Closing and the view's back
 * action share one handler.
 */
package ru.zensabex.lk.presentation.qualification.qual_info

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import ru.zensabex.lk.navigation.NavigationScreen
import ru.zensabex.lk.navigation.args.ConsultFinalArgs
import ru.zensabex.lk.presentation.qualification.qual_faq.QualFaqArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel

class QualInfoFragment : BaseComposeFragment() {

    private val args by navArgs<QualInfoFragmentArgs>()

    /**
     * Built lazily on first access, so the navigation arguments must already be set when viewModel
     * is first read.
     */
    private val viewModel: QualInfoViewModel by alfaViewModel {
        QualInfoViewModel(args = args.args)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel) {
            observeBase(this)
            // Tied to viewLifecycleOwner, so events stop arriving once the view is destroyed.
            viewEvents.observe(viewLifecycleOwner, Observer(::processEvent))
        }
    }

    @Composable
    override fun FragmentContent() {
        QualInfoView(
            onQualificationClick = viewModel::onQualificationClick,
            onConsultantClick = viewModel::onConsultantClick,
            onFaqClick = viewModel::onFaqClick,
            onBack = ::onBack
        )
    }

    private fun processEvent(event: QualInfoViewEvent) = when (event) {
        QualInfoViewEvent.Close -> onBack()
        is QualInfoViewEvent.ToFaq -> navigateToFaq(event)
        QualInfoViewEvent.ToQualification -> NavigationScreen.Qualification.jNav()
        // Consultation receives only the product id from the launch arguments, while the FAQ
        // screen gets the info and product carried by its event.
        QualInfoViewEvent.ToConsult ->
            QualInfoFragmentDirections.toConsultFinal(
                ConsultFinalArgs(args.args.product.id)
            ).nav()
    }

    private fun navigateToFaq(event: QualInfoViewEvent.ToFaq) =
        QualInfoFragmentDirections.toQualFaq(QualFaqArgs(event.info, event.product)).nav()
}
