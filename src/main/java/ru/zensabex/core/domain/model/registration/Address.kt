package ru.zensabex.core.domain.model.registration

import java.io.Serializable

data class Address(
    val zipCode: String = "", // индекс в котором сейчас проживает
    val region: String = "", // регион проживания
    val area: String = "", // район проживания
    val city: String = "", // город проживания
    val settlement: String = "", // населенный пункт в котором сейчас проживает
    val street: String = "", // улица проживания
    val house: String = "", // дом проживания
    val building: String = "", // корпус дома проживания
    val frame: String = "", // строение дома проживания
    val flat: String = "", // квартира дома проживания
) : Serializable {
    override fun toString(): String {
        // Frame comes before building, so "1" and "2" give "1 2"; trim drops the space when one is
        // empty.
        val localFlat = listOfNotNull(frame, building).joinToString(" ").trim()
        // When the city is also a region, it is printed in the region slot and the city slot stays
        // empty.
        val moscowSaintPetersburg = city in listOf("Москва", "Санкт-Петербург") || city == region
        return listOfNotNull(
            "Россия",
            zipCode,
            if (moscowSaintPetersburg) city else region,
            area,
            if (moscowSaintPetersburg) "" else city,
            settlement,
            street,
            house,
            localFlat,
            flat,
        ).joinToString(", ")
    }
}
