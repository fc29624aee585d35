/*
 * Serializable pair of an image URL and an Int color value.
 */
package ru.zensabex.core.domain.model.product

import java.io.Serializable

class ColoredImage(val url: String, val color: Int) : Serializable
