/*
 * Lets suspend calls that share a string key either replace or share each other's work, with each
 * key's one registered Deferred held in an AtomicReference slot. cancelPreviousThenRun cancels
 * whatever task is registered and installs its own. joinPreviousOrRun awaits the registered task
 * if there is one, and otherwise installs its own. Both build the task lazily, claim the slot with
 * a null-to-task compareAndSet loop, and clear the slot on completion and after awaiting.
 */
package ru.zensabex.data

import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

class SuspendInMemoryCallCache<T> : SuspendCallCache<T> {

    /**
     * The map is synchronized, but slot() still locks it so that getOrPut's read and insert happen
     * as one step.
     */
    val activeTasks: MutableMap<String, AtomicReference<Deferred<T>?>?> =
        Collections.synchronizedMap(mutableMapOf())

    /**
     * Creates an empty slot on first use, so the compareAndSet loops always have a reference to
     * act on.
     */
    private fun slot(key: String): AtomicReference<Deferred<T>?> =
        synchronized(activeTasks) { activeTasks.getOrPut(key) { AtomicReference(null) }!! }

    override suspend fun cancelPreviousThenRun(
        key: String,
        block: suspend () -> T,
    ): T {
        // cancelAndJoin waits until the previous block has stopped before this one is set up.
        activeTasks[key]?.get()?.cancelAndJoin()
        activeTasks[key]?.set(null)

        return coroutineScope {
            // Started lazily, so block only begins at await, after this task owns the slot.
            val task = async(start = CoroutineStart.LAZY) {
                block()
            }
            // Clears the slot only while it still holds this task, leaving any newer caller's task
            // in place.
            task.invokeOnCompletion {
                val record = slot(key)
                record.compareAndSet(task, null)
            }
            // Register the new task, cancelling whatever still occupies the slot
            while (true) {
                val record = slot(key)
                // The claim succeeds only on an empty slot; otherwise the occupant is cancelled
                // and cleared and the claim is tried again.
                val updated = record.compareAndSet(null, task)
                if (updated) {
                    break
                }
                activeTasks[key]?.get()?.cancelAndJoin()
                activeTasks[key]?.set(null)
                Thread.yield()
            }
            val res = task.await()
            activeTasks[key]?.set(null)
            res
        }
    }

    override suspend fun joinPreviousOrRun(
        key: String,
        block: suspend () -> T
    ): T {
        // A cancelled registered task is cleared so this call starts fresh instead of joining it.
        if (activeTasks[key]?.get()?.isCancelled == true) {
            activeTasks[key]?.set(null)
        }
        val oldTask = activeTasks[key]?.get()
        return if (oldTask == null) {
            coroutineScope {
                val task = async(start = CoroutineStart.LAZY) {
                    block()
                }
                task.invokeOnCompletion {
                    val record = slot(key)
                    record.compareAndSet(task, null)
                }
                // Either register the new task or join the one that got there first
                var res: T
                while (true) {
                    val record = slot(key)
                    val updated = record.compareAndSet(null, task)
                    if (updated) {
                        res = task.await()
                        break
                    }
                    val oldTask = activeTasks[key]?.get()
                    if (oldTask != null) {
                        // The lazy task never started, so cancelling it runs no block, and this
                        // call shares the other caller's result instead.
                        task.cancel()
                        res = awaitJoined(key, oldTask, block)
                        break
                    }
                    Thread.yield()
                }
                activeTasks[key]?.set(null)
                res
            }
        } else {
            val res = awaitJoined(key, oldTask, block)
            activeTasks[key]?.set(null)
            res
        }
    }

    /**
     * Awaits a task that another caller started. When that caller cancels it, this caller, still
     * active, runs the call again rather than taking the other's cancellation as its own.
     */
    private suspend fun awaitJoined(key: String, task: Deferred<T>, block: suspend () -> T): T =
        try {
            task.await()
        } catch (e: CancellationException) {
            // Throws only if this caller itself was cancelled; otherwise the call is retried.
            currentCoroutineContext().ensureActive()
            joinPreviousOrRun(key, block)
        }
}
