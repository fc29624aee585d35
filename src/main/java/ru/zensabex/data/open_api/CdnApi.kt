/*
 * Retrofit suspend calls fetch static JSON files by path, each returning the raw Response so
 * callers check status and body themselves.
 */
package ru.zensabex.data.open_api

import retrofit2.Response
import retrofit2.http.GET

import ru.zensabex.data.open_model.AlfaWealthDomainsOpenDto
import ru.zensabex.data.open_model.AlfaWealthShowcaseOpenDto
import ru.zensabex.data.open_model.IPOOpenDto
import ru.zensabex.data.open_model.PartnerBankRequisitesOpenDto

interface CdnApi {
    /**
     * The leading slash makes each path resolve from the host root, not from any path in the base
     * URL.
     */
    @GET("/domains.json")
    suspend fun getAlfaWealthDomains(): Response<AlfaWealthDomainsOpenDto>

    @GET("/alfawealth.json")
    suspend fun getAlfaWealthShowcase(): Response<AlfaWealthShowcaseOpenDto>

    @GET("/ipo.json")
    suspend fun getIPO(): Response<IPOOpenDto>

    @GET("/abRequisites.json")
    suspend fun getPartnerBankRequsites(): Response<PartnerBankRequisitesOpenDto>
}
