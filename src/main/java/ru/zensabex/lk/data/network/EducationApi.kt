/*
 * Declares the Retrofit calls for education content. For modules and lessons, a GET and a bodiless
 * POST share one path: the GET reads the item and the POST starts it. Each POST returns
 * Response<Void>, so only the status code reports the result.
 */
package ru.zensabex.lk.data.network

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import ru.zensabex.lk.data.network.dto.education.EducationCoursesDto
import ru.zensabex.lk.data.network.dto.education.EducationLessonDto
import ru.zensabex.lk.data.network.dto.education.EducationModuleDto
import ru.zensabex.lk.education.data.network.dto.AnswerBody
import ru.zensabex.lk.education.data.network.dto.AnswersBody
import ru.zensabex.lk.education.data.network.dto.EducationTestDto
import ru.zensabex.lk.education.data.network.dto.EducationTestResultDto

interface EducationApi {

    /**
     * The certificate arrives as a raw OkHttp ResponseBody rather than a parsed DTO, so the caller
     * must read the stream and close it.
     */
    @GET("edu/client/courses/{id}/certificate")
    suspend fun getCertificate(
        @Path("id") courseId: Long
    ) : Response<ResponseBody>

    @GET("edu/client/courses")
    suspend fun getCourses() : Response<EducationCoursesDto>

    /**
     * The courseId path segment is filled from the parameter named moduleId.
     */
    @POST("edu/client/courses/{courseId}")
    suspend fun startCourses(
        @Path("courseId") moduleId: Long
    ) : Response<Void>

    @GET("edu/client/modules/{moduleId}")
    suspend fun getModule(
        @Path("moduleId") moduleId: Long
    ) : Response<EducationModuleDto>

    @POST("edu/client/modules/{moduleId}")
    suspend fun startModule(
        @Path("moduleId") moduleId: Long
    ) : Response<Void>

    @GET("edu/client/lessons/{lessonId}")
    suspend fun getLesson(
        @Path("lessonId") lessonId: Long
    ) : Response<EducationLessonDto>

    @POST("edu/client/lessons/{lessonId}")
    suspend fun startLesson(
        @Path("lessonId") lessonId: Long
    ) : Response<Void>

    @GET("edu/client/tests/{testId}")
    suspend fun getTest(
        @Path("testId") testId: Long
    ) : Response<EducationTestDto>

    /**
     * Posts a single AnswerBody and gets nothing parsed back. getTestResults instead posts an
     * AnswersBody and receives the result DTO, which is why that read is a POST.
     */
    @POST("edu/client/tests/answers")
    suspend fun sendTestResult(
        @Body body: AnswerBody
    ) : Response<Void>

    @POST("edu/client/tests")
    suspend fun getTestResults(
        @Body body: AnswersBody
    ) : Response<EducationTestResultDto>
}
