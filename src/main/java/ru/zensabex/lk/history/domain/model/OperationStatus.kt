/*
 * Operation statuses, each keyed by a server string.
 */
package ru.zensabex.lk.history.domain.model

enum class OperationStatus(val serverName: String) {
    FINISHED("FINISHED"),
    CANCELLED("CANCELLED"),
    IN_PROCESS("IN_PROCESS");

    companion object {
        /**
         * Exact, case-sensitive lookup; unknown names give null.
         */
        fun of(name: String): OperationStatus? {
            return entries.firstOrNull { it.serverName == name }
        }
    }
}
