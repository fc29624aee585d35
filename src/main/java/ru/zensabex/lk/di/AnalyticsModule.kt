package ru.zensabex.lk.di

import android.app.Application
import android.net.Uri
import org.koin.java.KoinJavaComponent
import ru.zensabex.data.analytics.AnalyticIdsProvider
import ru.zensabex.lk.analytics.transports.AppMetricaAnalyticsTransport
import ru.zensabex.lk.analytics.transports.AppsFlyerAnalyticsTransport
import ru.zensabex.lk.analytics.transports.EventServiceAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FacebookAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FileStorageAnalyticsTransport
import ru.zensabex.lk.analytics.transports.FirebaseAnalyticsTransport
import ru.zensabex.lk.analytics.transports.LogAnalyticsTransport
import ru.zensabex.lk.analytics.transports.MyTrackerAnalyticsTransport
import ru.zensabex.lk.analytics.transports.RegistryAnalyticsTransport
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.data.analytics.FileAnalyticsWriter
import ru.zensabex.lk.data.analytics.TestAnalyticsWriter
import ru.zensabex.lk.domain.AppContext

/**
 * init resolves its collaborators through KoinJavaComponent, so Koin must already be started when
 * it runs.
 */
object AnalyticsModule {
    private val testAnalyticsWriter = TestAnalyticsWriter()

    /**
     * Stays null until init runs. It is set in every build, not just debug.
     */
    var eventUri: Uri? = null

    fun init(application: Application) {
        with(KoinJavaComponent.get<RegistryAnalyticsTransport>(RegistryAnalyticsTransport::class.java)) {
            registerTransport(FirebaseAnalyticsTransport(context = application))
            KoinJavaComponent.get<AnalyticIdsProvider>(AnalyticIdsProvider::class.java)
                .updateIds(appsFlyerId = KoinJavaComponent.get<AppContext>(AppContext::class.java).appsFlyerId)

            registerTransport(MyTrackerAnalyticsTransport(application))
            registerTransport(FacebookAnalyticsTransport(context = application))
            registerTransport(LogAnalyticsTransport())
            registerTransport(AppsFlyerAnalyticsTransport())
            registerTransport(EventServiceAnalyticsTransport())
            registerTransport(AppMetricaAnalyticsTransport())

            // Only UI-test builds register this writer. Elsewhere getEventsContent reads a writer
            // that receives no events from the registry.
            if (BuildInfo.isUITest) {
                registerTransport(testAnalyticsWriter)
            }

            // The writer is created in every build so that eventUri gets a value even when the
            // file transport is left unregistered.
            val writer = FileAnalyticsWriter(fileDir = application.filesDir)
            eventUri = writer.getContentUri(context = application)

            if (BuildInfo.isDebug) {
                registerTransport(FileStorageAnalyticsTransport(writer))
            }
        }
    }

    fun getEventsContent(): String {
        return testAnalyticsWriter.getEventsContent()
    }
}
