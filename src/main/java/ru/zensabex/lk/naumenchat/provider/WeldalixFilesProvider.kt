/*
 * Empty FileProvider subclass; all file-sharing behavior is inherited from androidx FileProvider.
 */
package ru.zensabex.lk.naumenchat.provider

import androidx.core.content.FileProvider

class WeldalixFilesProvider : FileProvider() {
}
