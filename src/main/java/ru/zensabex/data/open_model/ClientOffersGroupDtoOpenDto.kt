package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/**
 * Only description, header and offers accept null.
 */
@Serializable
class ClientOffersGroupDtoOpenDto(
    // ID
    val id: Long,
    // Имя группы
    val name: String,
    // Способ отображения
    val displayWay: DisplayWay,
    // Общее количество предложений
    val totalOffersAmount: Long,
    // Количество непросмотренных предложений
    val notSeenOffersAmount: Long,
    // Описание
    val description: String?,
    // Хэдер
    val header: ClientOffersGroupHeaderOpenDto?,
    // Предложения
    val offers: List<ClientOfferDtoOpenDto>?,
) {
    /**
     * Decoding matches constant names, not value, so renaming a constant changes the accepted
     * string.
     */
    @Serializable
    enum class DisplayWay(val value: String) {
        TILE("TILE"),
        LIST("LIST"),
        HIGHWIDGET("HIGHWIDGET"),
        SMALLWIDGET("SMALLWIDGET");
    }
}
