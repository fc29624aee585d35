/*
 * Drives the screen listing the lessons of one education module. Refresh or a retry reloads the
 * module from the repository, publishes it as view state and, once, opens the lesson named in the
 * arguments. Repository calls run through launchIO, and their results are handled on the main
 * dispatcher. Starting a lesson posts a navigation event only after the repository accepts it.
 * Analytics calls go with screen entry, lesson and product clicks, and going back.
 */
package ru.zensabex.lk.education.presentation.lessons

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.core.domain.model.product.ShortAdsProduct
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.model.EducationLessonShort
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.lessons_details.LessonDetailsArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.navigation.args.ProductDetailsArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class LessonsListViewModel(
    private val args: EducationLessonsListArgs,
    private val errorLoggerBuilder: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
    private val educationRepository: EducationRepository = get(EducationRepository::class.java),
    private val analyticsEducation: EducationFlow = get(EducationFlow::class.java),
) : BaseViewModel<LessonsListViewEvent>() {

    /**
     * Built anew on each access, from the injected builder with this view model.
     */
    override val logger: ErrorLogger
        get() = errorLoggerBuilder.build(this)

    private val _viewState: MutableLiveData<LessonsListViewState> = MutableLiveData()
    /**
     * Reads and writes go through _viewState, so assigning state changes what observers of
     * viewState receive.
     */
    private var state: LessonsListViewState by _viewState.delegate()
    val viewState: MutableLiveData<LessonsListViewState> = _viewState

    /**
     * Cleared only when the argument lesson is found in a loaded module, so a load that lacks it
     * leaves the next refresh free to try again.
     */
    private var needShowLesson = false

    init {
        needShowLesson = true

        // Screen-view analytics event, sent once per view model instance.
        analyticsEducation.studyModuleScrn()
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)

        when (action) {
            is GetLessons -> loadAll()
        }
    }

    fun refresh() {
        loadAll()
    }

    /**
     * Nothing in init calls this, so the first load comes from refresh or a GetLessons retry.
     */
    private fun loadAll(): Job = launchIO(true) {
        val result = runCatching {
            LessonsListViewState(educationModule = educationRepository.getModuleBy(EduModuleId(args.moduleId)))
        }

        viewModelScope.launch(Dispatchers.Main) {
            result.onSuccess { newState ->
                state = newState

                // Open the lesson passed in the arguments only once, after the first successful load
                if (args.lessonId != null && needShowLesson) {
                    val els = state.educationModule.lessons.find { it.lessonId == args.lessonId }

                    // For example, lessonId 5 with lessons 3 and 5 opens lesson 5 and sets the
                    // flag to false, so later refreshes only replace the state.
                    if (els != null) {
                        needShowLesson = false
                        onLessonClicked(els)
                    }
                }
            }
        }

        val error = result.exceptionOrNull()
        // runCatching also catches cancellation, which is neither logged nor offered for retry.
        // Other failures register GetLessons, which onRetryAction maps back to loadAll.
        if (error != null && error !is CancellationException) {
            logError(error)
            viewModelScope.launch(Dispatchers.Main) {
                result.onFailure {
                    addErrorAction(GetLessons)
                }
            }
        }
    }

    fun onProductClick(product: ShortAdsProduct) {
        analyticsEducation.studyModuleProductClick(product)

        val args = ProductDetailsArgs.Single(product.identifier)
        post(
            LessonsListViewEvent.ShowProduct(args)
        )
    }

    fun onLessonClicked(lesson: EducationLessonShort) {
        // Sent before the request, so the analytics event fires even if startLesson fails.
        onLessonClickedAnalytics(lesson.lessonId)

        launchIO(true) {
            val result = runCatching {
                educationRepository.startLesson(lessonId = lesson.lessonId)
            }

            viewModelScope.launch(Dispatchers.Main) {
                result.onSuccess {
                    // Details navigation waits for a successful startLesson and carries the lesson
                    // id with the course id from the screen arguments.
                    val details = LessonDetailsArgs.Lesson(lesson.lessonId.id, args.courseId)
                    post(LessonsListViewEvent.NavigateOnDetails(details))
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

    private fun onLessonClickedAnalytics(lessonId: EduLessonId) {
        // Lessons absent from the current module state send no analytics event.
        val els = state.educationModule.lessons.find { it.lessonId == lessonId } ?: return

        analyticsEducation.studyModuleLessonClick(els.name, els.lessonId.id)
    }

    fun onBackClicked() {
        analyticsEducation.clearModule()
        post(LessonsListViewEvent.NavigateBack)
    }
}
