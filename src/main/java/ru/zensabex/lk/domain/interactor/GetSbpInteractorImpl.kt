/*
 * Lists the installed bank apps that can open an SBP payment link. invoke indexes the repository's
 * banks by package name, findSpbApps walks the installed applications, and getInfo asks the
 * package manager which activity in each matching package handles that bank's scheme. Each app
 * that has such an activity becomes an SbpApp with its label, package, activity class name and
 * scheme.
 */
package ru.zensabex.lk.domain.interactor

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import ru.zensabex.core.domain.model.payment.SbpApp
import ru.zensabex.lk.domain.payment.SbpBankInfo
import ru.zensabex.lk.domain.repository.SbpRepository

class GetSbpInteractorImpl(
    private val sbpRepositoryImpl: SbpRepository,
    private val context: Context
) : GetSbpInteractor {

    override suspend fun invoke(): List<SbpApp> {
        // If two banks share a package name, associateBy keeps the later one.
        val sbpPackages = sbpRepositoryImpl.getSbpBanks().associateBy { it.packageName }

        // Returning early skips the package manager query when the repository has no banks.
        if (sbpPackages.isEmpty())
            return emptyList()

        return findSpbApps(sbpPackages)
    }

    private fun findSpbApps(sbpPackages: Map<String, SbpBankInfo>): List<SbpApp> =
        context.packageManager
            .getInstalledApplications(0)
            .mapNotNull { getInfo(context.packageManager, sbpPackages[it.packageName]) }
            .map { (resolveInfo, sbpBankInfo) ->
                SbpApp(
                    resolveInfo.activityInfo.loadLabel(context.packageManager).toString(),
                    resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name,
                    sbpBankInfo.schema,
                )
            }


    // Resolves the bank app's activity that handles the SBP QR deep link scheme.
    private fun getInfo(packageManager: PackageManager, info: SbpBankInfo?): Pair<ResolveInfo, SbpBankInfo>? {
        // Installed packages absent from the bank map arrive here as null and are dropped by
        // mapNotNull.
        if (info == null) return null

        val uri = Uri.parse(info.schema + "://qr.nspk.ru")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(info.packageName)
        }
        // The result is null when the package has no activity for the scheme, so that app is left
        // out.
        return packageManager.resolveActivity(intent, 0)?.let { Pair(it, info) }
    }
}
