/*
 * Serves as the base for fragments whose UI is written in Compose. The root view is a ComposeView
 * that draws the subclass's FragmentContent, with a shared error overlay stacked above it. Errors
 * reach that overlay through observeBase, which forwards each view model's errorState to the
 * plugin, so the view-based error plugin hook is left empty.
 */
package ru.zensabex.presentation.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import ru.zensabex.presentation.base.fragment_plugin.CommonErrorComposePlugin
import ru.zensabex.ui.compose.utils.setThemedContent

abstract class BaseComposeFragment : BaseFragment(0) {

    private var composeView: ComposeView? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    protected val rootComposeView: ComposeView get() = composeView!!

    private val commonErrorPlugin by lazy { CommonErrorComposePlugin(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view's lifecycle is destroyed, which ties it to
            // the fragment's view and not to the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setThemedContent {
                Box(contentAlignment = Alignment.TopStart) {
                    FragmentContent()
                    with(commonErrorPlugin) { ErrorContent(this@Box) }
                }
            }
        }.also {
            composeView = it
        }
    }

    @Composable
    abstract fun FragmentContent()

    override fun onDestroyView() {
        composeView = null
        super.onDestroyView()
    }

    override fun connectErrorPlugin(view: View) {
    }

    override fun <E> observeBase(viewModel: BaseViewModel<E>) {
        super.observeBase(viewModel)
        viewModel.errorState.observe(viewLifecycleOwner, commonErrorPlugin::updateState)
    }
}
