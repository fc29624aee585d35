/*
 * Holds one education lesson's full content as an immutable, serializable value and derives
 * playback and test-state flags from it once, at construction. The audio URL, name, author and
 * image feed the player's song, and toShort reduces the lesson to its list-item form.
 */
package ru.zensabex.lk.education.domain.model

import java.io.Serializable

import ru.zensabex.core.domain.model.BodyHtml
import ru.zensabex.core.domain.model.audio_service.Song
import ru.zensabex.core.domain.model.education.EduLessonId
import ru.zensabex.core.domain.model.news.News
import ru.zensabex.core.domain.model.news.NewsAuthor

data class EducationLesson(
        val id: EduLessonId,
        val name: String,
        val description: String?,
        val testShort: EducationTestShort?,
        val body: BodyHtml?,
        val videoUrl: String?,
        val audioUrl: String?,
        val mobilePreviewImageUrl: String?,
        val mobileImageUrl: String?,
        val videoUrlPreview: String?,
        val orderNumber: Long,
        val time: Long?,
        val author: NewsAuthor?,
        val adsProducts: List<EduProduct>,
        val productsListName: String,
        val productsListDescription: String,
        val newsListName: String,
        val newsListDescription: String?,
        val news: List<News>,
        val disclaimerText: String?
) : Serializable {

    /**
     * These flags are computed once from the constructor values, and the class is immutable, so
     * they cannot go stale.
     */
    val hasVideo: Boolean = videoUrl != null
    val hasAudio: Boolean = audioUrl != null
    /**
     * This initializer runs after the constructor properties are set, so getSongInternal can read
     * them. A missing author name or image becomes an empty string.
     */
    val song: Song? = getSongInternal()
    /**
     * All three are false when testShort is null, so a lesson without a test counts as neither
     * started nor finished.
     */
    val isStarted: Boolean = testShort?.status == EducationTestStatus.STARTED
    val isNotStarted: Boolean = testShort?.status == EducationTestStatus.NOT_STARTED
    val isFinished: Boolean = testShort?.status == EducationTestStatus.FINISHED

    // A lesson is playable only when it has an audio track
    private fun getSongInternal() =
            audioUrl?.let { url ->
                Song(
                        title = name,
                        subtitle = author?.name.orEmpty(),
                        songUrl = url,
                        imageUrl = mobileImageUrl.orEmpty(),
                )
            }

    /**
     * The progress status is fixed at NOT_STARTED here and does not depend on the test status.
     */
    fun toShort(): EducationLessonShort {
        return EducationLessonShort(
                lessonId = id,
                name = name,
                hasVideo = hasVideo,
                hasAudio = hasAudio,
                time = time,
                orderNumber = orderNumber,
                progressStatus = ProgressStatus.NOT_STARTED,
        )
    }
}
