/*
 * Builds a new factory object on each get() call, chosen by the id fixed at construction, and
 * passes it the self field of the stored component. Ids 0 to 28 each name one factory type and
 * selector; 29 and any other value, negatives included, reach the default. Nothing is cached here,
 * so two calls return two distinct objects. Across this provider, FactoryProvider, ManagerProvider
 * and ScreenProvider, each selector from 0 to 29 of InjectorFactory, MemberInjectorFactory and
 * InjectorFactories is created in exactly one case, so a changed number must stay unique across
 * all four.
 */
package app.injection;

public final class ClientProvider implements ri.e_2 {
	/**
	 * Selects the switch branch in get() and stays fixed for the life of the provider.
	 */
	public final int id;
	/**
	 * Component whose self field, not the component itself, is handed to the built factory.
	 */
	public final AppComponent value;

	public ClientProvider(AppComponent appComponent, int i) {
		this.id = i;
		this.value = appComponent;
	}

	@Override
	public final Object get() {
		int i = this.id;
		AppComponent appComponent = this.value;
		switch (i) {
			case 0: {
				// The self field is read on every call, so the built factory gets whatever it
				// holds at that moment.
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 14);
			}
			case 1: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 14);
			}
			case 2: {
				AppComponent appComponent2 = appComponent.self;
				// Example: id 2 yields InjectorFactory with selector 10, whose a() expects a
				// ProfileTabsFragment and returns SwitchingMembersInjector with selector 2.
				return new InjectorFactory(appComponent2, 10);
			}
			case 3: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 17);
			}
			case 4: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 20);
			}
			case 5: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 19);
			}
			case 6: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 18);
			}
			case 7: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 13);
			}
			case 8: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 6);
			}
			case 9: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 4);
			}
			case 10: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 23);
			}
			case 11: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 17);
			}
			case 12: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 23);
			}
			case 13: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 1);
			}
			// Id 14 returns ActivityInjectorFactory2 with id 0, which takes no component and
			// checks for a ServiceActivity.
			case 14: {
				AppComponent appComponent2 = appComponent.self;
				return new ActivityInjectorFactory2(0);
			}
			case 15: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 11);
			}
			case 16: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 12);
			}
			case 17: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 2);
			}
			case 18: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 14);
			}
			case 19: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 2);
			}
			case 20: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 1);
			}
			case 21: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 25);
			}
			case 22: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 24);
			}
			case 23: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 4);
			}
			case 24: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 14);
			}
			case 25: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 4);
			}
			case 26: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 3);
			}
			case 27: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 11);
			}
			case 28: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 25);
			}
			// Reached by id 29 and by any id outside 0 to 28, e.g. -1 or 100, each giving
			// EventHandler with selector 6.
			default: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 6);
			}
		}
	}
}
