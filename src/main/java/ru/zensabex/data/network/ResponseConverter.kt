package ru.zensabex.data.network

import retrofit2.Response
import ru.zensabex.core.Logger
import ru.zensabex.data.ConvertDtoException
import ru.zensabex.data.Dto
import ru.zensabex.data.convertList
import ru.zensabex.data.safeConvertList

/**
 * Turns Retrofit responses into models: a failed response is thrown as the ApiError that
 * [errorConverter] reads from it, a successful one gives its converted body. A successful response
 * without a body fails as ConvertDtoException (callers that expect 204 check the code first).
 */
class ResponseConverter internal constructor(
    private val errorConverter: ErrorConverter,
    private val logger: Logger,
) {

    fun <Model> convert(response: Response<out Dto<Model>>): Model = response.requireBody().convert()

    /**
     * The same conversion with the DTO type named too (`convert<_, Model>(response)`), for
     * responses whose DTO type is only known as a common supertype; [tag] names it in a failure.
     */
    @JvmName("convertDto")
    fun <D : Dto<Model>, Model> convert(response: Response<out D>, tag: String = TAG): Model =
        response.requireBody(tag).convert()

    /** Every item must convert. */
    fun <Model> convertList(response: Response<out List<Dto<Model>>>): List<Model> =
        response.requireBody().convertList()

    /** Items whose conversion fails are left out. */
    fun <Model> safeConvertList(response: Response<out List<Dto<Model>>>): List<Model> {
        val items = response.requireBody()
        return items.safeConvertList().also { converted ->
            if (converted.size != items.size) {
                logger.d(TAG, "${items.size - converted.size} of ${items.size} items dropped: ${response.path()}")
            }
        }
    }

    /** Items converted to (key, model) pairs; items whose conversion fails are left out. */
    @JvmName("safeConvertPairList")
    fun <Key, Model> safeConvertList(response: Response<out List<Dto<Pair<Key, Model>>>>): List<Pair<Key, Model>> =
        safeConvertList<Pair<Key, Model>>(response)

    /** A body that needs no conversion (numbers, strings, lists and maps of them). */
    fun <T> convertScalar(response: Response<T>): T = response.requireBody()

    fun <T, Model> customConvert(response: Response<T>, convert: (T) -> Model): Model =
        convert(response.requireBody())

    /** Like customConvert, but a failed conversion gives null; a failed response still throws. */
    fun <T, Model> customSafeConvert(response: Response<T>, convert: (T) -> Model): Model? {
        val body = response.requireBody()
        return try {
            convert(body)
        } catch (e: Exception) {
            logger.d(TAG, "conversion failed: ${response.path()}: ${e.message}")
            null
        }
    }

    /** Only checks that the request succeeded; the body, if any, is not read. */
    fun convertResult(response: Response<*>) {
        if (!response.isSuccessful) throw errorConverter.convert(response)
    }

    /** convertResult with the expected result named, e.g. `convertResult<Unit>(response)`. */
    @JvmName("convertTypedResult")
    fun <T> convertResult(response: Response<*>) = convertResult(response)

    private fun <T> Response<T>.requireBody(tag: String = TAG): T {
        convertResult(this)
        return body() ?: throw ConvertDtoException("$tag: empty body: ${path()}")
    }

    private fun Response<*>.path(): String = raw().request.url.encodedPath

    private companion object {
        const val TAG = "ResponseConverter"
    }
}
