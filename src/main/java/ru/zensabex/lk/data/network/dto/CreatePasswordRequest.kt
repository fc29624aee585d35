/*
 * Serializable request body holding a single password field.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
class CreatePasswordRequest(
    private val password: String,
)
