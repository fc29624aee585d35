/*
 * Builds the issuers state for the showcase detail page. It loads the product structure for this
 * id, hands it to the invest-idea interactor, and keeps only the issuer-type entries with their
 * invest-idea state. The repository and the interactor come from Koin unless the caller passes its
 * own.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.StructureType
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.interactor.GetInvestIdeaInteractor
import ru.zensabex.lk.domain.repository.ProductStructureRepository
import ru.zensabex.lk.presentation.showcase_detail.subviewmodels.ShowcaseDetailBlockState.IssuersState

internal class IssuersStateBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val structureRepository: ProductStructureRepository = KoinJavaComponent.get(ProductStructureRepository::class.java),
    private val getInvestIdeaInteractor: GetInvestIdeaInteractor = KoinJavaComponent.get(GetInvestIdeaInteractor::class.java)
) : ShowcaseBlock<IssuersState>(id, scope) {

    override suspend fun getData(): IssuersState? {
        val structure = structureRepository.getStructure(id)
        val (issuers, investIdeaState) = getInvestIdeaInteractor(structure).getMore(StructureType.ISSUER)
        return IssuersState(issuers, investIdeaState)
    }
}
