/*
 * Keeps image URI strings as a set in preferences under "doc_images", so a repeated path is stored
 * only once.
 */
package ru.zensabex.passport_scanner.camera.data

import android.net.Uri
import ru.zensabex.data.pref.PreferencesHelper
import ru.zensabex.data.pref.stringsSet

class ImageRegistry(pref: PreferencesHelper) {

    private var storage by pref.pref.stringsSet("doc_images")

    fun save(path: Uri) {
        storage = get() + path.toString()
    }

    fun get() = this.storage.orEmpty()

    fun clear() {
        storage = setOf()
    }
}
