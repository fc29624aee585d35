/*
 * Describes one promotion as a kotlinx.serialization type: display text, dates and colours kept as
 * strings, status and type ids with names, the client's status, and nested lists of prizes,
 * positions, tasks and winners. No property has a default, and only taskBlockDesc and faqs accept
 * null.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Serializable

/** DTO промо-акции. */
@Serializable
public class PromoOpenDto(
    public val id: Long,
    public val name: String,
    public val nameTag: String,
    public val taskBlockTitle: String,
    public val prizes: List<PrizeOpenDto>,
    public val positions: List<PositionOpenDto>,
    public val dateStart: String,
    public val dateEnd: String,
    public val image: String,
    public val backgroundColorFrom: String,
    public val backgroundColorTo: String,
    public val statusId: Long,
    public val statusName: String,
    public val typeId: Long,
    public val typeName: String,
    public val bestPossibleScore: String,
    public val clientStatus: ClientStatusOpenDto,
    public val tasks: List<PromoTaskOpenDto>,
    public val winners: List<WinnerOpenDto>,
    public val taskBlockDesc: String?,
    public val faqs: FaqsOpenDto?,
) {
    /**
     * The companion is empty and internal, so only code in this module can attach extension
     * members to it.
     */
    internal companion object
}
