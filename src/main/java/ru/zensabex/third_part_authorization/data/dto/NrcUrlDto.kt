/*
 * Deserialized response whose single uri field is converted to a plain String.
 */
package ru.zensabex.third_part_authorization.data.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull

@Serializable
internal class NrcUrlDto : Dto<String> {

    private val uri: String? = null

    /**
     * The uri is handed to getNotNull along with this class name and the field name.
     */
    override fun convert(): String = uri.getNotNull("NrcUrlDto", "uri")

}
