/*
 * Sets up the Android application object: onCreate stores the instance in a static context, starts
 * Koin with all modules, registers two activity lifecycle callbacks and initialises analytics,
 * then launches the start interactor on the application scope. The build info, config and
 * dependency members serve the provider interfaces the class implements. The top-level appScope
 * reads the static context, so it can be used only after onCreate has run.
 */
package ru.zensabex.lk

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri

import androidx.multidex.MultiDexApplication
import androidx.work.Configuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.java.KoinJavaComponent

import ru.zensabex.attach_documents.di.AttachDocumentDiModule
import ru.zensabex.core.domain.BuildConfig
import ru.zensabex.core.domain.BuildConfigProvider
import ru.zensabex.core.domain.BuildInformation
import ru.zensabex.lk.application.ActivityLifecycleLogger
import ru.zensabex.lk.application.ApplicationSessionCallback
import ru.zensabex.lk.application.BuildInfo
import ru.zensabex.lk.di.AllDependencyProvider
import ru.zensabex.lk.di.AnalyticsModule
import ru.zensabex.lk.di.ChatModuleImpl
import ru.zensabex.lk.di.Providers
import ru.zensabex.lk.di.getAllKoinModules
import ru.zensabex.lk.domain.interactor.AppStartInteractor
import ru.zensabex.lk.presale.di.PreSaleDiModule
import ru.zensabex.lk.research.di.ResearchDiModule
import ru.zensabex.lk.util.getProcessStrName
import ru.zensabex.survey.di.SurveyModule
import ru.zensabex.third_part_authorization.di.ThirdPartAuthorizationModule

class AppMain : MultiDexApplication(), Configuration.Provider, AllDependencyProvider, BuildConfigProvider,
        AppScope {
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmStatic
        lateinit var context: Context
    }

    override val providers by lazy { Providers() }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its other
     * children.
     */
    override val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override val info: BuildInformation get() = BuildInfo

    override val eventUri: Uri?
        get() = AnalyticsModule.eventUri

    /**
     * Looked up from Koin on every read, so it works only after startKoin has run in onCreate.
     */
    override val config: BuildConfig get() = KoinJavaComponent.get(BuildConfig::class.java)

    /**
     * A new default WorkManager configuration is built on each read.
     */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        // Assigned first, before Koin starts, because appScope (below, in this file) reads it and a
        // lateinit read before this throws.
        context = this
        startKoin {
            if (BuildInfo.isDebug) {
                androidLogger(level = Level.WARNING)
            } else {
                androidLogger(Level.NONE)
            }
            androidContext(this@AppMain)
            modules(getAllKoinModules())
        }
        registerActivityLifecycleCallbacks(ActivityLifecycleLogger())
        registerActivityLifecycleCallbacks(ApplicationSessionCallback(this))
        // Runs in every process, including the metrica one, because the process-name check comes
        // after it.
        AnalyticsModule.init(application = this)
        // в процессе метрики стартовую инициализацию не выполняем
        if (getProcessStrName().lowercase().contains("metrica")) {
            return
        }
        // Runs on Dispatchers.Default, so onCreate returns before the startup work finishes.
        applicationScope.launch {
            AppStartInteractor()(applicationContext)
        }
    }
}

/**
 * Initialised on first access to this file's top-level members; the cast holds because context is
 * the AppMain instance itself.
 */
val appScope: CoroutineScope = (AppMain.context as AppScope).applicationScope
