/*
 * Parses a contract state string into an enum value without regard to case, returning OTHER for
 * null or unknown text.
 */
package ru.zensabex.core.domain.model.depricated

import java.io.Serializable

enum class ContractState : Serializable {
    OPENED,
    CLOSED,
    CONTRACT_CHECK_OPP,
    CONTRACT_SIGNED,
    CONTRACT_IN_SYSTEM,
    PENDING_IDENTIFICATION,
    OTHER;

    companion object {
        fun from(str: String?): ContractState {
            // Uppercasing lets "opened" match OPENED.name, while null passes through the safe call
            // and falls to else.
            return when (str?.uppercase()) {
                OPENED.name -> OPENED
                CLOSED.name -> CLOSED
                CONTRACT_CHECK_OPP.name -> CONTRACT_CHECK_OPP
                CONTRACT_SIGNED.name -> CONTRACT_SIGNED
                CONTRACT_IN_SYSTEM.name -> CONTRACT_IN_SYSTEM
                PENDING_IDENTIFICATION.name -> PENDING_IDENTIFICATION
                else -> OTHER
            }
        }
    }
}
