/*
 * One step that takes a disclaimer list and returns a transformed list.
 */
package ru.zensabex.core.domain.model.disclaimer

interface PostProcessingCallback {

    fun process(disclaimers: List<Disclaimer>): List<Disclaimer>
}
