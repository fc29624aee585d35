/*
 * Holds a text string paired with an integer order value.
 */
package ru.zensabex.lk.data.network.dto

class Text(
    val text: String,
    val order: Int
)
