/*
 * Adapts the shared document-attach screen to the IAD document type, taking its requisites from
 * navigation arguments. When the base screen sets a scan result, it navigates to the passport
 * screen with the files, scan result and requisites. A true result sent back from the passport
 * screen reopens the scanner.
 */
package ru.zensabex.iad.presentation.attach

import android.os.Bundle
import androidx.navigation.fragment.navArgs
import ru.zensabex.attach_documents.presentation.AttachDocsViewEvent
import ru.zensabex.attach_documents.presentation.AttachDocumentFragment
import ru.zensabex.core.domain.model.document.DocumentsType
import ru.zensabex.iad.presentation.passport.IadPassportArgs
import ru.zensabex.iad.presentation.passport.IadPassportFragment
import ru.zensabex.lk.navigation.args.AttachDocumentArgs

internal class IadAttachDocumentFragment : AttachDocumentFragment() {

    private val attachArgs: IadAttachDocumentFragmentArgs by navArgs()
    /**
     * Rebuilt on every read with no preset files, so only the type and the requisites come from
     * navigation.
     */
    override val args: AttachDocumentArgs
        get() = AttachDocumentArgs(
            type = DocumentsType.IAD,
            file1 = null,
            file2 = null,
            requisites = attachArgs.args
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(IadPassportFragment) {
            subscribeToIadPassportFragmentResult {
                if (it) processEvent(AttachDocsViewEvent.ShowScanner)
            }
        }
    }

    override fun AttachDocsViewEvent.SetResult.process() {
        val args = IadPassportArgs(
            passportFiles = files,
            result = scanResult,
            requisites = attachArgs.args
        )

        val passport = IadAttachDocumentFragmentDirections.toPassport(args)
        nav(passport)
    }
}
