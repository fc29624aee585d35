/*
 * Wraps one PresignProduct in a Serializable object for navigation.
 */
package ru.zensabex.lk.navigation.args

import java.io.Serializable

import ru.zensabex.core.domain.model.registration.PresignProduct

class PhonedOnboardingArgs(
    val product: PresignProduct
) : Serializable
