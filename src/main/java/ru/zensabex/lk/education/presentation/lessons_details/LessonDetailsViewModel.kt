/*
 * Drives the lesson details screen. On creation it loads either a module's intro lesson or a
 * single lesson from the repository. It then wraps the result together with the args into a view
 * state and publishes it on the main thread. A load failure other than cancellation is logged and
 * registers a GetLessons retry action, which onRetryAction routes back to loadAll. Click handlers
 * read the current state, send analytics for whichever args variant is present, and post
 * navigation events. Of these, only onBackClicked checks viewState.value for null before using it.
 */
package ru.zensabex.lk.education.presentation.lessons_details

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.education.EduModuleId
import ru.zensabex.lk.education.analytics.EducationFlow
import ru.zensabex.lk.education.domain.repository.EducationRepository
import ru.zensabex.lk.education.presentation.lessons.GetLessons
import ru.zensabex.lk.education.presentation.testing.EducationTestingArgs
import ru.zensabex.presentation.base.BaseViewModel
import ru.zensabex.presentation.utils.delegate
import ru.zensabex.ui.common.common_error.ErrorAction

class LessonDetailsViewModel(
        val args: LessonDetailsArgs,
        private val errorLogger: BaseViewModel.ErrorLogger.Builder = get(BaseViewModel.ErrorLogger.Builder::class.java),
        private val educationRepository: EducationRepository = get(EducationRepository::class.java),
        private val analyticsEducation: EducationFlow = get(EducationFlow::class.java)
) : BaseViewModel<LessonDetailsViewEvent>(){
    private val _viewState = MutableLiveData<LessonDetailsViewState>()
    private var state by _viewState.delegate()

    val viewState: MutableLiveData<LessonDetailsViewState>   = _viewState

    init {
        loadAll()

        if (args is LessonDetailsArgs.IntroModule){
            analyticsEducation.studyModuleScrn()
        }else if (args is LessonDetailsArgs.Lesson){
            analyticsEducation.studyLessonScrn()
        }
    }

    override fun onRetryAction(action: ErrorAction) {
        super.onRetryAction(action)
        when (action){
            is GetLessons -> loadAll()
        }
    }

    override val logger: BaseViewModel.ErrorLogger
        get() = errorLogger.build(this)

    private fun loadAll() = launchIO(true) {
        // Either branch yields the lesson. runCatching captures any thrown exception, including
        // cancellation, so the map step runs only on success.
        val t = runCatching {
            when (args){
                is LessonDetailsArgs.IntroModule -> educationRepository.getLessonByModuleId(EduModuleId(args.moduleId))
                is LessonDetailsArgs.Lesson -> educationRepository.getLessonBy(EduLessonId(args.lessonId))
            }
        }.map { LessonDetailsViewState(args, it) }

        // State is only assigned on the main dispatcher. On failure this launched block does
        // nothing.
        viewModelScope.launch(Dispatchers.Main) {
            t.onSuccess {
                state = it
            }
        }

        t.onFailure{
            // A cancelled load is not treated as an error: it is not logged and adds no retry
            // action.
            if (it is CancellationException) return@onFailure
            logError(it)

            viewModelScope.launch(Dispatchers.Main) {
                // GetLessons is the action onRetryAction matches to call loadAll again.
                if (t.isFailure) addErrorAction(GetLessons)
            }
        }
    }

    fun onAuthorClicked() {
        // With no author there is no analytics and no event. A null author name is reported to
        // analytics as an empty string.
        val author = state.educationLesson.author ?: return
        if (args is LessonDetailsArgs.IntroModule) {
            analyticsEducation.studyModuleAuthorClick(author.name ?: "")
        }
        post(LessonDetailsViewEvent.ShowAuthor(author))
    }

    fun onActionBtnClicked(){
        if (args is LessonDetailsArgs.IntroModule){
            analyticsEducation.studyModuleDoneClick()
        }else if (args is LessonDetailsArgs.Lesson){
            analyticsEducation.studyLessonStartClick()
        }

        // If a test is attached, the button opens it by its id. Otherwise it simply closes the
        // screen.
        val test = state.educationLesson.testShort
        if (test != null) {
            post(LessonDetailsViewEvent.ShowTest(EducationTestingArgs(test.id)))
        } else {
            post(LessonDetailsViewEvent.NavigateBack)
        }
    }

    fun onVideoClicked() {
        val video = state.educationLesson.videoUrl ?: return
        post(LessonDetailsViewEvent.NavigateOnVideo(video))
    }

    fun onBackClicked() {
        // Nothing loaded yet: just leave the screen
        val value = viewState.value ?: run {
            post(LessonDetailsViewEvent.NavigateBack)
            return
        }

        // While the full audio view is open, back only hides it and skips the analytics clear and
        // the navigation.
        if (value.isFullAudioVisible) {
            hideFullAudio()
            return
        }

        if (args is LessonDetailsArgs.IntroModule){
            analyticsEducation.clearModule()
        }else if (args is LessonDetailsArgs.Lesson){
            analyticsEducation.clearLesson()
        }

        post(LessonDetailsViewEvent.NavigateBack)
    }

    fun showFullAudio() {
        // The flag is kept in state alongside the event so that onBackClicked knows to close the
        // audio view first.
        state = state.copy(isFullAudioVisible = true)
        post(LessonDetailsViewEvent.ShowFullAudio)
    }

    fun hideFullAudio() {
        state = state.copy(isFullAudioVisible = false)
        post(LessonDetailsViewEvent.HideFullAudio)
    }
}
