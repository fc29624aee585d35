/*
 * Holds a deserialized SWIFT bank and maps it to SwiftBank, checking both fields with getNotNull.
 */
package ru.zensabex.lk.select_requisites.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.lk.select_requisites.domain.model.SwiftBank

@Serializable
class SwiftBankDto(
    val bankName: String? = null,
    val swift: String? = null,
) : Dto<SwiftBank> {

    /**
     * getNotNull gets one combined "class/field" string here, not separate tag and field
     * arguments.
     */
    override fun convert(): SwiftBank {
        return SwiftBank(
            name = bankName.getNotNull("SwiftBankDto/bankName"),
            swift = swift.getNotNull("SwiftBankDto/swift"),
        )
    }
}
