/*
 * Builds and holds the push library's object graph: a Builder collects the modules, and build()
 * creates a LibComponentImpl that turns each module method into a cached provider. initialize()
 * links those providers in dependency order, so the context feeds configuration, networking,
 * analytics, storage and controllers, which then feed one another. The accessor methods return the
 * cached objects, and the inject methods give the same shared instances to workers, the
 * notification activity, the proxy configuration and PushController. Objects are built lazily on
 * first request, and after that every caller of one component gets the same instance.
 */
package com.elvevan.android.push_lite.di.component;

import android.content.Context;

import com.elvevan.android.push_lite.IPushController;
import com.elvevan.android.push_lite.MessageReadWorker;
import com.elvevan.android.push_lite.MessageReadWorker_MembersInjector;
import com.elvevan.android.push_lite.MessageReceiverWorker;
import com.elvevan.android.push_lite.MessageReceiverWorker_MembersInjector;
import com.elvevan.android.push_lite.NotificationHandlingActivity;
import com.elvevan.android.push_lite.NotificationHandlingActivity_MembersInjector;
import com.elvevan.android.push_lite.PushController;
import com.elvevan.android.push_lite.PushController_MembersInjector;
import com.elvevan.android.push_lite.RegistrationWorker;
import com.elvevan.android.push_lite.RegistrationWorker_MembersInjector;
import com.elvevan.android.push_lite.analytics.AnalyticsApi;
import com.elvevan.android.push_lite.analytics.AnalyticsEventDataSource;
import com.elvevan.android.push_lite.analytics.EventRepo;
import com.elvevan.android.push_lite.analytics.local.EventLocalMapper;
import com.elvevan.android.push_lite.analytics.local.EventLocalStore;
import com.elvevan.android.push_lite.analytics.manager.EventManager;
import com.elvevan.android.push_lite.di.module.ConfigModule;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideConfigurationFactory;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideNetworkConfigurationFactory;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvidePreferencesConfigurationFactory;
import com.elvevan.android.push_lite.di.module.ConfigModule_ProvideSettingsManagerFactory;
import com.elvevan.android.push_lite.di.module.DataModule;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideAnalyticsApiFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideAnalyticsEventLocalMapperFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideAnalyticsFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideAnalyticsLocalStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideAnalyticsRepoFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePendingProcessingStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePreferenceStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideProcessedStoreFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvidePushRepoFactory;
import com.elvevan.android.push_lite.di.module.DataModule_ProvideTokenControllerFactory;
import com.elvevan.android.push_lite.di.module.ImageModule;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideImageDownloaderFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideLocalImageResourceFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideOkHttpClientFactory;
import com.elvevan.android.push_lite.di.module.ImageModule_ProvideRemoteImageResourceFactory;
import com.elvevan.android.push_lite.di.module.LibModule;
import com.elvevan.android.push_lite.di.module.LibModule_ProvideContextFactory;
import com.elvevan.android.push_lite.di.module.LibModule_ProvidePushControllerFactory;
import com.elvevan.android.push_lite.di.module.LibModule_ProvideSyncControllerFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideAnalyticsApiFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideDeviceInfoFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideMoshiFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideOkHttpClientFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvidePushApiFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvidePushLiteApiFactory;
import com.elvevan.android.push_lite.di.module.NetworkModule_ProvideRetrofitFactory;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.image.ImageDownloaderRepo;
import com.elvevan.android.push_lite.image.LocalImageSource;
import com.elvevan.android.push_lite.image.RemoteImageSource;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;
import com.elvevan.android.push_lite.repo.config.PreferenceConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration;
import com.elvevan.android.push_lite.repo.config.proxy.LiteProxyConfiguration_MembersInjector;
import com.elvevan.android.push_lite.repo.push.PushRepo;
import com.elvevan.android.push_lite.repo.push.local.PreferenceStore;
import com.elvevan.android.push_lite.repo.push.local.messages.idsstorage.IdsStorage;
import com.elvevan.android.push_lite.repo.push.remote.LitePushRemoteDataSource;
import com.elvevan.android.push_lite.repo.push.remote.api.PushLiteApi;
import com.elvevan.android.push_lite.repo.push.remote.model.domain.PushDeviceInfo;
import com.elvevan.android.push_lite.sync.ISyncController;
import com.elvevan.android.push_lite.tokens.TokenController;
import com.squareup.moshi.Moshi;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DaggerLibComponent {
  // Private so that the only way to get a component is builder().build().
  private DaggerLibComponent() {
  }

  // Each call returns a new Builder, and each component built from it keeps its own cached
  // instances, so two components never share singletons.
  public static Builder builder() {
    return new Builder();
  }

  // Collects module instances before build(); setters can be called in any order, and a repeated
  // call overwrites the earlier module.
  public static final class Builder {
    private LibModule libModule;

    private ConfigModule configModule;

    private NetworkModule networkModule;

    private DataModule dataModule;

    private ImageModule imageModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException for a null module, so a setter cannot be used to
     * unset a module that was already given.
     */
    public Builder libModule(LibModule libModule) {
      this.libModule = Preconditions.checkNotNull(libModule);
      return this;
    }

    public Builder configModule(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder imageModule(ImageModule imageModule) {
      this.imageModule = Preconditions.checkNotNull(imageModule);
      return this;
    }

    /**
     * LibModule and ConfigModule have no default: if either was never set, checkBuilderRequirement
     * throws IllegalStateException. The other three modules fall back to no-argument instances.
     * Calling build() twice on one builder gives two components that share module objects but not
     * cached instances.
     */
    public LibComponent build() {
      Preconditions.checkBuilderRequirement(libModule, LibModule.class);
      Preconditions.checkBuilderRequirement(configModule, ConfigModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (imageModule == null) {
        this.imageModule = new ImageModule();
      }
      return new LibComponentImpl(libModule, configModule, networkModule, dataModule, imageModule);
    }
  }

  // Holds one provider per binding; every provider is wrapped in DoubleCheck, so a module method
  // runs at most once per component and its result is reused by all consumers and accessors.
  private static final class LibComponentImpl implements LibComponent {
    private final LibComponentImpl libComponentImpl = this;

    /**
     * Root of the graph; nearly every later provider takes it as a dependency, so it must be
     * assigned first in initialize().
     */
    private Provider<Context> provideContextProvider;

    private Provider<AnalyticsEventDataSource> provideAnalyticsEventDataSourceProvider;

    private Provider<EventLocalMapper> provideAnalyticsEventLocalMapperProvider;

    private Provider<EventLocalStore> provideAnalyticsLocalStoreProvider;

    private Provider<AnalyticsApi> provideAnalyticsApiProvider;

    private Provider<EventRepo> provideAnalyticsRepoProvider;

    private Provider<EventManager> provideAnalyticsProvider;

    /**
     * A second OkHttpClient binding kept apart from provideOkHttpClientProvider; image downloads
     * use this client, while Retrofit uses the other one.
     */
    private Provider<OkHttpClient> provideImageOkHttpClientProvider;

    /**
     * The client passed into Retrofit and returned by okHttpClient(), distinct from the image
     * client.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Configuration> provideConfigurationProvider;

    private Provider<NetworkConfiguration> provideNetworkConfigurationProvider;

    private Provider<RemoteImageSource> provideRemoteImageResourceProvider;

    private Provider<LocalImageSource> provideLocalImageResourceProvider;

    private Provider<ImageDownloaderRepo> provideImageDownloaderProvider;

    private Provider<PushSettingsManager> provideSettingsManagerProvider;

    private Provider<PreferenceConfiguration> providePreferencesConfigurationProvider;

    private Provider<PreferenceStore> providePreferenceStoreProvider;

    private Provider<Moshi> provideMoshiProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<PushLiteApi> providePushLiteApiProvider;

    private Provider<LitePushRemoteDataSource> providePushApiProvider;

    private Provider<PushRepo> providePushRepoProvider;

    private Provider<PushDeviceInfo> provideDeviceInfoProvider;

    /**
     * Both IdsStorage fields share one type; only the field and its module method tell them apart,
     * so mixing them up would not fail to compile.
     */
    private Provider<IdsStorage> providePendingProcessingStoreProvider;

    private Provider<IdsStorage> provideProcessedStoreProvider;

    private Provider<IPushController> providePushControllerProvider;

    private Provider<TokenController> provideTokenControllerProvider;

    private Provider<ISyncController> provideSyncControllerProvider;

    /**
     * All wiring happens in initialize(); nothing is instantiated here, only provider chains are
     * set up.
     */
    private LibComponentImpl(LibModule libModuleParam, ConfigModule configModuleParam,
        NetworkModule networkModuleParam, DataModule dataModuleParam,
        ImageModule imageModuleParam) {

      initialize(libModuleParam, configModuleParam, networkModuleParam, dataModuleParam, imageModuleParam);

    }

    /**
     * Order matters: each factory captures the provider fields passed to it at the moment of
     * creation, so a field read before assignment would be captured as null and fail only at get()
     * time. For example, Retrofit needs network configuration, OkHttp and Moshi, which are
     * assigned just before it. Wrapping every factory in DoubleCheck.provider makes each instance
     * lazy and shared.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LibModule libModuleParam, final ConfigModule configModuleParam,
        final NetworkModule networkModuleParam, final DataModule dataModuleParam,
        final ImageModule imageModuleParam) {
      this.provideContextProvider = DoubleCheck.provider(LibModule_ProvideContextFactory.create(libModuleParam));

      // Network configuration depends only on the context and is later used by Retrofit, the
      // remote push source, the sync controller and MessageReadWorker.
      this.provideNetworkConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideNetworkConfigurationFactory.create(configModuleParam, provideContextProvider));
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));

      this.provideMoshiProvider = DoubleCheck.provider(NetworkModule_ProvideMoshiFactory.create(networkModuleParam));

      // One Retrofit instance backs both the analytics API and the push API built from it further
      // down, so they share base configuration, HTTP client and Moshi converter.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideNetworkConfigurationProvider, provideOkHttpClientProvider, provideMoshiProvider));
      this.provideAnalyticsApiProvider = DoubleCheck.provider(NetworkModule_ProvideAnalyticsApiFactory.create(networkModuleParam, provideRetrofitProvider));

      // Analytics chain: Retrofit to AnalyticsApi, to AnalyticsEventDataSource, to EventRepo,
      // which is then combined with the local event store into the EventManager.
      this.provideAnalyticsEventDataSourceProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsApiFactory.create(dataModuleParam, provideAnalyticsApiProvider));

      this.provideAnalyticsRepoProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsRepoFactory.create(dataModuleParam, provideAnalyticsEventDataSourceProvider));

      this.provideAnalyticsEventLocalMapperProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsEventLocalMapperFactory.create(dataModuleParam));

      // The local event store needs the context and the mapper, so the mapper provider is assigned
      // just before it.
      this.provideAnalyticsLocalStoreProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsLocalStoreFactory.create(dataModuleParam, provideContextProvider, provideAnalyticsEventLocalMapperProvider));

      // EventManager is one of the most widely shared objects: local and remote image sources,
      // Configuration, the token controller, the sync controller and three injected types all take
      // it, so it must exist before any of them.
      this.provideAnalyticsProvider = DoubleCheck.provider(DataModule_ProvideAnalyticsFactory.create(dataModuleParam, provideAnalyticsRepoProvider, provideAnalyticsLocalStoreProvider));

      // The local image source logs through the EventManager assigned just above.
      this.provideLocalImageResourceProvider = DoubleCheck.provider(ImageModule_ProvideLocalImageResourceFactory.create(imageModuleParam, provideContextProvider, provideAnalyticsProvider));

      this.provideImageOkHttpClientProvider = DoubleCheck.provider(ImageModule_ProvideOkHttpClientFactory.create(imageModuleParam));

      // Configuration depends on EventManager, so the whole analytics chain has to be wired before
      // it; the remote image source, remote push source, device info and both controllers depend
      // on Configuration in turn.
      this.provideConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvideConfigurationFactory.create(configModuleParam, provideContextProvider, provideAnalyticsProvider));

      // The remote image source combines the image-only HTTP client with configuration and
      // analytics.
      this.provideRemoteImageResourceProvider = DoubleCheck.provider(ImageModule_ProvideRemoteImageResourceFactory.create(imageModuleParam, provideContextProvider, provideImageOkHttpClientProvider, provideConfigurationProvider, provideAnalyticsProvider));

      // The downloader combines the local and remote image sources, so both must be assigned
      // first.
      this.provideImageDownloaderProvider = DoubleCheck.provider(ImageModule_ProvideImageDownloaderFactory.create(imageModuleParam, provideContextProvider, provideLocalImageResourceProvider, provideRemoteImageResourceProvider));

      this.provideSettingsManagerProvider = DoubleCheck.provider(ConfigModule_ProvideSettingsManagerFactory.create(configModuleParam, provideContextProvider));

      this.providePreferencesConfigurationProvider = DoubleCheck.provider(ConfigModule_ProvidePreferencesConfigurationFactory.create(configModuleParam, provideContextProvider));

      // The preference store needs the preferences configuration, which is why that provider is
      // assigned on the previous step.
      this.providePreferenceStoreProvider = DoubleCheck.provider(DataModule_ProvidePreferenceStoreFactory.create(dataModuleParam, provideContextProvider, providePreferencesConfigurationProvider));

      // The push API service comes from the same Retrofit as the analytics API.
      this.providePushLiteApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushLiteApiFactory.create(networkModuleParam, provideRetrofitProvider));

      // The remote push data source gathers the context, preference store, configuration, network
      // configuration and PushLiteApi, so all five providers must already be assigned.
      this.providePushApiProvider = DoubleCheck.provider(NetworkModule_ProvidePushApiFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider, provideNetworkConfigurationProvider, providePushLiteApiProvider));

      // PushRepo wraps the remote source together with the preference store; the push controller,
      // token controller, sync controller, RegistrationWorker and MessageReadWorker all receive
      // this one instance.
      this.providePushRepoProvider = DoubleCheck.provider(DataModule_ProvidePushRepoFactory.create(dataModuleParam, providePushApiProvider, providePreferenceStoreProvider));

      // Device info reads from the same preference store and configuration as the push repo.
      this.provideDeviceInfoProvider = DoubleCheck.provider(NetworkModule_ProvideDeviceInfoFactory.create(networkModuleParam, provideContextProvider, providePreferenceStoreProvider, provideConfigurationProvider));

      // Pending-processing ID storage; it needs only the context and is built by a different
      // module method than the processed store below.
      this.providePendingProcessingStoreProvider = DoubleCheck.provider(DataModule_ProvidePendingProcessingStoreFactory.create(dataModuleParam, provideContextProvider));

      // Processed ID storage; it is handed to MessageReceiverWorker and to the sync controller,
      // which therefore see the same instance.
      this.provideProcessedStoreProvider = DoubleCheck.provider(DataModule_ProvideProcessedStoreFactory.create(dataModuleParam, provideContextProvider));

      // The push controller needs PushRepo and device info, so it has to come after both.
      this.providePushControllerProvider = DoubleCheck.provider(LibModule_ProvidePushControllerFactory.create(libModuleParam, provideContextProvider, providePushRepoProvider, provideDeviceInfoProvider));

      // The token controller has no accessor; it is built only when a RegistrationWorker is
      // injected.
      this.provideTokenControllerProvider = DoubleCheck.provider(DataModule_ProvideTokenControllerFactory.create(dataModuleParam, provideContextProvider, provideConfigurationProvider, providePushRepoProvider, provideAnalyticsProvider));

      // Wired last because it depends on the push controller, both ID stores and most earlier
      // bindings; it has no accessor and is first built when a MessageReceiverWorker is injected.
      this.provideSyncControllerProvider = DoubleCheck.provider(LibModule_ProvideSyncControllerFactory.create(libModuleParam, providePushRepoProvider, provideConfigurationProvider, provideNetworkConfigurationProvider, providePushControllerProvider, providePendingProcessingStoreProvider, provideProcessedStoreProvider, provideAnalyticsProvider, provideContextProvider));

    }

    @Override
    public Context context() {
      // Like every accessor below, returns the cached instance; the first call to any accessor
      // builds that binding and its dependencies.
      return provideContextProvider.get();
    }

    @Override
    public ImageDownloaderRepo imageDownloader() {
      // The first call builds the image sources and their dependencies, including Configuration
      // and the whole analytics chain.
      return provideImageDownloaderProvider.get();
    }

    @Override
    public PushSettingsManager settingsManager() {
      return provideSettingsManagerProvider.get();
    }

    @Override
    public PreferenceStore preferenceStore() {
      // Returns the same preference store that PushRepo, the remote push source and device info
      // were given.
      return providePreferenceStoreProvider.get();
    }

    @Override
    public PushRepo pushRepo() {
      // The first call builds the remote push data source, PushLiteApi and Retrofit along with it.
      return providePushRepoProvider.get();
    }

    @Override
    public EventManager eventManager() {
      // Returns the shared EventManager, the same object injected into the workers.
      return provideAnalyticsProvider.get();
    }

    @Override
    public Configuration configuration() {
      return provideConfigurationProvider.get();
    }

    @Override
    public PreferenceConfiguration preferenceConfiguration() {
      return providePreferencesConfigurationProvider.get();
    }

    @Override
    public NetworkConfiguration networkConfiguration() {
      return provideNetworkConfigurationProvider.get();
    }

    @Override
    public PushDeviceInfo pushDeviceInfo() {
      return provideDeviceInfoProvider.get();
    }

    @Override
    public IdsStorage pendingProcessingStore() {
      // Returns the store built by the pending-processing provider; the sync controller gets this
      // same instance.
      return providePendingProcessingStoreProvider.get();
    }

    @Override
    public IdsStorage pendingProcessedStore() {
      // Returns the store built by provideProcessedStoreProvider, the same instance
      // MessageReceiverWorker receives as its processed-IDs storage, distinct from
      // pendingProcessingStore().
      return provideProcessedStoreProvider.get();
    }

    @Override
    public Retrofit provideRetrofit() {
      // Returns the Retrofit instance from which both API services were created.
      return provideRetrofitProvider.get();
    }

    @Override
    public OkHttpClient okHttpClient() {
      // Returns the Retrofit client, not the separate image-download client.
      return provideOkHttpClientProvider.get();
    }

    @Override
    public Moshi moshi() {
      return provideMoshiProvider.get();
    }

    @Override
    public void inject(PushController controller) {
      // Fields of externally created objects are only filled by these inject calls, so the target
      // must be injected before it uses them.
      injectPushController(controller);
    }

    @Override
    public void inject(RegistrationWorker worker) {
      // The first injection of this worker also builds the token controller.
      injectRegistrationWorker(worker);
    }

    @Override
    public void inject(MessageReceiverWorker messageReceiverWorker) {
      // The first injection here builds the sync controller and, through it, the push controller
      // and both ID stores.
      injectMessageReceiverWorker(messageReceiverWorker);
    }

    @Override
    public void inject(MessageReadWorker messageReadWorker) {
      injectMessageReadWorker(messageReadWorker);
    }

    @Override
    public void inject(LiteProxyConfiguration configuration) {
      injectLiteProxyConfiguration(configuration);
    }

    @Override
    public void inject(NotificationHandlingActivity notificationHandlingActivity) {
      injectNotificationHandlingActivity(notificationHandlingActivity);
    }

    /**
     * PushController receives the IPushController built by LibModule, which is a separate object
     * from the PushController being injected.
     */
    private PushController injectPushController(PushController instance) {
      PushController_MembersInjector.injectPushController(instance, providePushControllerProvider.get());
      return instance;
    }

    /**
     * Sets four members in turn; Configuration, PushRepo and EventManager are the same instances
     * other consumers get.
     */
    private RegistrationWorker injectRegistrationWorker(RegistrationWorker instance) {
      RegistrationWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
      RegistrationWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
      RegistrationWorker_MembersInjector.injectAnalyticsEventManager(instance, provideAnalyticsProvider.get());
      RegistrationWorker_MembersInjector.injectTokenController(instance, provideTokenControllerProvider.get());
      return instance;
    }

    /**
     * The processed-IDs storage given here is the same instance held by the sync controller
     * injected on the following step.
     */
    private MessageReceiverWorker injectMessageReceiverWorker(MessageReceiverWorker instance) {
      MessageReceiverWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
      MessageReceiverWorker_MembersInjector.injectPushProcessedIdsStorage(instance, provideProcessedStoreProvider.get());
      MessageReceiverWorker_MembersInjector.injectAnalyticsEventManager(instance, provideAnalyticsProvider.get());
      MessageReceiverWorker_MembersInjector.injectSyncController(instance, provideSyncControllerProvider.get());
      return instance;
    }

    /**
     * Gives network configuration alongside Configuration, unlike the other workers, which receive
     * Configuration only.
     */
    private MessageReadWorker injectMessageReadWorker(MessageReadWorker instance) {
      MessageReadWorker_MembersInjector.injectPushRepo(instance, providePushRepoProvider.get());
      MessageReadWorker_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
      MessageReadWorker_MembersInjector.injectNetworkConfiguration(instance, provideNetworkConfigurationProvider.get());
      MessageReadWorker_MembersInjector.injectAnalyticsEventManager(instance, provideAnalyticsProvider.get());
      return instance;
    }

    /**
     * Only Configuration is injected; the first call builds it, together with the analytics chain
     * it depends on.
     */
    private LiteProxyConfiguration injectLiteProxyConfiguration(LiteProxyConfiguration instance) {
      LiteProxyConfiguration_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
      return instance;
    }

    /**
     * Like the proxy configuration, the activity receives only the shared Configuration instance.
     */
    private NotificationHandlingActivity injectNotificationHandlingActivity(
        NotificationHandlingActivity instance) {
      NotificationHandlingActivity_MembersInjector.injectConfiguration(instance, provideConfigurationProvider.get());
      return instance;
    }
  }
}
