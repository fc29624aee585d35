/*
 * Runs the steps that follow a successful sign-in, as one suspend call. It first runs the
 * registration-finished hook and the update-manager analytics. Only when the new account differs
 * from the previous login does it then wipe the credentials, the user and CRM preferences and the
 * state flow store on the main thread. After that it clears the shared caches and the display
 * filters, disposes the chat client, refreshes the analytic ids, builds the account filter from
 * the special config and resets the user flags. Report types are fetched last as a fire-and-forget
 * job, so invoke can return before that job finishes.
 */
package ru.zensabex.lk.domain.interactor

import ru.zensabex.core.domain.model.user.InvestorId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.repository.AuthCredentialRepository
import ru.zensabex.core.domain.repository.DeeplinkRepository
import ru.zensabex.core.domain.repository.FilterRepository
import ru.zensabex.core.domain.repository.SpecialConfigRepository
import ru.zensabex.core.domain.value_object.Login
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.feature.reports.domain.GetAvailabilityOfReportsInteractor
import ru.zensabex.feature.reports.domain.repository.ReportsRepository
import ru.zensabex.lk.AppMain
import ru.zensabex.lk.appScope
import ru.zensabex.lk.data.store.HotspotStateFlowStore
import ru.zensabex.lk.data.store.StoreFactory
import ru.zensabex.lk.domain.AppContext
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.auth.UpdateSessionIdInteractor
import ru.zensabex.lk.domain.repository.EventRepository
import ru.zensabex.lk.domain.repository.EventRepositoryImpl
import ru.zensabex.lk.naumenchat.domain.interactor.ChatClientDisposeInteractor
import ru.zensabex.passport_scanner.camera.domain.PassportImageRepository

/**
 * Default arguments use Koin's global get when the object is constructed, so a type without a
 * binding makes construction fail before invoke is ever called.
 */
class OnLoginSuccessInteractor(
    private val analyticIdsProvider: AnalyticIdsProvider = get(AnalyticIdsProvider::class.java),
    private val filterRepository: FilterRepository = get(FilterRepository::class.java),
    private val onRegFinishedInteractor: OnRegistrationFinishedInteractor = get(OnRegistrationFinishedInteractor::class.java),
    private val userPrefStorage: PreferencesHelper = PreferencesHelper.scopeUser(AppMain.context),
    private val crmPrefStorage: PreferencesHelper = PreferencesHelper.scopeCrm(AppMain.context),
    private val userContext: UserContext = get(UserContext::class.java),
    private val store: StoreFactory = StoreFactory,
    private val stateFlowStore: HotspotStateFlowStore = get(HotspotStateFlowStore::class.java),
    private val eventFactory: EventRepository = EventRepositoryImpl(),
    private val appContext: AppContext = get(AppContext::class.java),
    private val updateManagerAnalyticsInteractor: UpdateManagerAnalyticsInteractor = UpdateManagerAnalyticsInteractor(),
    private val updateSessionIdInteractor: UpdateSessionIdInteractor = get(UpdateSessionIdInteractor::class.java),
    private val authCredentialRepository: AuthCredentialRepository = get(AuthCredentialRepository::class.java),
    private val specialConfigRepository: SpecialConfigRepository = get(SpecialConfigRepository::class.java),
    private val deeplinkRepository: DeeplinkRepository = get(DeeplinkRepository::class.java),
    private val passportImageRepository: PassportImageRepository = get(PassportImageRepository::class.java),
    private val chatClientDisposeInteractor: ChatClientDisposeInteractor = get(ChatClientDisposeInteractor::class.java),
    private val getAvailabilityOfReports: GetAvailabilityOfReportsInteractor = get(GetAvailabilityOfReportsInteractor::class.java),
    private val reportsRepository: ReportsRepository = get(ReportsRepository::class.java),
    private val scope: CoroutineScope = appScope
) {

    // oldLogin is the login held before this sign-in. A null value counts as the same login, so no
    // user data is wiped when there was no earlier login.
    suspend operator fun invoke(oldLogin: Login?, accountInfo: AuthAccountInfo) {
        onRegFinishedInteractor()
        updateManagerAnalyticsInteractor()
        appContext.isNewClientScreenOpened = false
        // if user logged in with another account
        if (!isSameLogin(oldLogin, accountInfo)) {
            // withContext suspends invoke until the session id update and the wipe have both
            // finished on the main thread, so every later step sees the cleared state.
            withContext(Dispatchers.Main) {
                // store new session id
                updateSessionIdInteractor(accountInfo.investor.phone)
                // clear private user data
                clearUserData()
            }
        }
        // clear old stucts in store factory
        clearAppCaches()
        // clear display (sorting and etc.) filters
        initDisplayFilters()
        // clear chat client
        chatClientDisposeInteractor()
        // update analytic ids
        analyticIdsProvider.updateIds(accountInfo.investorId?.let(::InvestorId), accountInfo.crmId)
        // get and init account filter
        val specialConfig = specialConfigRepository.getSpecialConfig()
        // The filter was cleared by initDisplayFilters above and is only now rebuilt from the
        // special config. Reversing these two steps would discard the new filter.
        filterRepository.initFilter(specialConfig)
        eventFactory.enableEmitting()
        passportImageRepository.clear()
        // autonotifications are enabled only when there is no pending deeplink
        userContext.isAutonotificationEnabled = deeplinkRepository.isEmpty()
        userContext.isHiddenRecommendProducts = false
        updateReportsCount()
    }

    // Worked case: with login "a" and extraLogin null, the set is {"a", null}. An oldLogin of null
    // or "a" returns true, and an oldLogin of "b" returns false.
    private fun isSameLogin(oldLogin: Login?, accountInfo: AuthAccountInfo): Boolean =
        setOf(accountInfo.login, accountInfo.extraLogin, null).contains(oldLogin)

    private fun clearAppCaches() {
        store.clear()
    }

    private fun initDisplayFilters() {
        filterRepository.clearFilter()
    }

    // This runs only when the login changed, so signing in again to the same account keeps its
    // credentials and preferences.
    private fun clearUserData() {
        // clear credentials
        authCredentialRepository.clearRemoveSimpleAuthCredentials()
        // clear user local data
        userPrefStorage.clear()
        crmPrefStorage.clear()
        stateFlowStore.clear()
    }

    private fun updateReportsCount() {
        // The job is launched on the injected scope, appScope by default, rather than in the
        // caller's coroutine, so it is not cancelled when invoke's caller is. runCatching also
        // catches failures from the availability check, so a report error never reaches the login
        // flow.
        scope.launch(Dispatchers.IO) {
            runCatching {
                // Report types are requested only when reports are available. The returned value
                // is discarded here.
                if (getAvailabilityOfReports()) {
                    reportsRepository.getReportTypes()
                }
            }
        }
    }
}
