/*
 * Fetches a structural note's barrier join info for a contract and asset, converts it with
 * ResponseConverter and keeps the result in SimpleStore, so repeat calls for the same pair skip
 * the network.
 */
package ru.zensabex.lk.position.data.repository

import ru.zensabex.data.network.ResponseConverter
import ru.zensabex.data.store.SimpleStore
import ru.zensabex.lk.position.data.network.ClientProductApi
import ru.zensabex.lk.position.domain.model.note.StructuralNoteJoinInfo
import ru.zensabex.lk.position.domain.repository.AssetNoteRepository

/** Префикс ключа кэша для структурных нот. */
private const val PREFIX = "client_structure_note"

internal class AssetNoteRepositoryImpl(
    private val api: ClientProductApi,
    private val converter: ResponseConverter,
    private val store: SimpleStore,
) : AssetNoteRepository {

    /** Информация о барьерах структурной ноты; ответ сервера кэшируется в store. */
    override suspend fun getStructuralNoteBarriersJoinInfo(contractId: Long, assetId: Long): StructuralNoteJoinInfo {
        // The key joins the file prefix, a fixed tag and both ids, giving each contract and asset
        // pair its own entry.
        val key = store.getKey(PREFIX, "structure_note_barrier_join", contractId, assetId)
        return store[key] as? StructuralNoteJoinInfo
            ?: converter.convert<StructuralNoteJoinInfo>(api.loadStructuralNoteJoinInfo(contractId, assetId)).also {
                store.set(key, it)
            }
    }
}
