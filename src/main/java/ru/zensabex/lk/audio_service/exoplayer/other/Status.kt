/*
 * The three states a Resource can report, each set by one of its factory functions.
 */
package ru.zensabex.lk.audio_service.exoplayer.other

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
