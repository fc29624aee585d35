/*
 * Holds the agreement token; it is Serializable so it can travel as a navigation argument.
 */
package ru.zensabex.lk.presentation.agreement

import java.io.Serializable

class AgreementArgs(
    val token: String
) : Serializable
