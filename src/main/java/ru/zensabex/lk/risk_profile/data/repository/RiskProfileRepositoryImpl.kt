/*
 * Implements the risk profile repository. It loads the investor profile and the questionnaire from
 * the API, keeps them in store-backed cached properties, submits answers and confirmations, and
 * downloads the profile PDF into file storage. Investor loads go through a call-cache entry shared
 * by every instance. Confirmation clears both caches and then reloads the profile, so the next
 * reads see fresh data. The PDF is reused by file name once saved.
 */
package ru.zensabex.lk.risk_profile.data.repository

import android.net.Uri
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.zensabex.core.domain.model.risk_profile.RiskAnswerId
import ru.zensabex.core.domain.model.risk_profile.RiskQuestionId
import ru.zensabex.data.file_storage.FileStorage
import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.risk_profile.domain.model.InvestorRiskProfile
import ru.zensabex.data.risk_profile.domain.model.RiskProfileQuestion
import ru.zensabex.data.risk_profile.domain.repository.RiskProfileRepository
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.data.store.StoreReadWriteProperty
import ru.zensabex.lk.risk_profile.data.RiskProfileCallCacheStorage
import ru.zensabex.lk.risk_profile.data.RiskProfileInMemoryCallCacheStorage
import ru.zensabex.lk.risk_profile.data.network.RiskProfileApi
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileConfirmRequest
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileQuestionRequest
import ru.zensabex.lk.risk_profile.data.network.dto.RiskProfileSavingRequest

class RiskProfileRepositoryImpl(
    private val converter: ResponseConverter,
    private val api: RiskProfileApi,
    private val fileStorage: FileStorage,
    store: SimpleStore,
) : RiskProfileRepository {

    /**
     * Refers to an object, so this call cache is shared by all repository instances rather than
     * owned by one.
     */
    private val callCacheStorage: RiskProfileCallCacheStorage = RiskProfileInMemoryCallCacheStorage

    private val prefix = "risk-profiles"

    private val investorKey = "$prefix-investor"

    // Reads back only a value of the expected type from the store
    private var investorCache: InvestorRiskProfile? by StoreReadWriteProperty(store, investorKey, 60L) {
        get(investorKey) as? InvestorRiskProfile
    }

    private val questionsKey = "$prefix-questions"

    // Keeps only the questions out of whatever list the store holds
    private var questionsCache: List<RiskProfileQuestion>? by StoreReadWriteProperty(store, questionsKey, -1L) {
        (get(questionsKey) as? List<*>)?.filterIsInstance<RiskProfileQuestion>()
    }

    override suspend fun getInvestorProfile(forceReload: Boolean): InvestorRiskProfile {
        // forceReload only skips reading the cache; the fetched profile still overwrites
        // investorCache.
        if (!forceReload) {
            investorCache?.let { return it }
        }

        // The block converts the network response and stores it in investorCache before returning
        // it to the caller.
        return callCacheStorage.investorRiskProfile.joinPreviousOrRun {
            val profile: InvestorRiskProfile = converter.convert(api.getInvestorRiskProfile())
            profile.also { investorCache = it }
        }
    }

    override suspend fun keepRiskProfile() {
        converter.convertResult(api.keepCurrentRiskProfile())
    }

    /**
     * The map is flattened into one request item per question and answer pair, so {q1: {a1, a2},
     * q2: {a3}} sends three items.
     */
    override suspend fun saveProfileResults(answers: Map<RiskQuestionId, Set<RiskAnswerId>>) {
        val request = RiskProfileSavingRequest(
            items = answers.toQuestionsRequest(),
        )
        converter.convertResult(api.saveRiskProfile(request))
    }

    /**
     * No call-cache entry is used here, so concurrent first calls may each hit the API before the
     * cache is filled.
     */
    override suspend fun getQuestions(): List<RiskProfileQuestion> {
        questionsCache?.let { return it }

        val questions: List<RiskProfileQuestion> = converter.convertList(api.getRiskProfileQuestions())
        return questions.also { questionsCache = it }
    }

    override suspend fun confirmProfileResults(questionnaireId: String, signature: String) {
        // Both caches are cleared before the confirm request, so they stay empty even if that
        // request throws.
        questionsCache = null
        investorCache = null

        converter.convertResult(
            api.confirmProfileResults(
                RiskProfileConfirmRequest(
                    id = questionnaireId,
                    signature = signature,
                )
            )
        )

        // investorCache was just cleared, so this goes to the network and refills the cache; the
        // returned profile is discarded.
        getInvestorProfile()
    }

    override suspend fun getRiskProfileDocument(questionnaireId: String): Uri {
        // A questionnaireId of "abc" maps to "questionnaireId_abc.pdf", and a file already stored
        // under that name is returned without a request.
        val fileName = "questionnaireId_$questionnaireId.pdf"
        fileStorage.getFile(fileName)?.let { return it }

        // Bridges Retrofit's callback API into the coroutine; the successful Response is then
        // passed to fileStorage.saveFile, whose Uri is returned.
        return suspendCancellableCoroutine { continuation ->
            val documentCall = api.getRiskProfileDocument(questionnaireId)
            // Cancelling the coroutine also cancels the in-flight HTTP call.
            continuation.invokeOnCancellation { documentCall.cancel() }
            documentCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    if (response.isSuccessful) {
                        // The cancellation handler closes the response body.
                        continuation.resume(response) { response.body()?.close() }
                    } else {
                        // A non-2xx status becomes a RuntimeException that carries the response's
                        // string form.
                        continuation.resumeWithException(RuntimeException("failed response, $response"))
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
        }.let { fileStorage.saveFile(it, fileName) }
    }

    /**
     * Every key comes from the map itself, so the !! lookup always finds a value.
     */
    private fun Map<RiskQuestionId, Set<RiskAnswerId>>.toQuestionsRequest(): List<RiskProfileQuestionRequest> {
        return mutableListOf<RiskProfileQuestionRequest>().also { result ->
            keys.forEach { key ->
                this[key]!!.forEach { answerId ->
                    result.add(
                        RiskProfileQuestionRequest(
                            questionId = key.id,
                            answerId = answerId.id,
                        )
                    )
                }
            }
        }
    }
}
