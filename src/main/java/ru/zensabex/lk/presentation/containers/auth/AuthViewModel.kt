/*
 * Runs the authorization container screen. On creation it records that an authorization has
 * succeeded, then starts four independent jobs: an app-update check, a showcase notice counter, a
 * navigation-event subscription and a load of short ads plus chat scope availability. Their
 * results are merged into one AuthViewState, exposed as LiveData, while one-shot commands such as
 * showing login or the update prompt go through authLiveEvents. The screen calls onStart to be
 * sent to login when no authorized account is present.
 */
package ru.zensabex.lk.presentation.containers.auth

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.model.scope.ScopeType
import ru.zensabex.core.domain.repository.AdsRepository
import ru.zensabex.core.domain.repository.ScopeStrategy
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.UserContext
import ru.zensabex.lk.domain.interactor.promo.GetUpdateAppPromoInteractor
import ru.zensabex.lk.domain.interactor.showcase.GetShowcaseNoticeInteractor
import ru.zensabex.lk.domain.model.RestrictionType
import ru.zensabex.lk.domain.repository.EventRepository
import ru.zensabex.lk.domain.repository.EventRepositoryImpl
import ru.zensabex.lk.domain.repository.NavigationEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.base.NotNullMutableLiveData
import ru.zensabex.presentation.utils.SingleLiveEvent
import ru.zensabex.presentation.utils.delegate
import java.util.concurrent.CancellationException

/**
 * ViewModel контейнера "Авторизация".
 */
internal class AuthViewModel(
    private val adsRepository: AdsRepository = KoinJavaComponent.get(AdsRepository::class.java),
    private val getShowcaseNoticeInteractor: GetShowcaseNoticeInteractor =
        KoinJavaComponent.get(GetShowcaseNoticeInteractor::class.java),
    private val eventsRepository: EventRepository = EventRepositoryImpl(),
    private val accountProvider: AccountProvider = KoinJavaComponent.get(AccountProvider::class.java),
    private val updateInteractor: GetUpdateAppPromoInteractor = GetUpdateAppPromoInteractor(),
    userContext: UserContext = KoinJavaComponent.get(UserContext::class.java),
    private val scopeStrategy: ScopeStrategy = KoinJavaComponent.get(ScopeStrategy::class.java)
) : BaseViewModel<AuthEvents>() {

    private val authLiveEvents = SingleLiveEvent<AuthEvents>()

    private val _viewState = NotNullMutableLiveData(AuthViewState())
    /**
     * Reads and writes the current value of _viewState; every update replaces it with a copy, so
     * each job changes only its own fields.
     */
    private var state by _viewState.delegate()
    /**
     * Observers get a state only when it differs from the last one by equals, so a repeated notice
     * count of 3 is not delivered twice.
     */
    val authViewState: LiveData<AuthViewState> = _viewState.distinctUntilChanged()

    init {
        // The flag is written only on the first creation; later instances find it already set.
        if (!userContext.hasOneSuccessAuthorization()) {
            userContext.setOneSuccessAuthorization()
        }
        // The four jobs run concurrently, so their state updates may arrive in any order.
        checkAppUpdate()
        observeShowcaseNotice()
        getEvents()
        loadAll()
    }

    fun getAuthLiveEvents(): SingleLiveEvent<AuthEvents> = authLiveEvents

    /**
     * The getter builds a new logger on each access.
     */
    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger()

    fun onStart() {
        checkSession()
    }

    private fun getEvents() = viewModelScope.launch {
        eventsRepository.subscribeToEvents()
            .flowOn(Dispatchers.IO)
            .collect { event -> processEvent(event) }
    }

    private fun processEvent(event: NavigationEvent) {
        // GoToLogin is the only event handled here.
        when (event) {
            is NavigationEvent.GoToLogin -> {
                authLiveEvents.value = AuthEvents.ShowLogin
            }
        }
    }

    private fun loadAll() {
        launchIO {
            // Both calls share one runCatching, so if either throws, neither isChatAvailable nor
            // hasShortAds is updated.
            val result = runCatching {
                val shortAds = adsRepository.getShortAdsProducts()
                val isChatAvailable = scopeStrategy.scopeIsAvailable(ScopeType.CHAT)
                shortAds to isChatAvailable
            }
            // State changes are posted to the main dispatcher rather than made in the launchIO
            // coroutine.
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess { (shortAds, isChatAvailable) ->
                    state = state.copy(isChatAvailable = isChatAvailable, hasShortAds = shortAds.isNotEmpty())
                }
            }
            val error = result.exceptionOrNull()
            // Cancellation of the job is not treated as an error and is not logged.
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure { Log.e("AuthViewModel", "loadScopes", it) }
                }
            }
        }
    }

    /**
     * Проверка наличия сессии.
     *
     * При помощи [AccountProvider] проверяем, есть ли текущая сессия.
     */
    private fun checkSession() {
        // Any account that is not an AuthAccountInfo, null included, triggers ShowLogin.
        if (accountProvider.account !is AuthAccountInfo) {
            authLiveEvents.value = AuthEvents.ShowLogin
        }
    }

    private fun observeShowcaseNotice() = viewModelScope.launch {
        // Each emitted count replaces the previous showcaseNoticeCount after conversion with
        // toInt.
        getShowcaseNoticeInteractor()
            .flowOn(Dispatchers.IO)
            .collect { noticeCount ->
                state = state.copy(showcaseNoticeCount = noticeCount.toInt())
            }
    }

    private fun checkAppUpdate() = launchIO {
        val result = runCatching { updateInteractor.invoke() }
        viewModelScope.launch(Dispatchers.Main) {
            // NONE emits nothing, BLOCK emits ShowUpdate with immediately true, and any other
            // restriction emits it with immediately false. A failed check emits nothing.
            result.onSuccess { restrictionType ->
                if (restrictionType != RestrictionType.NONE) {
                    getAuthLiveEvents().value = AuthEvents.ShowUpdate(
                        immediately = restrictionType == RestrictionType.BLOCK
                    )
                }
            }
        }
    }
}
