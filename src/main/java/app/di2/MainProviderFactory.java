/*
 * Serves as one factory for kinds 0 to 28 plus a fallback. The int kind picked at construction
 * decides, on each get, which provider class the source is cast to and what is built from its
 * result. Most kinds wrap the fetched dependency in a new use case, repository or holder. Kinds 2,
 * 3 and 28 read from another MainProviderFactory, so instances chain, and kind 19 returns the
 * fetched object itself. Nothing is cached, so every get repeats the source lookup.
 */
package app.di2;

import app.database2.UserActivityDao;

import app.alerts.AlertUseCase;
import app.alertsdata.AlertRepository;

import app.database.AnalyticsTagDao;

import app.components.ComponentAccessor;

import app.content.ContentInteractor;
import app.content.ContentRepository;
import app.content.ContentSettings;
import app.contentmappers.ContentSettingsMapper;

import app.database.DatabaseHandle;
import app.database.DatabaseProvider2;
import app.database.ThreadSummaryHolder;

import app.lorlaza.LorlazaSink;
import app.lorlaza.UserActivityCounterHolder;
import app.lorlaza.repository.LorlazaRepositoryImpl;
import app.dealbotsinks.LorlazaSinkUseCase;
import app.dealbotusecases.LorlazaUseCase;

import app.defaults.DefaultSettings;

import app.feed.FeedService;
import app.feedusecase.FeedUseCase;

import app.http.RequestInterceptor;
import app.http.TrackingInterceptor;

import app.images.ImageClient;

import app.injection.ComponentHolder;
import app.injection.ComponentProvider;

import app.messages.MessageConfig;
import app.messages.MessageSource;
import app.messagesource.MessageSourceProvider;
import app.messageusecases.MessageSourceUseCase;

import app.userprofile.ContextHttpClient;

import app.network.NetworkClient;
import app.networkusecases.NetworkUseCase;

import app.welrezo.NotificationStore;

import app.profile.FetchProfileContinuation;

import app.providers.ProviderUseCase;
import app.flow2.ProviderHolder;

import app.repositories.RepositoryHolder2;
import app.repositoryusecases.RepositoryUseCase;

import forum.comment.SearchRepository;

import app.tracking.AnalyticsTagRepository;
import app.coroutines.ItemRepositoryHolder;
import app.tracking.NotificationRepository;
import app.coroutines.ServiceBundle;
import app.trackingusecases.ItemUseCase;
import app.trackingusecases.ServiceUseCase;
import app.trackingusecases.TrackingManager;

import app.userprofile.ImageRepository;
import app.userprofile.ProfileImageUseCase;

import app.work.WorkScheduler;

import app.database2.ProfileStore;
import app.database2.ThreadSummary;

import app.api.IdStore;
import app.api.IdStoreUseCase;
import app.api.SearchUseCase;

/**
 * The source field is typed only as ri.e_2. Whoever creates the factory must pair each kind with
 * the provider class that its case casts to, or get throws ClassCastException before building
 * anything.
 */
public final class MainProviderFactory implements ri.c_2 {
	public final int kind;
	public final ri.e_2 source;

	/**
	 * Kind and source are set once here and never change, so one instance yields the same kind of
	 * object on every call.
	 */
	public MainProviderFactory(ri.e_2 provider, int i) {
		kind = i;
		source = provider;
	}

	@Override
	public final Object get() {
		switch (kind) {
			// For example, kind 0 expects a DatabaseProvider whose get returns a ThreadSummary and
			// returns a new ThreadSummaryHolder around it. Kind 10 casts to the same provider
			// class but expects a NetworkClient.
			case 0 -> {
				ThreadSummary summary = (ThreadSummary) ((DatabaseProvider) source).get();
				 return new ThreadSummaryHolder(summary);
			}
			case 1 -> {
				DatabaseHandle databaseHandle = (DatabaseHandle) ((ServiceProviders) source).get();
				 return new DatabaseProvider2(databaseHandle);
			}
			// The cast only checks the type of what the inner factory returns. A
			// MainProviderFactory of kind 22 builds a ContentInteractor, so that pairing passes.
			case 2 -> {
				return (ContentInteractor) ((MainProviderFactory) source).get();
			}
			// Likewise, an inner MainProviderFactory of kind 17 builds the ProfileImageUseCase
			// that this cast expects.
			case 3 -> {
				return (ProfileImageUseCase) ((MainProviderFactory) source).get();
			}
			case 4 -> {
				AnalyticsTagDao analyticsTagDao = (AnalyticsTagDao) ((StorageProviders) source).get();
				 return new AnalyticsTagRepository(analyticsTagDao);
			}
			case 5 -> {
				MessageSource messageSource = (MessageSource) ((MessageSourceProvider) source).get();
				 return new MessageSourceUseCase(messageSource);
			}
			case 6 -> {
				NotificationStore notificationStore = (NotificationStore) ((StorageProviders) source).get();
				 return new NotificationRepository(notificationStore);
			}
			case 7 -> {
				ServiceBundle serviceBundle = (ServiceBundle) ((BundleProviders) source).get();
				 return new ServiceUseCase(serviceBundle);
			}
			case 8 -> {
				ItemRepositoryHolder itemRepositoryHolder = (ItemRepositoryHolder) ((BundleProviders) source).get();
				 return new ItemUseCase(itemRepositoryHolder);
			}
			case 9 -> {
				FeedService feedService = (FeedService) ((ClientProviders) source).get();
				 return new FeedUseCase(feedService);
			}
			case 10 -> {
				NetworkClient networkClient = (NetworkClient) ((DatabaseProvider) source).get();
				 return new NetworkUseCase(networkClient);
			}
			case 11 -> {
				TrackingManager trackingManager = (TrackingManager) ((StorageProviders) source).get();
				 return new TrackingInterceptor(trackingManager);
			}
			// The interceptor is handed to the vj.z_2 builder before that builder is passed to the
			// vj.A_2 constructor, and the new object is returned as it is.
			case 12 -> {
				RequestInterceptor interceptor = (RequestInterceptor) ((RepositoryProviders) source).get();
				vj.z_2 builder = new vj.z_2();
				builder.a(interceptor);
				vj.A_2 client = new vj.A_2(builder);
				 return client;
			}
			case 13 -> {
				ContextHttpClient contextHttpClient = (ContextHttpClient) ((ClientProviders) source).get();
				 return new ImageClient(contextHttpClient);
			}
			case 14 -> {
				ComponentHolder componentHolder = (ComponentHolder) ((ComponentProvider) source).get();
				 return new ComponentAccessor(componentHolder);
			}
			case 15 -> {
				((StoreProviders) source).get();
				 return new DefaultSettings();
			}
			case 16 -> {
                LorlazaRepositoryImpl lorlazaRepositoryImpl = (LorlazaRepositoryImpl) ((StoreProviders) source).get();
                return new LorlazaUseCase(lorlazaRepositoryImpl);
            }
            case 17 -> {
                ImageRepository imageRepository = (ImageRepository) ((ServiceProviders) source).get();
                return new ProfileImageUseCase(imageRepository);
            }
            case 18 -> {
                AlertRepository alertRepository = (AlertRepository) ((ConfigProviders) source).get();
                return new AlertUseCase(alertRepository);
            }
			// Unlike the wrapping cases, this returns the MessageConfig from the store source
			// unchanged, so callers get whatever instance the source hands out.
			case 19 -> {
				MessageConfig messageConfig = (MessageConfig) ((StoreProviders) source).get();
				return messageConfig;
			}
			case 20 -> {
				ProviderHolder providerHolder = (ProviderHolder) ((StorageProviders) source).get();
				 return new ProviderUseCase(providerHolder);
			}
			case 21 -> {
				UserActivityDao userActivityDao = (UserActivityDao) ((ProfileProviders) source).get();
				 return new UserActivityCounterHolder(userActivityDao);
			}
			case 22 -> {
				ContentRepository contentRepository = (ContentRepository) ((RepositoryProviders) source).get();
				 return new ContentInteractor(contentRepository);
			}
			case 23 -> {
				ContentSettings contentSettings = (ContentSettings) ((StoreProviders) source).get();
				 return new ContentSettingsMapper(contentSettings);
			}
			case 24 -> {
				SearchRepository searchRepository = (SearchRepository) ((ProfileProviders) source).get();
				 return new SearchUseCase(searchRepository);
			}
			case 25 -> {
				RepositoryHolder2 instance = (RepositoryHolder2) ((ProfileProviders) source).get();
				 return new RepositoryUseCase(instance);
			}
			case 26 -> {
				IdStore idStore = (IdStore) ((ServiceProviders) source).get();
				 return new IdStoreUseCase(idStore);
			}
			case 27 -> {
                WorkScheduler workScheduler = (WorkScheduler) ((ClientProviders) source).get();
                return new LorlazaSink(workScheduler);
            }
            case 28 -> {
                // The source must be a MainProviderFactory of kind 27, which is the kind that
                // creates LorlazaSink.
                LorlazaSink lorlazaSink = (LorlazaSink) ((MainProviderFactory) source).get();
                return new LorlazaSinkUseCase(lorlazaSink);
            }
		}
		// Any kind outside 0 to 28, such as 29 or -1, leaves the switch without a match and
		// reaches this fallback. The fallback needs a DaoProvider source that yields a
		// ProfileStore.
		ProfileStore profileStore = (ProfileStore) ((DaoProvider) source).get();
		 return new FetchProfileContinuation(profileStore);
	}
}
