/*
 * Holds one offer's texts, image URLs, advantages, consultants, conditions and an optional
 * suggestion. Every nested data class also implements Serializable, so the whole offer can be
 * serialized as one object graph.
 */
package ru.zensabex.core.domain.model.showcase

import java.io.Serializable
import org.joda.time.LocalDate

/**
 * descriptionTitle, description, point and suggest are nullable, and nothing here stops the lists
 * from being empty.
 */
data class IduOffer(
    val name: String,
    val descriptionTitle: String?,
    val shortDescription: String,
    val previewImageUrl: String,
    val imageUrl: String,
    val previewButtonName: String,
    val buttonName: String,
    val description: Description?,
    val advantages: List<Advantage>,
    val point: Advantage?,
    val consultants: List<Consultant>,
    val suggest: Suggest?,
    val conditions: List<String>,
) : Serializable {

    enum class Image {
        TARGET,
        STAR,
        MAN,
        CLOCK,
        CIRCLE,
        PORTFOLIO
    }

    /**
     * Advantage is used both for the advantages list and for the single optional point.
     */
    data class Advantage(
        val title: String,
        val text: String,
        val imageUrl: String?,
    ) : Serializable

    data class Description(
        val title: String,
        val text: String,
        val bullets: List<String>,
    ) : Serializable

    /**
     * publishDate is a Joda-Time LocalDate, a date with no time or zone, and may be null.
     */
    data class Suggest(
        val title: String,
        val text: String,
        val image: String,
        val publishDate: LocalDate?,
    ) : Serializable

    data class Consultant(
        val name: String,
        val photo: String,
    ) : Serializable
}
