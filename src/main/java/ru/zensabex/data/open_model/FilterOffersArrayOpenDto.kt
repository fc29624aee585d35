/*
 * Polymorphic sealed contract for filter entries, each exposing a componentType, a filterType and
 * a title.
 */
package ru.zensabex.data.open_model

import kotlinx.serialization.Polymorphic

@Polymorphic
public sealed interface FilterOffersArrayOpenDto {

    public val componentType: String

    public val filterType: String

    public val title: String

}
