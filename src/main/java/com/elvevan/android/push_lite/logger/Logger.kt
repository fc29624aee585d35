package com.elvevan.android.push_lite.logger

import android.util.Log
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Utility class for writing logs into logcat file
 */
object Logger {

    const val META_LOGS = "com.pushserver.android.logs"

    private const val MAX_LOG_LENGTH: Int = 4000
    private const val MAX_TAG_LENGTH: Int = 23

    @JvmStatic
    var isLoggable: Boolean = false

    /**
     * Fully Qualified Class Name
     */
    private val fqcnIgnore: List<String> = listOf(Logger::class.java.name)

    /**
     * Prefix to add to every tag
     */
    @JvmStatic
    var TAG_PREFIX: String = "EDNA_PUSH_LIB"

    /**
     * Matches trailing anonymous-class suffixes such as "$1" or "$1$2" so they can be stripped
     * from tags.
     */
    private val ANONYMOUS_CLASS: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * Logging `VERBOSE` messages
     */
    @JvmStatic
    fun v(message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, null, message, *args)

    /**
     * Logging `VERBOSE` messages with custom throwable
     */
    @JvmStatic
    fun v(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.VERBOSE, t, message, *args)

    /**
     * Logging `VERBOSE` custom throwable
     */
    @JvmStatic
    fun v(t: Throwable?) = prepareLog(Log.VERBOSE, t, null)

    /**
     * Logging `DEBUG` messages
     */
    @JvmStatic
    fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)

    /**
     * Logging `DEBUG` messages with custom throwable
     */
    @JvmStatic
    fun d(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.DEBUG, t, message, *args)
    }

    /**
     * Logging `DEBUG` custom throwable
     */
    @JvmStatic
    fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)

    /**
     * Logging `INFO` messages
     */
    @JvmStatic
    fun i(message: String?, vararg args: Any?) = prepareLog(Log.INFO, null, message, *args)

    /**
     * Logging `INFO` messages with custom throwable
     */
    @JvmStatic
    fun i(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.INFO, t, message, *args)
    }

    /**
     * Logging `INFO` custom throwable
     */
    @JvmStatic
    fun i(t: Throwable?) = prepareLog(Log.INFO, t, null)

    /**
     * Logging `WARN` messages
     */
    @JvmStatic
    fun w(message: String?, vararg args: Any?) {
        prepareLog(Log.WARN, null, message, *args)
    }

    /**
     * Logging `WARN` messages with custom throwable
     */
    @JvmStatic
    fun w(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.WARN, t, message, *args)
    }

    /**
     * Logging `WARN` custom throwable
     */
    @JvmStatic
    fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)

    /**
     * Logging `ERROR` messages
     */
    @JvmStatic
    fun e(message: String?, vararg args: Any?) {
        prepareLog(Log.ERROR, null, message, *args)
    }

    /**
     * Logging `ERROR` messages with custom throwable
     */
    @JvmStatic
    fun e(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.ERROR, t, message, *args)
    }

    /**
     * Logging `ERROR` custom throwable
     */
    @JvmStatic
    fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

    /**
     * Logging `ASSERT` messages
     */
    @JvmStatic
    fun wtf(message: String?, vararg args: Any?) {
        prepareLog(Log.ASSERT, null, message, *args)
    }

    /**
     * Logging `ASSERT` messages with custom throwable
     */
    @JvmStatic
    fun wtf(t: Throwable?, message: String?, vararg args: Any?) {
        prepareLog(Log.ASSERT, t, message, *args)
    }

    /**
     * Logging `ASSERT` custom throwable
     */
    @JvmStatic
    fun wtf(t: Throwable?) = prepareLog(Log.ASSERT, t, null)

    /**
     * Method to handle the received message
     *
     * @param priority Takes value of available log priority
     * @param t throwable could be passed by user
     * @param message data just in string format
     */
    private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
        // Checked before formatting and the stack walk, so disabled logging never captures a stack
        // trace.
        if (!isLoggable) {
            return
        }

        val finalMessage: String
        // Null and empty messages are treated alike: only a throwable's stack trace is logged, or
        // nothing at all.
        if (message == null || message.isEmpty()) {
            if (t == null) {
                return // Swallow message if it's null and there's no throwable.
            }
            finalMessage = Log.getStackTraceString(t)
        } else {
            var msg = message
            // Formats only when args are given, so a message containing '%' with no args is logged
            // verbatim instead of being parsed.
            if (args.isNotEmpty()) {
                msg = formatMessage(message, args)
            }

            if (t != null) {
                msg += "\n" + Log.getStackTraceString(t)
            }

            finalMessage = msg
        }

        // The first frame whose class is not Logger is the caller, so the tag names the calling
        // class, not the public v/d/i/w/e wrapper.
        val tag = Throwable().stackTrace
            .first { element ->
                return@first !fqcnIgnore.contains(element.className)
            }
            .let(::createStackElementTag)

        log(priority, tag, finalMessage)
    }

    /**
     * Method to write received message into logcat
     *
     * If message length is bigger than [MAX_LOG_LENGTH] message has be logged as parts
     *
     * @param priority Takes value of available log priority
     * @param tag Tag of log message set as logging class
     * @param message data just in string format
     */
    private fun log(priority: Int, tag: String, message: String) {
        // The prefix is added only on the Log.println path. Log.wtf output carries no prefix.
        if (message.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tag, message)
            } else {
                Log.println(priority, tag, "$TAG_PREFIX: $message")
            }
            return
        }

        // Split by line, then ensure each line can fit into log's maximum length.
        var i = 0
        val length = message.length
        while (i < length) {
            var newline = message.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                // Caps each chunk so that prefix, ": " and chunk fit MAX_LOG_LENGTH. With
                // "EDNA_PUSH_LIB" (13 chars), a chunk holds up to 4000 - 13 - 2 = 3985 chars.
                val end = Math.min(newline, i + MAX_LOG_LENGTH - TAG_PREFIX.length - 2)
                val logMessage = "$TAG_PREFIX: ${message.substring(i, end)}"
                if (priority == Log.ASSERT) {
                    Log.wtf(tag, logMessage)
                } else {
                    Log.println(priority, tag, logMessage)
                }
                i = end
            } while (i < newline)
            // Steps past the '\n' itself, so lines are written without their newline.
            i++
        }
    }

    /**
     * Method to format given message object with formatting params
     *
     * @param message couldn't be a `null`
     * @param args formatting params
     */
    private fun formatMessage(message: String, args: Array<out Any?>): String = String.format(message, *args)

    /**
     * Method to create tag for logger message from current stack trace element
     *
     * @param element stack trace element of the calling class
     */
    private fun createStackElementTag(element: StackTraceElement): String {
        // Uses the simple class name. "com.a.Foo$1$2" becomes "Foo$1$2" here, then "Foo" below.
        var tag = element.className.substringAfterLast('.')
        val m: Matcher = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        return tag
    }

}
