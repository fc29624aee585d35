/*
 * Wraps a Retrofit call so that every outcome reaches the callback as a successful Response
 * holding a Result, whether it is a success, an HTTP error or a transport failure. Only enqueue is
 * supported, and execute throws. The other members forward to the wrapped call, and clone wraps a
 * clone that keeps the same error parser.
 */
package com.elvevan.android.push_lite.repo.push.arch

import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

class ResultCall<T>(
    private val delegate: Call<T>,
    private val errorParser: INetworkErrorParser
) : Call<Result<T>> {

    override fun enqueue(callback: Callback<Result<T>>) {
        delegate.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val errorBodyOpt: ResponseBody? = response.errorBody()
                val result = if (response.isSuccessful) {
                    // A null success body, such as an empty reply, becomes Success(Unit) through
                    // an unchecked cast.
                    response.body()?.let { Result.Success(value = it) } ?: Result.Success(value = Unit as T)
                } else errorBodyOpt?.let { body ->
                    body.string().run {
                        when {
                            this.isNotEmpty() -> {
                                Result.Fail(errorParser.parseErrorResponse(this))
                            }
                            else -> {
                                // An empty error body has nothing to parse, so the HTTP status is
                                // kept as an HttpException.
                                Result.Fail(HttpException(response))
                            }
                        }
                    }
                } ?: Result.Fail(HttpException(response))

                // Because the result is wrapped in Response.success, callers never get onFailure;
                // all errors are carried inside the Result.
                callback.onResponse(this@ResultCall, Response.success(result))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                callback.onResponse(this@ResultCall, Response.success(Result.Fail(t)))
            }
        })
    }

    override fun execute(): Response<Result<T>> {
        throw UnsupportedOperationException()
    }

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun clone(): Call<Result<T>> = ResultCall(delegate.clone(), errorParser)

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
