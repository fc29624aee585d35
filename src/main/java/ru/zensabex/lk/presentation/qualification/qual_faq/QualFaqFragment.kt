/*
 * Shows the qualification FAQ screen from its navigation arguments and turns its single consult
 * event into navigation. The composable reads the title and bullets straight from the arguments.
 * Button clicks go to the view model, which posts Consult. The fragment observes viewEvents and
 * then opens the final consultation screen for the same product.
 */
package ru.zensabex.lk.presentation.qualification.qual_faq

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.navArgs

import ru.zensabex.lk.navigation.args.ConsultFinalArgs
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar

internal class QualFaqFragment : BaseComposeFragment() {

    private val args by navArgs<QualFaqFragmentArgs>()
    /**
     * The view model is created lazily from the navigation arguments on first use, taking only the
     * analytics product.
     */
    private val viewModel: QualFaqViewModel by alfaViewModel { QualFaqViewModel(args.args.product) }

    override fun onStart() {
        super.onStart()

        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeBase(viewModel)
        viewModel.viewEvents.observe(viewLifecycleOwner) { onEvent(it) }
    }

    @Composable
    override fun FragmentContent() {
        QualFaqView(
            onBack = ::onBack,
            bullets = args.args.info.faqBullets,
            title = args.args.info.faqTitle,
            onButtonClick = viewModel::onConsultClick,
        )
    }

    private fun onEvent(event: QualFaqEvent) {
        when (event) {
            QualFaqEvent.Consult -> {
                // Only the product id goes forward; the FAQ title and bullets are not passed on.
                val consultArgs = ConsultFinalArgs(args.args.product.id)
                QualFaqFragmentDirections.toConsultFinal(consultArgs).nav()
            }
        }
    }
}
