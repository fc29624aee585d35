/*
 * Decides when the alert screen should close. refresh asks the repository again for the alert with
 * the same restriction. On the main thread it posts Close(true) when the restriction is gone or
 * has changed, and a failed request posts nothing. onBackPress posts Close at once.
 */
package ru.zensabex.lk.presentation.promo.api_unavailable

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.TechAlert
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.domain.repository.AlertRepository
import ru.zensabex.presentation.base.BaseViewModel

/**
 * The repository defaults to the one registered in Koin, and a caller may pass another.
 */
class ApiUnavailablePromoViewModel(private val alert: TechAlert, private val alertRepository: AlertRepository = KoinJavaComponent.get(AlertRepository::class.java)) : BaseViewModel<ApiUnavailablePromoEvent>() {
    override val logger
        get() = createErrorLogger()

    fun refresh(): Job = launchIO {
        // runCatching turns a thrown request error into a failed Result, so it is dropped quietly
        // further down.
        val newTechAlert = runCatching {
            alertRepository.getTechAlert(alert.restriction)
        }
        viewModelScope.launch(Dispatchers.Main) {
            // A failed request leaves the screen open; only a successful answer can lift the restriction
            newTechAlert.onSuccess { techAlert ->
                val isRestrictionExpired = techAlert?.restriction.let {
                    // For example, with alert AUTH, a null reply or one with a different
                    // restriction closes the screen, while another AUTH reply keeps it open.
                    it == null || it != alert.restriction
                }
                if (isRestrictionExpired) {
                    post(ApiUnavailablePromoEvent.Close(isRestrictionExpired = true))
                }
            }
        }
    }

    fun onBackPress() {
        // Backing out reports success only for the AUTH restriction and reports cancellation for
        // every other restriction.
        post(ApiUnavailablePromoEvent.Close(isRestrictionExpired = alert.restriction == TechAlert.Restriction.AUTH))
    }
}
