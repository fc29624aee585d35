/*
 * Hosts the documents screen and drives two view models: DocumentsViewModel for the unsigned and
 * signed bundles, and NotifyDocumentsViewModel for notices, search text and pagination.
 * FragmentContent reads both states and turns each tap into a SettingsDocumentsAction sent to the
 * matching view model. The view models answer with SettingsDocumentsViewEvent values. processEvent
 * turns these into bottom sheets, OTP or refuse launches, file opens, or the period picker.
 * Results from the OTP and refuse screens return as OnSignResult and OnRefuseResult. The selected
 * tab is kept in saveable compose state, not in either view model.
 */
package ru.zensabex.feature.settings.presentation.sub.documents

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.fragment.navArgs
import ru.zensabex.blocked_user.ScopeBlockedBottomSheet
import ru.zensabex.core.domain.model.otp.OtpResult
import ru.zensabex.core.domain.model.otp.SecureAction
import ru.zensabex.data.documents.domain.model.document.DocumentBundle
import ru.zensabex.feature.settings.R
import ru.zensabex.feature.settings.presentation.sub.documents.bottom.DocumentBundleBottomSheet
import ru.zensabex.feature.settings.presentation.sub.documents.documents.RenderAllDocuments
import ru.zensabex.feature.settings.presentation.sub.documents.documents.RenderLoadingState
import ru.zensabex.feature.settings.presentation.sub.documents.documents.RenderUnsignedDocuments
import ru.zensabex.feature.settings.presentation.sub.documents.notify.RenderNotifyDocuments
import ru.zensabex.feature.settings.presentation.sub.documents.refuse.RefuseDocumentsFragment
import ru.zensabex.feature.settings.presentation.sub.documents.view_models.DocumentsViewModel
import ru.zensabex.feature.settings.presentation.sub.documents.view_models.NotifyDocumentsViewModel
import ru.zensabex.presentation.base.BaseComposeFragment
import ru.zensabex.presentation.base.bottom.CalendarBottomSheet
import ru.zensabex.presentation.base.otpFragmentView
import ru.zensabex.ui.compose.components.navigation.NavBar
import ru.zensabex.ui.compose.components.tab.TabBar
import ru.zensabex.ui.compose.components.tab.TabsItem
import ru.zensabex.ui.compose.utils.cc
import ru.zensabex.ui.recycler.LazyPaginationScrollListener
import ru.zensabex.ui.utils.alfaViewModel
import ru.zensabex.ui.utils.openFile
import ru.zensabex.ui.utils.setThemedSystemBarsColor

/**
 * The documents screen: bundles waiting for a signature, signed bundles and notices. Opened on the
 * unsigned tab when the arguments ask for it.
 */
class SettingsDocumentsFragment : BaseComposeFragment() {

    /**
     * These values serve as the ids of the TabBar items and as the cases of the when block that
     * picks the tab content.
     */
    private enum class DocumentsTab { UNSIGNED, SIGNED, NOTIFY }

    /**
     * The arguments are read lazily on first access. Only args.unsigned is used, to choose the
     * first tab.
     */
    private val fragmentArgs: SettingsDocumentsFragmentArgs by navArgs()

    private val documentsViewModel by alfaViewModel { DocumentsViewModel() }
    private val notifyViewModel by alfaViewModel { NotifyDocumentsViewModel() }

    /**
     * Stays null until onViewCreated registers it. That happens before the events are observed, so
     * a ShowSignDocuments event finds the launcher.
     */
    private var otp: ActivityResultLauncher<SecureAction>? = null

    /**
     * Registered in a field initializer, because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val refuse = registerForActivityResult(RefuseDocumentsFragment.Contract()) { result ->
        // A closed refuse screen gives null: nothing changed, so nothing reloads.
        result?.let { documentsViewModel.action(SettingsDocumentsAction.Documents.OnRefuseResult(it)) }
    }

    /**
     * Each call sends OnPaginate. Whether the listener may do so is set at every notify state
     * update further down.
     */
    private val paginationListener = LazyPaginationScrollListener {
        notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.OnPaginate)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only SignDocumentsResult values are forwarded to the documents view model. Any other
        // OtpResult is ignored.
        otp = otpFragmentView.registerOtpContract(this) { result ->
            (result as? OtpResult.SignDocumentsResult)?.let {
                documentsViewModel.action(SettingsDocumentsAction.Documents.OnSignResult(it.result))
            }
        }

        observeBase(documentsViewModel)
        observeBase(notifyViewModel)
        // Both view models post the same event type into one handler, so processEvent serves
        // either source.
        documentsViewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        notifyViewModel.viewEvents.observe(viewLifecycleOwner, ::processEvent)
        // Every new notify state passes its paginateEnable to the listener.
        notifyViewModel.viewState.observe(viewLifecycleOwner) {
            paginationListener.setCanPaginate(it.paginateEnable)
        }
    }

    override fun onStart() {
        super.onStart()
        // The system bar colors are set again each time the fragment starts. The safe call skips
        // this when there is no activity.
        activity?.setThemedSystemBarsColor()
    }

    @Composable
    override fun FragmentContent() {
        // Without an initial value, both states are null until their LiveData emits. The document
        // tabs treat that null as loading.
        val documentsState = documentsViewModel.viewState.observeAsState().value
        val notifyState = notifyViewModel.viewState.observeAsState().value
        // The empty initial value keeps the search text non-null before the first emission.
        val searchText = notifyViewModel.searchText.observeAsState("").value
        // firstTab only seeds the saved state. After the user picks a tab, the argument no longer
        // decides it, and the enum is saved across recreation.
        val firstTab = if (fragmentArgs.args.unsigned) DocumentsTab.UNSIGNED else DocumentsTab.SIGNED
        var tab by rememberSaveable { mutableStateOf(firstTab) }

        // a plain column: the tabs' lists scroll by themselves, and a scrolling one would give them no height to fill
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
                .background(cc.background.primary),
        ) {
            NavBar(title = stringResource(R.string.settings_main_documents), onBackClick = ::onBack)
            // The counter shows only a positive unsigned count. For example, 3 shows 3, while 0 or
            // a null state passes null.
            TabBar(
                items = listOf(
                    TabsItem(
                        id = DocumentsTab.UNSIGNED,
                        displayText = stringResource(R.string.settings_documents_bundle_bottom_title_unsigned),
                        counter = documentsState?.unsignedCounter?.takeIf { it > 0 },
                    ),
                    TabsItem(
                        id = DocumentsTab.SIGNED,
                        displayText = stringResource(R.string.settings_documents_bundle_bottom_title_signed),
                    ),
                    TabsItem(
                        id = DocumentsTab.NOTIFY,
                        displayText = stringResource(R.string.notification_title),
                    ),
                ),
                activeTab = tab,
                onTabClicked = { tab = it },
            )
            // Only the active tab's content is composed, so switching tabs drops the other tab's
            // composition.
            when (tab) {
                // Both document tabs show the same loading view while the state is null or
                // isLoading. The notify tab instead receives its possibly null state directly.
                DocumentsTab.UNSIGNED -> if (documentsState == null || documentsState.isLoading) {
                    RenderLoadingState()
                } else {
                    // The Sign and Refuse buttons here send no bundle. The bottom sheet in
                    // showBundle sends its own bundle instead.
                    RenderUnsignedDocuments(
                        unsignedDocuments = documentsState.unsignedDocuments,
                        pickedDocuments = documentsState.pickedDocuments,
                        onBundleClicked = {
                            documentsViewModel.action(SettingsDocumentsAction.Documents.ShowUnsignedBundleBottom(it))
                        },
                        onBundleSelected = {
                            documentsViewModel.action(SettingsDocumentsAction.Documents.OnBundleSelected(it))
                        },
                        onSignClicked = { documentsViewModel.action(SettingsDocumentsAction.Documents.Sign()) },
                        onRefuseClicked = { documentsViewModel.action(SettingsDocumentsAction.Documents.Refuse()) },
                    )
                }
                DocumentsTab.SIGNED -> if (documentsState == null || documentsState.isLoading) {
                    RenderLoadingState()
                } else {
                    RenderAllDocuments(
                        signedDocuments = documentsState.signedDocuments,
                        today = documentsState.today,
                        onBundleClicked = {
                            documentsViewModel.action(SettingsDocumentsAction.Documents.ShowSignedBundleBottom(it))
                        },
                    )
                }
                // The shared pagination listener is handed to the notify list, which is how
                // scrolling reaches OnPaginate.
                DocumentsTab.NOTIFY -> RenderNotifyDocuments(
                    state = notifyState,
                    notifySearchText = searchText,
                    lazyScrollListener = paginationListener,
                    onNotifyDocumentClicked = {
                        notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.OnNotifyDocumentClicked(it))
                    },
                    onDownloadClicked = { notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.OnDownloadClicked) },
                    onChipsClicked = { notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.OnChipsClicked(it)) },
                    onInputChange = { notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.OnInputChange(it)) },
                )
            }
        }
    }

    // region events
    private fun processEvent(event: SettingsDocumentsViewEvent) {
        // OpenPdf and OpenZip are both passed to openFile. The period picker is limited to
        // maxPeriod, and the period picked in it returns to the notify view model as
        // SelectedCustomPeriod.
        when (event) {
            is SettingsDocumentsViewEvent.ShowSignedBundleBottom -> showBundle(event.bundle, isUnsigned = false)
            is SettingsDocumentsViewEvent.ShowUnsignedBundleBottom -> showBundle(event.bundle, isUnsigned = true)
            is SettingsDocumentsViewEvent.ShowScopeBlockedBottom -> showDialog(ScopeBlockedBottomSheet())
            is SettingsDocumentsViewEvent.ShowSignDocuments -> otp?.launch(event.action)
            is SettingsDocumentsViewEvent.ShowRefuseDocuments -> refuse.launch(event.bundles)
            is SettingsDocumentsViewEvent.OpenPdf -> openFile(event.uri)
            is SettingsDocumentsViewEvent.OpenZip -> openFile(event.uri)
            is SettingsDocumentsViewEvent.ShowNotifyDocsPickPeriod -> showDialog(
                CalendarBottomSheet.datePeriodSelect(
                    validPeriod = event.maxPeriod,
                    selectedPeriod = event.initialPeriod,
                    onDatePicked = {
                        notifyViewModel.action(SettingsDocumentsAction.NotifyDocuments.SelectedCustomPeriod(it))
                    },
                )
            )
        }
    }
    // endregion

    private fun showBundle(bundle: DocumentBundle, isUnsigned: Boolean) {
        // Both buttons of the sheet act on this one bundle through Sign(bundle) and
        // Refuse(bundle). The same sheet serves signed and unsigned bundles, told apart by
        // isUnsigned.
        showDialog(
            DocumentBundleBottomSheet.new(
                bundle = bundle,
                isUnsigned = isUnsigned,
                onApplyClicked = { documentsViewModel.action(SettingsDocumentsAction.Documents.Sign(bundle)) },
                onDenyClicked = { documentsViewModel.action(SettingsDocumentsAction.Documents.Refuse(bundle)) },
            )
        )
    }
}
