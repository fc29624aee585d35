/*
 * Drives the education block of the news screen. It loads the course list on an IO coroutine and
 * publishes the result as EducationFieldState through LiveData. It also turns user actions into
 * NewsEvent.Education navigation events and sends analytics. Work runs inside launchIO, and every
 * outcome is handed back to viewModelScope on Dispatchers.Main before state changes or events are
 * posted. Course clicks rely on the state already being Loaded, because the clicked course is
 * looked up in it.
 */
package ru.zensabex.lk.presentation.news.subviewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.education.EduCourseId
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.data.logs.createErrorLogger
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.interactor.GetAllCoursesInteractor
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.EducationFieldState
import ru.zensabex.lk.navigation.args.EducationCourseArgs
import ru.zensabex.lk.navigation.args.EducationLessonsListArgs
import ru.zensabex.lk.presentation.news.main.NewsAction
import ru.zensabex.lk.presentation.news.main.NewsEvent
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

/**
 * Any dependency not passed in is resolved from Koin's global container when the object is
 * created.
 */
class EducationViewModel(
    private val educationRepository: EducationRepository = KoinJavaComponent.get(EducationRepository::class.java),
    private val getAllCoursesInteractor: GetAllCoursesInteractor = KoinJavaComponent.get(GetAllCoursesInteractor::class.java),
    private val analyticsEducation: EducationFlow = KoinJavaComponent.get(EducationFlow::class.java),
) : BaseViewModel<NewsEvent.Education>() {
    /**
     * The getter calls createErrorLogger on every access instead of caching one instance.
     */
    override val logger: ErrorLogger
        get() = createErrorLogger()

    /**
     * The state starts as Loading and stays there until the first loadAll succeeds.
     */
    private val _viewState = MutableLiveData<EducationFieldState>(EducationFieldState.Loading)
    private var state by _viewState.delegate()
    val viewState: MutableLiveData<EducationFieldState> = _viewState

    /**
     * Only EducationError triggers a reload here; every other action is handled by the base class
     * alone.
     */
    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action) {
            is EducationError -> loadAll()
        }
    }

    fun action(action: NewsAction.Education) {
        when (action) {
            is NewsAction.Education.OnCertificateClicked -> {
                onCertificateClicked()
            }

            is NewsAction.Education.OnCourseClicked -> {
                onCourseClicked(action.eduCourseId)
            }

            is NewsAction.Education.Refresh -> {
                refresh()
            }
        }
    }

    /**
     * The state is reset to Loading first. A failure later never changes it, so after an error it
     * stays Loading while the error action is shown.
     */
    private fun loadAll(){
        state = EducationFieldState.Loading
        launchIO {
            var mainAction: EducationFieldState = EducationFieldState.Hidden
            runCatching {
                val courses = getAllCoursesInteractor()
                // A null result from the interactor hides the block rather than counting as an
                // error.
                mainAction = if (courses == null) EducationFieldState.Hidden else  EducationFieldState.Loaded(courses)
            }
                .also {
                    // analyticsLoaded runs after the assignment, so it reads the freshly loaded
                    // state.
                    viewModelScope.launch(Dispatchers.Main) {

                        it.onSuccess {
                            state = mainAction
                            analyticsLoaded()

                        }

                    }
                }
                .also { result ->
                    val error = result.exceptionOrNull()
                    // Cancellation is neither logged nor shown to the user.
                    if (error != null && error !is CancellationException) {
                        logError(error)
                        viewModelScope.launch(Dispatchers.Main) {
                            result.onFailure {
                                addErrorAction(EducationError)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Analytics are sent synchronously from the current state before any network work starts.
     */
    fun onCourseClicked(courseId: EduCourseId){
        analyticsStart(courseId)
        launchIO(showProgress = true) {
            runCatching {
                educationRepository.startCourse(courseId = courseId)
                // The cast throws if the state is not Loaded, and first throws if the course is
                // absent. Either exception lands in the failure branch and shows an error message,
                // even though startCourse has already been called.
                val loaded = (state as EducationFieldState.Loaded)
                loaded.courses.courses.first { it.id == courseId }
            }
                .also {
                    viewModelScope.launch(Dispatchers.Main) {

                        it.onSuccess { course ->
                            // A course with a single module opens its lesson list directly
                            val singleModule = course.modules.firstOrNull()
                            if (course.singleModuleCourse && singleModule != null) {
                                val args = EducationLessonsListArgs(moduleId = singleModule.moduleId.id, courseId = courseId.id)
                                post(NewsEvent.Education.ToEducationLessons(args))
                            }
                            else {
                                val args = EducationCourseArgs(courseId = courseId.id)
                                post(NewsEvent.Education.ToEducationCourse(args))
                            }
                        }

                    }
                }
                .also { result ->
                    val error = result.exceptionOrNull()
                    // Same filtering as in loadAll, but here the failure shows a message instead
                    // of a retryable error action.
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
    }


    /**
     * Navigates straight to the lesson list without calling startCourse or sending analytics.
     */
    fun moduleClicked(courseId: EduCourseId, moduleId: EduModuleId){
        val args = EducationLessonsListArgs(moduleId = moduleId.id, courseId = courseId.id)
        post(NewsEvent.Education.ToEducationLessons(args))
    }

    /**
     * Passes lessonId itself as the third argument, unlike the other ids, which are unwrapped with
     * .id.
     */
    fun onLessonClicked(courseId: EduCourseId, moduleId: EduModuleId, lessonId: EduLessonId){
        val args = EducationLessonsListArgs(moduleId.id, courseId.id, lessonId)
        post(NewsEvent.Education.ToEducationLessons(args))
    }

    private fun analyticsStart(courseId: EduCourseId) {
        // The click event is skipped when the list is not loaded or the id does not match any
        // course.
        val loaded = state as? EducationFieldState.Loaded ?: return
        val course = loaded.courses.courses.firstOrNull { it.id == courseId }
        if (course != null) {
            analyticsEducation.profileStudyStartClick(course.name, courseId.id)
        }
    }

    /**
     * Nothing is sent when the state is Hidden.
     */
    private fun analyticsLoaded() {
        val loaded = state as? EducationFieldState.Loaded ?: return
        // The counts are sent as strings. For example, three courses give available "3".
        analyticsEducation.profileStudyScrn(
            available = loaded.courses.courses.size.toString(),
            finished = loaded.courses.finished.toString(),
            certificates = loaded.courses.certificates.toString(),
        )
    }

    private fun onCertificateClicked(){
        post(NewsEvent.Education.ToCertificates)
    }

    /**
     * A refresh reloads everything and shows Loading again in the meantime.
     */
    private fun refresh(){
        loadAll()
    }

}
