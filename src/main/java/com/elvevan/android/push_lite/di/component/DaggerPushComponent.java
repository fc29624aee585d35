/*
 * Builds the push layer's objects without any dependency-injection runtime: a Builder collects two
 * module objects and a LibComponent, and build() hands them to a private implementation of
 * PushComponent. Each accessor and inject method calls the module factories' static provide
 * methods directly. The context, event manager, settings manager, image downloader, stores and
 * configuration are read from LibComponent on every call. Nothing is kept between calls here, so
 * every request goes back to the modules and LibComponent, and any null that LibComponent returns
 * stops the wiring with a NullPointerException from Dagger's Preconditions.
 */
package com.elvevan.android.push_lite.di.component;

import com.elvevan.android.push_lite.PushSenderWorker;
import com.elvevan.android.push_lite.PushSenderWorker_MembersInjector;
import com.elvevan.android.push_lite.di.module.HandlerModule;
import com.elvevan.android.push_lite.di.module.HandlerModule_ProvideEventHandlerFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideBundleMapperFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNewPushMessageNotifierFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationDispatcherFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvideNotificationGeneratorFactory;
import com.elvevan.android.push_lite.di.module.NotificationModule_ProvidePushMessagesMapperFactory;
import com.elvevan.android.push_lite.event.EventHandler;
import com.elvevan.android.push_lite.event.PushSettingsManager;
import com.elvevan.android.push_lite.event.PushSettingsManager_MembersInjector;
import com.elvevan.android.push_lite.notification.NotificationGenerator;
import com.elvevan.android.push_lite.notification.creator.NewPushMessageNotifier;
import com.elvevan.android.push_lite.notification.dispatcher.NotificationDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher;
import com.elvevan.android.push_lite.notification.dispatcher.proxy.LiteProxyDispatcher_MembersInjector;
import com.elvevan.android.push_lite.notification.mapper.BundleToNotificationMapper;
import com.elvevan.android.push_lite.notification.mapper.PushMessagesToNotificationMapper;
import com.elvevan.android.push_lite.repo.config.Configuration;
import com.elvevan.android.push_lite.repo.config.NetworkConfiguration;

import dagger.internal.Preconditions;

public final class DaggerPushComponent {
  private DaggerPushComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three fields are final and set once, so one component instance always resolves against the
   * same modules and the same LibComponent.
   */
  private static final class PushComponentImpl implements PushComponent {
    private final HandlerModule handlerModule;

    private final LibComponent libComponent;

    private final NotificationModule notificationModule;

    private final PushComponentImpl pushComponentImpl = this;

    /**
     * Receives only non-null values, because build() substitutes default modules and refuses to
     * run without a LibComponent.
     */
    private PushComponentImpl(NotificationModule notificationModuleParam,
        HandlerModule handlerModuleParam, LibComponent libComponentParam) {
      this.notificationModule = notificationModuleParam;
      this.libComponent = libComponentParam;
      this.handlerModule = handlerModuleParam;
    }

    /**
     * Used only as an input to notificationDispatcher(); it pairs the notification module with
     * LibComponent's event manager.
     */
    private PushMessagesToNotificationMapper pushMessagesToNotificationMapper() {
      return NotificationModule_ProvidePushMessagesMapperFactory.providePushMessagesMapper(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.eventManager()));
    }

    /**
     * Used only when injecting PushSettingsManager; the handler module is given LibComponent's
     * context on each call.
     */
    private EventHandler eventHandler() {
      return HandlerModule_ProvideEventHandlerFactory.provideEventHandler(handlerModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
    }

    @Override
    public NotificationDispatcher notificationDispatcher() {
      // Combines five inputs, namely context, settings manager and configuration from LibComponent
      // plus the two mappers from notificationMapper() and pushMessagesToNotificationMapper().
      // Those mapper methods are called again on every request, so no mapper held from an earlier
      // call is reused here.
      return NotificationModule_ProvideNotificationDispatcherFactory.provideNotificationDispatcher(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()), Preconditions.checkNotNullFromComponent(libComponent.settingsManager()), notificationMapper(), pushMessagesToNotificationMapper(), Preconditions.checkNotNullFromComponent(libComponent.configuration()));
    }

    @Override
    public NewPushMessageNotifier newPushMessageNotifier() {
      // The generator is obtained by calling notificationGenerator() at this point rather than
      // from a stored instance, and the image downloader comes from LibComponent.
      return NotificationModule_ProvideNewPushMessageNotifierFactory.provideNewPushMessageNotifier(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()), notificationGenerator(), Preconditions.checkNotNullFromComponent(libComponent.imageDownloader()));
    }

    @Override
    public NotificationGenerator notificationGenerator() {
      return NotificationModule_ProvideNotificationGeneratorFactory.provideNotificationGenerator(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.context()));
    }

    @Override
    public BundleToNotificationMapper notificationMapper() {
      return NotificationModule_ProvideBundleMapperFactory.provideBundleMapper(notificationModule, Preconditions.checkNotNullFromComponent(libComponent.eventManager()));
    }

    @Override
    public Configuration configuration() {
      // Passes LibComponent's configuration through unchanged and throws NullPointerException if
      // it is null.
      return Preconditions.checkNotNullFromComponent(libComponent.configuration());
    }

    @Override
    public NetworkConfiguration networkConConfiguration() {
      return Preconditions.checkNotNullFromComponent(libComponent.networkConfiguration());
    }

    @Override
    public void inject(LiteProxyDispatcher liteProxyDispatcher) {
      // Each inject overload forwards to a private helper that assigns fields on an object that
      // already exists; the helpers' return values are not used.
      injectLiteProxyDispatcher(liteProxyDispatcher);
    }

    @Override
    public void inject(PushSettingsManager pushSettingsManager) {
      injectPushSettingsManager(pushSettingsManager);
    }

    @Override
    public void inject(PushSenderWorker pushSenderWorker) {
      injectPushSenderWorker(pushSenderWorker);
    }

    private LiteProxyDispatcher injectLiteProxyDispatcher(LiteProxyDispatcher instance) {
      // The dispatcher is assigned before the event manager is checked, so a null event manager
      // from LibComponent throws after the first field is already set.
      LiteProxyDispatcher_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
      LiteProxyDispatcher_MembersInjector.injectAnalyticsEventManager(instance, Preconditions.checkNotNullFromComponent(libComponent.eventManager()));
      return instance;
    }

    private PushSettingsManager injectPushSettingsManager(PushSettingsManager instance) {
      PushSettingsManager_MembersInjector.injectEventHandler(instance, eventHandler());
      return instance;
    }

    /**
     * Assigns six fields in a fixed order: first a dispatcher built here, then five values taken
     * from LibComponent, with pendingProcessingStore() going into the waiting-push-ids field. If
     * any of them is null, the fields assigned before it keep their values and the later ones are
     * not assigned.
     */
    private PushSenderWorker injectPushSenderWorker(PushSenderWorker instance) {
      PushSenderWorker_MembersInjector.injectNotificationDispatcher(instance, notificationDispatcher());
      PushSenderWorker_MembersInjector.injectConfiguration(instance, Preconditions.checkNotNullFromComponent(libComponent.configuration()));
      PushSenderWorker_MembersInjector.injectNetworkConfiguration(instance, Preconditions.checkNotNullFromComponent(libComponent.networkConfiguration()));
      PushSenderWorker_MembersInjector.injectPushRepo(instance, Preconditions.checkNotNullFromComponent(libComponent.pushRepo()));
      PushSenderWorker_MembersInjector.injectWaitingPushIdsStorage(instance, Preconditions.checkNotNullFromComponent(libComponent.pendingProcessingStore()));
      PushSenderWorker_MembersInjector.injectAnalyticsEventManager(instance, Preconditions.checkNotNullFromComponent(libComponent.eventManager()));
      return instance;
    }
  }

  /**
   * Collects the inputs before build(). Each setter rejects null with a NullPointerException, and
   * calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private HandlerModule handlerModule;

    private LibComponent libComponent;

    private NotificationModule notificationModule;

    private Builder() {
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder handlerModule(HandlerModule handlerModule) {
      this.handlerModule = Preconditions.checkNotNull(handlerModule);
      return this;
    }

    public Builder libComponent(LibComponent libComponent) {
      this.libComponent = Preconditions.checkNotNull(libComponent);
      return this;
    }

    public PushComponent build() {
      // Example: builder().libComponent(lib).build() gets a fresh NotificationModule and
      // HandlerModule here, because both setters were skipped.
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (handlerModule == null) {
        this.handlerModule = new HandlerModule();
      }
      // This is the only required input, since every accessor reads from LibComponent. Leaving it
      // unset throws IllegalStateException naming LibComponent.
      Preconditions.checkBuilderRequirement(libComponent, LibComponent.class);
      return new PushComponentImpl(notificationModule, handlerModule, libComponent);
    }
  }
}
