/*
 * Screen state: update info plus an optional download progress, which is null before downloading
 * starts.
 */
package ru.zensabex.lk.presentation.self_update

import ru.zensabex.data.file_storage.FileProgress
import ru.zensabex.lk.domain.model.SelfUpdateInfo

data class SelfUpdateViewState(
    val info: SelfUpdateInfo,
    val apkProgress: FileProgress? = null,
)
