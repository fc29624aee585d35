/*
 * Declares one suspending lookup of structural note barrier join info for a contract's asset.
 */
package ru.zensabex.lk.position.domain.repository

import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo

interface AssetNoteRepository {

    suspend fun getStructuralNoteBarriersJoinInfo(
        contractId: Long,
        assetId: Long,
    ): StructuralNoteJoinInfo
}
