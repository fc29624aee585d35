/*
 * Drives the screen that lists a course's modules. It loads the course from the repository into
 * view state and turns module taps into a start-module request followed by a navigation event.
 * Each repository call runs inside launchIO and is wrapped in runCatching; the code then switches
 * to the main dispatcher to write state or post events. Failures other than cancellation are
 * logged and then shown, as an error action for the course load or as an error message for a
 * module start. Click analytics reads the loaded state to find the module's name.
 */
package ru.zensabex.lk.education.presentation.modules

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.model.EducationModule
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction
import ru.zensabex.ui.common.common_error.SimpleErrorAction

/**
 * Each dependency defaults to a Koin lookup at construction, so a caller can pass its own instead.
 */
class EducationModulesListViewModel(
    val args: EducationCourseArgs,
    private val errorLogger: BaseViewModel.ErrorLogger.Builder = KoinJavaComponent.get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val educationRepository: EducationRepository = KoinJavaComponent.get(EducationRepository::class.java),
    private val analyticsEducation: EducationFlow = KoinJavaComponent.get(EducationFlow::class.java)
) : BaseViewModel<EducationModulesListViewEvent>() {

    private val _viewState = MutableLiveData<EducationModulesListViewState>()
    private var state: EducationModulesListViewState by _viewState.delegate()

    val viewState: MutableLiveData<EducationModulesListViewState> = _viewState

    /**
     * Only the screen analytics event fires here; in this class the course loads only through
     * refresh() or a retry.
     */
    init {
        analyticsEducation.studyCourseScrn()
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        // A retry reloads the whole course after the base class has handled the action.
        loadAll()
    }

    fun refresh() {
        loadAll()
    }

    private fun loadAll(): Job = launchIO(true) {
        // runCatching also catches cancellation, which is why the error check below filters it
        // out.
        val result = runCatching {
            EducationModulesListViewState(educationRepository.getCoursesBy(EduCourseId(args.courseId)))
        }
        // State is written only on success, so a failed load leaves the previous state in place.
        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess {
                state = it
            }
        }
        // Cancellation is neither logged nor shown to the user
        val error = result.exceptionOrNull()
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                result.onFailure {
                    addErrorAction(SimpleErrorAction)
                }
            }
        }
    }

    fun onIntroModuleClicked(introModule: EducationModule) {
        // The click analytics fires before the start request, so it is recorded even if starting
        // the module fails.
        onModuleClickedAnalytics(introModule.moduleId)
        launchIO(true) {
            val result = runCatching {
                educationRepository.startModule(introModule.moduleId)
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    // Intro modules open lesson details directly, while other modules open the
                    // lessons list.
                    val introArgs = LessonDetailsArgs.IntroModule(
                        introModule.moduleId.id,
                        args.courseId,
                        introModule.shortName
                    )
                    post(EducationModulesListViewEvent.NavigateToModuleDetails(
                        introArgs
                    ))
                }
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        // On failure no navigation event is posted, and an error message is shown
                        // instead of the error action that loadAll adds.
                        showErrorMessage()
                    }
                }
            }
        }
    }


    fun onModuleClicked(module: EducationModule) {
        onModuleClickedAnalytics(module.moduleId)
        launchIO(true) {
            val result = runCatching {
                educationRepository.startModule(module.moduleId)
            }
            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    val lessonsArgs = EducationLessonsListArgs(module.moduleId.id, args.courseId)

                    post(EducationModulesListViewEvent.NavigateLessons(
                        lessonsArgs
                    ))
                }
            }
            val error = result.exceptionOrNull()
            if (error != null && error !is CancellationException) {
                logError(error)
                viewModelScope.launch(Dispatchers.Main) {
                    result.onFailure {
                        showErrorMessage()
                    }
                }
            }
        }
    }

    private fun onModuleClickedAnalytics(id: EduModuleId) {
        // Intro modules are searched first, then the other modules; an id found in neither list
        // returns early and sends no analytics event.
        val model =
            state.course.introModules.find { it.moduleId == id }
                ?: state.course.otherModules.find { it.moduleId == id }
                ?: return
        analyticsEducation.studyCourseModuleClick(model.name, model.moduleId.id)
    }

    fun onBackClicked() {
        // The course is cleared from analytics before the back navigation event is posted.
        analyticsEducation.clearCourse()
        post(EducationModulesListViewEvent.NavigateBack)
    }
}
