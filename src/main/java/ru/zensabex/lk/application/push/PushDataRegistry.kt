/*
 * In-memory store of push data by key; pop removes the entry, so each is returned once.
 */
package ru.zensabex.lk.application.push

class PushDataRegistry {

    private val map: MutableMap<String, PushMessageData> = mutableMapOf()

    fun pop(messageId: String): PushMessageData? {
        return map.remove(messageId)
    }

    fun save(key: String, data: PushMessageData) {
        map[key] = data
    }
}
