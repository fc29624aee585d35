/*
 * View model for the recovery final screen. It turns an onboarding click into a posted Onboarding
 * event, and it resolves its error logger builder from Koin unless one is passed in.
 */
package ru.zensabex.lk.recovery.presentation.final_screen

import org.koin.java.KoinJavaComponent
import ru.zensabex.presentation.base.BaseViewModel

class RecoveryFinalViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
) : BaseViewModel<RecoveryFinalViewEvents>() {

    /**
     * The getter calls build(this) on every access, so each read returns a newly built logger.
     */
    override val logger: ErrorLogger
        get() = errorLogger.build(this)

    fun onShowOnboardingClicked() = post(RecoveryFinalViewEvents.Onboarding)
}
