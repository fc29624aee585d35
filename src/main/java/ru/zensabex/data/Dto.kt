/*
 * Converts an object to Model; the out variance lets a Dto<Sub> stand in for a Dto<Super>.
 */
package ru.zensabex.data

interface Dto<out Model> {
    fun convert(): Model
}
