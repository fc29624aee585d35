/*
 * Builds the categories block state by fetching the product structure for this block's id and
 * copying its asset types and industry groups.
 */
package ru.zensabex.lk.presentation.showcase_detail.subviewmodels

import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent
import ru.zensabex.core.domain.model.product.ProductId
import ru.zensabex.lk.domain.repository.ProductStructureRepository

/**
 * The repository defaults to the instance resolved from Koin at construction, and a caller may
 * pass another.
 */
internal class CategoriesBlock(
    id: ProductId,
    scope: CoroutineScope,
    private val structureRepository: ProductStructureRepository =
        KoinJavaComponent.get(ProductStructureRepository::class.java),
) : ShowcaseBlock<ShowcaseDetailBlockState.CategoriesState>(id, scope) {
    override suspend fun getData(): ShowcaseDetailBlockState.CategoriesState {
        val structure = structureRepository.getStructure(id)
        return ShowcaseDetailBlockState.CategoriesState(
            assets = structure.assetType,
            groups = structure.groupIndustry,
        )
    }
}
