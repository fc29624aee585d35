/*
 * Three non-null texts; a plain class, so equality is by identity.
 */
package ru.zensabex.ipo.domain.model

import java.io.Serializable

class IpoRequest(
        val title: String,
        val buttonText: String,
        val text: String
) : Serializable
