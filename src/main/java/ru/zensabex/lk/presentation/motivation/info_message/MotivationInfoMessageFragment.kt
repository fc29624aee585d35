package ru.zensabex.lk.presentation.motivation.info_message

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import ru.zensabex.core.domain.model.ProposalId
import ru.zensabex.lk.R
import ru.zensabex.lk.presentation.browser.BrowserFragment
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.presentation.common.FragmentContainerActivity
import ru.zensabex.ui.utils.FragmentArgumentsDelegate
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.onClickWithDebounce
import ru.zensabex.ui.utils.openBrowser
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.zensabex.ui.utils.viewBinding
import ru.zensabex.ui.views.ToolbarView

private class FragmentProposalInfoMessageBinding(rootView: View) {

    val btnAction: Button = rootView.findViewById(R.id.btnAction)
    /**
     * The layout's root view must itself be a ConstraintLayout, or this cast throws.
     */
    val container: ConstraintLayout = rootView as ConstraintLayout
    val ivImage: ImageView = rootView.findViewById(R.id.ivImage)
    val toolbar: ToolbarView = rootView.findViewById(R.id.toolbar)
    val tvSubTitle: TextView = rootView.findViewById(R.id.tvSubTitle)
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
}

class MotivationInfoMessageFragment : BaseFragment(R.layout.fragment_proposal_info_message) {
    private val bindings by viewBinding { it: View -> FragmentProposalInfoMessageBinding(it) }
    /**
     * The factory reads proposalId only when the view model is first created, so the argument must
     * already be set by then.
     */
    private val viewModel: MotivationInfoMessageViewModel by alfaViewModel {
        MotivationInfoMessageViewModel(
            proposalId = ProposalId(proposalId)
        )
    }
    private var proposalId by FragmentArgumentsDelegate<String>()

    companion object {
        fun getIntent(context: Context, proposalId: ProposalId) =
            FragmentContainerActivity.getIntent(context, {
                MotivationInfoMessageFragment().apply {
                    // The id is stored as its String value and wrapped into ProposalId again when
                    // the view model is built.
                    this.proposalId = proposalId.value
                }
            })
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart so the light bars are reapplied each time the screen becomes visible
        // again.
        activity?.let { it.setLightStatusBar() }
        activity?.let { it.setLightNavigationBar() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.container.addVerticalInsets()

        bindings.toolbar.backListener = { viewModel.close() }

        observeBase(viewModel)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed.
        viewModel.viewEvents.observe(viewLifecycleOwner) { processEvent(it) }
        viewModel.viewState.observe(viewLifecycleOwner) { render(it) }
    }

    private fun render(state: MotivationInfoMessageViewState) {
        // A proposal without a message renders nothing, leaving the layout defaults.
        state.proposal.message?.let { message ->
            bindings.tvTitle.setText(message.title)
            bindings.tvSubTitle.setText(message.text)
            bindings.btnAction.setText(message.btnText)
            // Re-set on every render; the debounce ignores rapid repeated taps.
            bindings.btnAction.onClickWithDebounce { viewModel.onActionBtnClick() }
            Glide.with(this).load(message.image).into(bindings.ivImage)
        }
    }

    private fun processEvent(event: MotivationInfoMessageViewEvent) {
        when (event) {
            is MotivationInfoMessageViewEvent.Close -> close()
            is MotivationInfoMessageViewEvent.OpenWebView -> showWebView(
                event.url,
                event.externalBrowser
            )
        }
    }

    private fun showWebView(url: String, externalBrowser: Boolean = false) {
        if (externalBrowser) {
            openBrowser(url)
        } else {
            startActivity(
                BrowserFragment.getIntent(requireContext(), url)
            )
        }
    }

    private fun close() {
        // Finishes the whole host activity, since getIntent opens this fragment in its own
        // container activity.
        activity?.finish()
    }
}
