/*
 * Checks the coroutine helpers: parallel mapping over lists, fire-and-forget launches and
 * JobHolder's rule of one job at a time. The tests run real coroutines under runBlocking and on
 * Dispatchers.Default. They wait with join or a CompletableDeferred rather than with fixed sleeps.
 */
package ru.zensabex.core.utils

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

import ru.zensabex.core.JobHolder

class CoroutineUtilsTest {

    @Test
    fun asyncAll_keepsTheOrderOfTheElements() = runBlocking {
        // The delays make the elements finish in the order 10, 20, 30, yet the result must still
        // follow the input order 30, 10, 20.
        val result = listOf(30L, 10L, 20L).asyncAll { delay(it); it * 2 }

        assertEquals(listOf(60L, 20L, 40L), result)
    }

    @Test
    fun asyncAllNotNullAndSuccessful_leaveOutNullsAndFailures() = runBlocking {
        val notNull = listOf(1, 2, 3, 4).asyncAllNotNull { if (it % 2 == 0) it else null }
        val successful = listOf(1, 2, 3).asyncAllSuccessful { if (it == 2) error("fails") else it }

        assertEquals(listOf(2, 4), notNull)
        assertEquals(listOf(1, 3), successful)
    }

    @Test
    fun launchAndForget_dropsTheFailureWithoutCancellingTheScope() = runBlocking {
        // A plain Job, not a SupervisorJob, so a failure that reached the scope would cancel it;
        // the assertions show that launchAndForget keeps the scope active.
        val scope = CoroutineScope(Job() + Dispatchers.Default)

        launchAndForget(coroutineScope = scope) { error("fails") }.join()
        val next = launchAndForget(coroutineScope = scope) { }
        next.join()

        assertTrue(scope.coroutineContext[Job]!!.isActive)
        assertTrue(next.isCompleted && !next.isCancelled)
    }

    @Test
    fun jobHolder_launchCancelsThePreviousJob() = runBlocking {
        val holder = JobHolder(CoroutineScope(Job() + Dispatchers.Default))
        val started = CompletableDeferred<Unit>()

        val first = holder.launch { started.complete(Unit); awaitCancellation() }
        // Waiting for started makes sure the first job is running before the second launch, so its
        // cancellation can only come from that launch.
        started.await()
        val second = holder.launch { awaitCancellation() }
        first.join()

        assertTrue(first.isCancelled)
        assertTrue(second.isActive)

        // Cancelling the holder also stops the job it currently holds.
        holder.cancel()
        second.join()
        assertTrue(second.isCancelled)
    }
}
