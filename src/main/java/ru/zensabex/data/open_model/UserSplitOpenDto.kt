/*
 * Serializable model pairing a three-way status with a number-validity flag; kotlinx.serialization
 * decodes enum constants by their names.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

@Serializable
class UserSplitOpenDto(
    val status: Status,
    val validNumber: Boolean,
) {
    @Serializable
    enum class Status(val value: String) {
        single("single"),
        multiple("multiple"),
        not_exist("not_exist")
    }
}
