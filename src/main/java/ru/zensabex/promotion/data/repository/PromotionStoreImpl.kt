/*
 * Implements PromotionStore on preferences: seen tasks sit in one JSON string mapping promotion
 * ids to task id lists, and shown first screens sit in a set of promotion ids. Every setter reads
 * the whole stored value, edits a copy and assigns it back to the delegated property, and that
 * assignment is what writes it.
 */
package ru.zensabex.promotion.data.repository

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import ru.zensabex.core.domain.model.promotion.PromotionId
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.customSet
import ru.zensabex.data.pref.string
import ru.zensabex.promotion.domain.model.PromotionTaskId

class PromotionStoreImpl(
    userStorageSource: PreferencesHelper,
    private val json: Json
) : PromotionStore {

    private var storageMap by userStorageSource.pref.string(STORAGE_LIST_TASKS_KEY)
    /**
     * Ids are stored as decimal strings and parsed back with toLong.
     */
    private var showFirstScreenKey: Set<PromotionId> by userStorageSource.pref.customSet(STORAGE_SHOW_FIRST_SCREEN_MAP_KEY,
        toStrMapper = {set -> set.map { it.id.toString()}.toSet()},
        fromStrMapper = {set->set.map{PromotionId(it.toLong())}.toSet()})

    override fun clear() {
        storageMap = ""
        showFirstScreenKey = emptySet()
    }

    override fun showFirstScreen(id: PromotionId): Boolean {
        // True until setFirstScreenShown is called for this id or the store is cleared.
        return showFirstScreenKey.contains(id).not()
    }

    override fun setFirstScreenShown(id: PromotionId) {
        // A new set is assigned because changing the read value in place would not pass through
        // the delegate setter.
        showFirstScreenKey = showFirstScreenKey.toMutableSet().also {
            it.add(id)
        }
    }

    override fun getSeenTasks(id: PromotionId): List<PromotionTaskId> {
        return getAllMap().getOrDefault(id, emptyList())
    }

    /**
     * Passing through a LinkedHashSet drops duplicates and keeps order; for example, [3, 5] plus 5
     * stays [3, 5], and plus 7 gives [3, 5, 7].
     */
    override fun setTaskSeen(id: PromotionId, taskId: PromotionTaskId) {
        val map = getAllMap().toMutableMap()
        val set = map.getOrDefault(id, emptyList()).toMutableSet()
        set.add(taskId)
        map[id] = set.toList()
        storageMap = map.toSmartString()
    }

    // Seen tasks are stored as a JSON map of promotion id to task ids
    private fun getAllMap(): Map<PromotionId, List<PromotionTaskId>> = storageMap?.toSmartMap() ?: mapOf()

    private fun String.toSmartMap(): Map<PromotionId, List<PromotionTaskId>> = this.let {
        // JSON object keys are strings, so Long keys are stored quoted, as in {"12":[3,5]}.
        json.decodeFromString<Map<Long, List<Long>>>(it)
            .map { entry ->
                PromotionId(entry.key) to entry.value.map { long -> PromotionTaskId(long) }
            }
            .toMap()
    }

    private fun Map<PromotionId, List<PromotionTaskId>>.toSmartString(): String {
        // Inverse of toSmartMap: it unwraps ids to Long before encoding.
        return this.map { entry ->
            entry.key.id to entry.value.map { it.id }
        }
            .toMap()
            .let { tasks ->
                json.encodeToString(tasks)
            }
    }

    companion object{
        private const val STORAGE_LIST_TASKS_KEY = "PromotionStore_list_tasks"
        private const val STORAGE_SHOW_FIRST_SCREEN_MAP_KEY = "PromotionStore_show_first_screen_map"
    }
}
