/*
 * Builds a new factory object on each get() call, selected by the id fixed at construction, and
 * passes it the self field of the stored component. Ids 0 to 28 have their own branch, and 29,
 * like any other value, reaches the default, so the thirty ids give thirty distinct type and
 * selector pairs. The selectors here complement those in ClientProvider, FactoryProvider and
 * ScreenProvider, so each InjectorFactory, MemberInjectorFactory and InjectorFactories selector
 * appears in only one case.
 */
package app.injection;

public final class ManagerProvider implements ri.e_2 {
	public final int id;
	/**
	 * Despite its name this holds the component; the int constructor argument named value goes to
	 * id.
	 */
	public final AppComponent value;

	public ManagerProvider(AppComponent appComponent, int value) {
		this.id = value;
		this.value = appComponent;
	}

	@Override
	public final Object get() {
		int i = this.id;
		AppComponent appComponent = this.value;
		switch (i) {
			case 0: {
				// The self field is read fresh on each call rather than stored in this provider.
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 26);
			}
			case 1: {
				AppComponent appComponent2 = appComponent.self;
				// Example: id 1 gives InjectorFactory with selector 18, whose a() expects a
				// SolroLixActivity and returns SwitchingMembersInjector with selector 4.
				return new InjectorFactory(appComponent2, 18);
			}
			case 2: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 19);
			}
			case 3: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 16);
			}
			case 4: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 3);
			}
			case 5: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 27);
			}
			case 6: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 26);
			}
			case 7: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 7);
			}
			case 8: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 29);
			}
			case 9: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 19);
			}
			case 10: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 15);
			}
			case 11: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 20);
			}
			case 12: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 24);
			}
			case 13: {
				AppComponent appComponent2 = appComponent.self;
				// Id 13 returns ActivityInjectorFactory2 with id 2, which ignores the component
				// and expects a PostMessageActivity.
				return new ActivityInjectorFactory2(2);
			}
			case 14: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 7);
			}
			case 15: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 8);
			}
			case 16: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 8);
			}
			case 17: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 28);
			}
			case 18: {
				AppComponent appComponent2 = appComponent.self;
				// Id 18 gives InjectorFactory selector 29, which falls to that factory's default
				// branch and so expects a DispatchActivity.
				return new InjectorFactory(appComponent2, 29);
			}
			case 19: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 10);
			}
			case 20: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 26);
			}
			case 21: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 2);
			}
			case 22: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 17);
			}
			case 23: {
				AppComponent appComponent2 = appComponent.self;
				// Ids 21, 23 and 24 give EventHandler with selectors 2, 1 and 0.
				return new EventHandler(appComponent2, 1);
			}
			case 24: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 0);
			}
			case 25: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 16);
			}
			case 26: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 6);
			}
			case 27: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 0);
			}
			case 28: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 23);
			}
			// Reached by id 29 and by any id outside 0 to 28, e.g. 30 or -1, each giving
			// MemberInjectorFactory with selector 21.
			default: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 21);
			}
		}
	}
}
