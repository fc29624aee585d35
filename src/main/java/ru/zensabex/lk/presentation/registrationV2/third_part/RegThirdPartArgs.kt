/*
 * Serializable holder carrying an EsiaInput as a navigation argument.
 */
package ru.zensabex.lk.presentation.registrationV2.third_part

import java.io.Serializable

import ru.zensabex.third_part_authorization.domain.EsiaInput

class RegThirdPartArgs(
    val input: EsiaInput
) : Serializable
