/*
 * Screen state for a qualification request, with flags derived in the class body; copy()
 * recomputes them from the new values, but equals and toString leave them out.
 */
package ru.zensabex.lk.qualification.presentation.request

import ru.zensabex.core.domain.model.file.FileSelected
import ru.zensabex.core.domain.model.qualification.QualificationStatus
import ru.zensabex.data.qualification.domain.model.InvestorQualification
import ru.zensabex.data.qualification.domain.model.QualificationAssetsInfo

data class QualRequestViewState(
    val files: List<FileSelected> = emptyList(),
    val qualification: InvestorQualification,
    val info: QualificationAssetsInfo,
    val texts: List<String>,
) {

    val needBank = info.bankStatementNeeded

    val hasDocuments = files.isNotEmpty()

    /**
     * Only the DOCUMENTS_ERROR status makes this true.
     */
    val isResend = qualification.status == QualificationStatus.DOCUMENTS_ERROR
}
