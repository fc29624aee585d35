/*
 * Bridges a Firebase token Task to a waiting coroutine. On success it stores the token in
 * FcmPushService's cache and resumes with it; on failure it resumes with an exception.
 */
package com.elvevan.android.push_lite.fcm

import android.util.Log

import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation

public class TokenCompletedListener(private val cont: CancellableContinuation<String>) :
    OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (task.isSuccessful()) {
            Log.d("testFCM", "FCM token received")
            val token: String = task.result
            // The token is cached before resuming, so later getToken calls find it and skip the
            // request.
            FcmPushService.newToken = token
            cont.resume(FcmPushService.newToken)
        } else {
            // A failure with a cause becomes NonCriticalTokenException; a failure with no cause
            // becomes InvalidTokenException.
            val exception = task.getException()
            if (exception != null) {
                cont.resumeWithException(NonCriticalTokenException(exception))
            } else {
                cont.resumeWithException(InvalidTokenException("FCM token unsuccessful without info"))
            }
        }
    }
}
