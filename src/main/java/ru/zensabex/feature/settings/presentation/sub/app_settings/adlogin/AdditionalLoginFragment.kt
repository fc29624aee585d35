/*
 * Hosts a Compose screen where the user edits a text value and confirms it, while the view model
 * owns the state and the logic. The fragment draws whatever state the view model publishes and
 * passes text edits and the continue click back to it. A success event shows a notification and
 * closes the screen.
 */
package ru.zensabex.feature.settings.presentation.sub.app_settings.adlogin

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.zensabex.feature.settings.R
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.createSuccessMessage
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.CC
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.setThemedSystemBarsColor

class AdditionalLoginFragment : BaseComposeFragment() {

    private val viewModel by alfaViewModel { AdditionalLoginViewModel() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeBase(viewModel)
        // Events are observed with the view lifecycle owner, so they arrive only while the view
        // exists, and the observer is removed when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) {
            process(it)
        }
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            it.setThemedSystemBarsColor()
        }
    }

    @Composable
    override fun FragmentContent() {
        // Until the view model publishes a first state, the value is null and nothing is drawn,
        // not even the nav bar.
        val viewState = viewModel.viewState.observeAsState().value ?: return

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(CC.background.primary)
                .systemBarsPadding()
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            NavBar(onBackClick = ::onBack)
            AdditionalLoginContent(
                state = viewState,
                onTextChange = viewModel::onTextChange,
                onContinueClicked = viewModel::onBtnCreateClick
            )
        }
    }

    private fun process(event: AdditionalLoginViewEvents) {
        when (event) {
            AdditionalLoginViewEvents.ShowSuccess -> success()
        }
    }

    private fun success() {
        // On success the user sees a confirmation, and the screen closes through the same onBack
        // the nav bar's back button uses.
        showNotification(createSuccessMessage(R.string.settings_app_additional_login_changed))
        onBack()
    }

}
