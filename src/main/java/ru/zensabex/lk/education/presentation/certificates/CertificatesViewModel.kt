/*
 * Loads the available certificate courses through the interactor when created and again on retry,
 * then publishes them as view state through LiveData. Clicking a course downloads its certificate
 * by id and posts an OpenPdf event with the result. A failed load registers a retryable error
 * action, while a failed download only shows an error message.
 */
package ru.zensabex.lk.education.presentation.certificates

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job
import org.koin.java.KoinJavaComponent
import ru.zensabex.lk.education.domain.interactor.GetAvailableCertificatesInteractor
import ru.zensabex.lk.education.domain.model.EducationCourse
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup, so the class can be built without arguments.
 */
class CertificatesViewModel(
    private val errorLogger: BaseViewModel.ErrorLogger.Builder =
        KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val educationRepository: EducationRepository =
        KoinJavaComponent.get(EducationRepository::class.java),
    private val certificatesInteractor: GetAvailableCertificatesInteractor =
        KoinJavaComponent.get(GetAvailableCertificatesInteractor::class.java),
) : BaseViewModel<CertificatesViewEvent>() {

    private val _viewState = MutableLiveData<CertificatesViewState>()

    /**
     * Reads and writes of state go through the delegate backed by _viewState.
     */
    private var state: CertificatesViewState by _viewState.delegate()

    val viewState: MutableLiveData<CertificatesViewState> = _viewState

    init {
        loadAll()
    }

    override val logger: BaseViewModel.ErrorLogger get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        loadAll()
    }

    /**
     * A failure leaves the previous state untouched and adds SimpleErrorAction instead.
     */
    private fun loadAll(): Job = launchIO(true) {
        runCatching { CertificatesViewState(certificatesInteractor()) }
            .onSuccessUI { state = it }
            .onFailureUI { addErrorAction(SimpleErrorAction) }
    }

    fun onCertClicked(course: EducationCourse) {
        launchIO(true) {
            runCatching { educationRepository.downloadCertificate(course.id) }
                .onSuccessUI { post(CertificatesViewEvent.OpenPdf(it)) }
                .onFailureUI { showErrorMessage() }
        }
    }
}
