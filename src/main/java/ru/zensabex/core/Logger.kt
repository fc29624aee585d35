/*
 * Declares a single method d that takes a tag and a message.
 */
package ru.zensabex.core

interface Logger {
    fun d(tag: String, message: String)
}
