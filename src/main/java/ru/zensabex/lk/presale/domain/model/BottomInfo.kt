/*
 * Holds a title, description and button label together as one immutable serializable value.
 */
package ru.zensabex.lk.presale.domain.model

import java.io.Serializable

data class BottomInfo(
    val title: String,
    val desc: String,
    val buttonName: String,
) : Serializable
