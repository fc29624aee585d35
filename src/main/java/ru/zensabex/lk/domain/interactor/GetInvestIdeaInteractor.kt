/*
 * Pairs a detail structure with news for its issuers, requested by the ids of the issuers that
 * have one; issuers with a null id are skipped. The repository defaults to the instance registered
 * in Koin.
 */
package ru.zensabex.lk.domain.interactor

import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.structure.InvestIdeaProductStructure
import ru.zensabex.core.domain.model.DetailStructure
import ru.zensabex.lk.domain.repository.ProductStructureRepository

class GetInvestIdeaInteractor(
    private val productStructureRepository: ProductStructureRepository =
        KoinJavaComponent.get(ProductStructureRepository::class.java),
) {

    suspend operator fun invoke(structure: DetailStructure): InvestIdeaProductStructure {
        val structureIssuers = structure.issuer
        val ids = structureIssuers.mapNotNull { it.id }
        // Any failure yields an empty map, so the structure is still returned without news.
        val news = runCatching {
            productStructureRepository.getStructureNews(ids)
        }.getOrDefault(emptyMap())

        return InvestIdeaProductStructure(
            structure = structure,
            issuersNews = news,
        )
    }
}
