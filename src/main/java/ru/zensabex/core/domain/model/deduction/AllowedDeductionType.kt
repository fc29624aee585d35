/*
 * Maps a server-side deduction type string to its enum value, or to null when nothing matches.
 */
package ru.zensabex.core.domain.model.deduction

enum class AllowedDeductionType(
    val serverName: String
) {

    ONE_CLICK(serverName = "one_click"),
    DOCUMENTS(serverName = "documents");

    companion object {

        fun of(name: String?): AllowedDeductionType? {
            // The input is lowercased before comparing, so "ONE_CLICK" finds one_click; a null or
            // unknown name returns null.
            return values().find { it.serverName == name?.lowercase() }
        }

    }

}
