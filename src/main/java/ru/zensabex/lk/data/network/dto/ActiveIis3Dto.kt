/*
 * Turns the deserialized response into ActiveIis3Info. The two flags go through getNotNull, which
 * is given the class and field names. The contract list is handed to safeConvertList.
 */
package ru.zensabex.lk.data.network.dto

import kotlinx.serialization.Serializable
import ru.zensabex.data.Dto
import ru.zensabex.data.getNotNull
import ru.zensabex.data.safeConvertList
import ru.zensabex.lk.domain.model.ActiveIis3Info

@Serializable
class ActiveIis3Dto : Dto<ActiveIis3Info> {

    private var iisPurchaseAvailable: Boolean? = null
    private var showOtherIis: Boolean? = null
    /**
     * Elements are ActiveIis3InfoDto, itself a Dto that produces ActiveIis3DetailInfo.
     */
    private var contracts: List<ActiveIis3InfoDto>? = null

    override fun convert(): ActiveIis3Info {
        // Arguments are positional, so their order must match the ActiveIis3Info constructor.
        return ActiveIis3Info(
            iisPurchaseAvailable.getNotNull("ActiveIis3Dto", "iisPurchaseAvailable"),
            showOtherIis.getNotNull("ActiveIis3Dto", "showOtherIis"),
            contracts.safeConvertList()
        )
    }
}
