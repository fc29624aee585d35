package com.elvevan.android.push_lite.repo.push.arch

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Lets API methods return Result<T>: a call whose type is Call<Result<T>> (as Retrofit sees a
 * suspend fun returning Result<T>) is adapted by ResultCallAdapter, which parses error bodies
 * with errorParser. Other return types are left to the next factory.
 */
class ResultCallAdapterFactory(
    private val errorParser: INetworkErrorParser
) : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType)
        if (getRawType(callType) != Result::class.java || callType !is ParameterizedType) {
            return null
        }
        val resultType = getParameterUpperBound(0, callType)
        return ResultCallAdapter<Any>(resultType, errorParser)
    }
}
