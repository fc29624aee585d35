/*
 * Polymorphic sealed contract for posted filter entries, requiring only a filterType.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Polymorphic

@Polymorphic
public sealed interface FilterOffersPostArrayOpenDto {

    public val filterType: String

}
