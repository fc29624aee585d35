/*
 * Drives the screen shown to a user who is not signed in. On creation it first checks
 * synchronously whether the account is already authorized, then starts an app-update check and a
 * tech-alert check on the IO dispatcher. Each background result is posted as an event back on the
 * main dispatcher, and a failed check posts nothing. It also stores the last visited screen and
 * closes the container when a tech alert is rejected.
 */
package ru.zensabex.lk.presentation.containers.unauth

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.auth.AccountProvider
import ru.zensabex.core.auth.AuthAccountInfo
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.data.storage.StorageScreenRepository
import ru.zensabex.lk.domain.interactor.promo.GetUpdateAppPromoInteractor
import ru.zensabex.lk.domain.model.RestrictionType
import ru.zensabex.lk.domain.repository.AlertRepository
import ru.zensabex.lk.domain.repository.ScreenRepository
import ru.zensabex.presentation.base.BaseViewModel

class UnauthViewModel(
    private val updateInteractor: GetUpdateAppPromoInteractor = GetUpdateAppPromoInteractor(),
    private val screenRepository: ScreenRepository = StorageScreenRepository(),
    private val accountProvider: AccountProvider = get(AccountProvider::class.java),
    private val alertRepository: AlertRepository = get(AlertRepository::class.java)
) : BaseViewModel<UnauthViewEvents>() {

    override val logger: BaseViewModel.ErrorLogger get() = createErrorLogger()

    /**
     * checkAccount runs first and synchronously; the two later checks only start coroutines and
     * return without waiting.
     */
    init {
        checkAccount()
        checkAppUpdate()
        checkAlert()
    }

    /**
     * Combines the stored screen with the new destination id and arguments through getLastScreen,
     * then saves the result; callers may ignore the returned Job.
     */
    fun onLastScreenChanged(@IdRes id: Int, arguments: Bundle?): Job = launchAndForget {
        val current = screenRepository.getCurrentScreen()
        val last = getLastScreen(id, arguments, current)
        screenRepository.saveCurrentScreen(last)
    }

    /**
     * Only a failed result closes the container; success posts nothing.
     */
    fun onTechAlertResult(isSuccess: Boolean) {
        if (!isSuccess) {
            UnauthViewEvents.Close.post()
        }
    }

    private fun checkAccount() {
        if (accountProvider.account is AuthAccountInfo) {
            UnauthViewEvents.ShowMain.post(immediately = true)
        }
    }

    /**
     * With RestrictionType.BLOCK it posts ShowUpdate(true), any other non-NONE type posts
     * ShowUpdate(false), and NONE or a thrown exception posts nothing.
     */
    private fun checkAppUpdate(): Job = launchIO {
        val result = runCatching {
            updateInteractor.invoke()
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { type ->
                if (type != RestrictionType.NONE) {
                    UnauthViewEvents.ShowUpdate(type == RestrictionType.BLOCK).post()
                }
            }
        }
    }

    /**
     * Requests only the FULL restriction alert; a null alert or a failure posts no event.
     */
    private fun checkAlert(): Job = launchIO {
        val result = runCatching {
            alertRepository.getTechAlert(TechAlert.Restriction.FULL)
        }
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { alert ->
                alert?.run {
                    UnauthViewEvents.ShowTechAlert(this).post()
                }
            }
        }
    }

}
