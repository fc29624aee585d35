package ru.zensabex.lk.data.network

/**
 * Log tag used by the MockInterceptor logging.
 */
internal const val TAG = "MOCK_INTERCEPTOR"
