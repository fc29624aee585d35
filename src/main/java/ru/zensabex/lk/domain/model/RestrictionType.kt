/*
 * Three restriction levels, BLOCK, NOTIFY and NONE, as a serializable enum.
 */
package ru.zensabex.lk.domain.model

import java.io.Serializable

enum class RestrictionType : Serializable {
    BLOCK, NOTIFY, NONE
}
