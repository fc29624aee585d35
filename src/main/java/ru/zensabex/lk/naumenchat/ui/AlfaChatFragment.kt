/*
 * Hosts an embedded ChatFragment in a themed screen and switches between that chat and a Compose
 * blocking screen based on view state. In onStart the fragment either shows the chat at once from
 * auth arguments already held by the activity-scoped controller, or asks the controller to start
 * the chat. The authArgs observer then calls showChat when the arguments arrive. showChat adds the
 * chat fragment to fragmentHolder at most once through the activity's fragment manager, and
 * onDestroy removes it again. render drives visibility and header content, and process turns
 * one-off view events into dialogs.
 */
package ru.zensabex.lk.naumenchat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.core.view.isVisible
import ru.zensabex.lk.naumenchat.R
import ru.zensabex.lk.naumenchat.di.getDiModule
import ru.zensabex.lk.naumenchat.domain.model.ChatConfigData
import ru.zensabex.lk.naumenchat.ui.bottom.ContactCenterMessageBottomSheet
import ru.zensabex.lk.naumenchat.ui.views.ChatSecondScreen
import ru.zensabex.presentation.base.BaseFragment
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.utils.setThemedContent
import ru.zensabex.ui.utils.activityViewModel
import ru.zensabex.ui.utils.addVerticalInsets
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.hideKeyboard
import ru.zensabex.ui.utils.setLightNavigationBar
import ru.zensabex.ui.utils.setLightStatusBar
import ru.weldalix.chat.chatsdk.fragment.ChatFragment

class AlfaChatFragment : BaseFragment(R.layout.chat_fragment_main) {
    private val diModule by lazy { getDiModule() }
    private val viewModel: AlfaChatViewModel by alfaViewModel { AlfaChatViewModel(diModule) }

    private val chatControllerViewModel: ChatControllerViewModel by activityViewModel {
        ChatControllerViewModel(diModule)
    }

    /**
     * These look the view up on every access, so they are null before the view exists and after it
     * is destroyed; showChat and render then do nothing for that view.
     */
    private val fragmentHolder: FrameLayout? get() = view?.findViewById(R.id.fragmentHolder)
    private val chatBlockScreen: ComposeView? get() = view?.findViewById(R.id.chatBlockScreen)
    private val chatHeader: ComposeView? get() = view?.findViewById(R.id.chatHeader)

    /**
     * The cloned inflater inflates the layout with the chat theme rather than the host activity's
     * theme.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater =
        super.onGetLayoutInflater(savedInstanceState).cloneInContext(
            ContextThemeWrapper(requireContext(), R.style.AlfaChatUITheme)
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing true makes the chat style override attributes the context theme already defines.
        context?.theme?.applyStyle(R.style.AlfaChatUITheme, true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FrameLayout>(R.id.chatContainer).addVerticalInsets()

        observeBase(chatControllerViewModel)
        observeBase(viewModel)

        // The observer fires when the controller delivers arguments after startChat, and again
        // with the current value whenever the view lifecycle restarts.
        chatControllerViewModel.authArgs.observe(viewLifecycleOwner) {
            showChat(it)
        }
        viewModel.viewEvents.observe(viewLifecycleOwner, ::process)
        viewModel.chatViewState.observe(viewLifecycleOwner, ::render)
    }

    override fun onStart() {
        super.onStart()
        diModule.chatAnalytics.onChatShown()

        // If the controller already holds arguments, the chat is shown right away; otherwise
        // startChat runs and its result reaches showChat through the authArgs observer.
        chatControllerViewModel.authArgs.value?.let { showChat(it) } ?: chatControllerViewModel.startChat()
        activity?.setLightStatusBar()
        activity?.setLightNavigationBar()
    }

    private fun showChat(authArgs: ChatConfigData) {
        val container = fragmentHolder ?: return
        // The activity's manager is used, so the chat fragment is not owned by this fragment. The
        // findFragmentById check stops onStart and the observer from adding a second instance.
        activity?.supportFragmentManager?.run {
            if (findFragmentById(R.id.fragmentHolder) == null) {
                val fragment = ChatFragment.newInstance(
                    authArgs.authData,
                    authArgs.config,
                    authArgs.appToken,
                    authArgs.appPushId
                )
                beginTransaction().replace(container.id, fragment).commit()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            activity?.run {
                supportFragmentManager.run {
                    // The early return leaves onDestroy when no chat fragment is hosted.
                    val fragment = findFragmentById(R.id.fragmentHolder) ?: return
                    // commitAllowingStateLoss avoids the exception a plain commit throws after the
                    // activity has saved its state. Any other failure is caught and logged.
                    beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            viewModel.logError(e)
        }
    }

    private fun render(state: AlfaChatViewState) {
        // The chat itself is shown only while no blocking status is set
        val isChatAvailable = state.status == null

        // The two views are mutually exclusive: a null status shows the chat and hides the block
        // screen, and any status does the reverse.
        fragmentHolder?.isVisible = isChatAvailable
        chatBlockScreen?.isVisible = !isChatAvailable
        // The header and the block screen both route their action to onMessageClicked, which emits
        // ShowBottomMessage for process to handle.
        chatHeader?.setThemedContent {
            NavBar(
                title = stringResource(R.string.chat_chat_title),
                subtitle = stringResource(R.string.chat_chat_subtitle),
                iconRight = R.drawable.ic_envelope_24,
                onBackClick = ::onBack,
                onRightIconClicked = { viewModel.onMessageClicked() }
            )
        }
        chatBlockScreen?.setThemedContent {
            ChatSecondScreen(state, { viewModel.onMessageClicked() })
        }
    }

    private fun process(event: AlfaChatViewEvent) {
        when (event) {
            AlfaChatViewEvent.ShowBottomMessage -> showDialog(ContactCenterMessageBottomSheet.new())
        }
    }
}
