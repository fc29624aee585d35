package ru.zensabex.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds at most one running job of [scope]: launching a new one cancels the one before it.
 */
class JobHolder(private val scope: CoroutineScope) {

    private var job: Job? = null

    @Synchronized
    fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        job?.cancel()
        return scope.launch(block = block).also { job = it }
    }

    @Synchronized
    fun cancel() {
        job?.cancel()
        job = null
    }
}
