/*
 * Returns a new object on each get() call, chosen by the id fixed at construction and built from
 * the self field of the stored component. Ids 0 to 28 each have a branch, and 29, like any other
 * value, falls to the default. Besides factories, id 16 wraps the self value in a ComponentHolder,
 * and id 28 returns an ActivityInjectorFactory2 that takes no component.
 */
package app.injection;

public final class ScreenProvider implements ri.e_2 {
	public final int id;
	/**
	 * Holds the component despite the name; the constructor's int argument, also named value, is
	 * stored in id.
	 */
	public final AppComponent value;

	public ScreenProvider(AppComponent appComponent, int value) {
		this.id = value;
		this.value = appComponent;
	}

	@Override
	public final Object get() {
		int i = this.id;
		AppComponent appComponent = this.value;
		switch (i) {
			case 0: {
				AppComponent appComponent2 = appComponent.self;
				// Ids 0 and 2 to 5 give EventHandler with selectors 5, 10, 12, 13 and 11.
				return new EventHandler(appComponent2, 5);
			}
			case 1: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 2);
			}
			case 2: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 10);
			}
			case 3: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 12);
			}
			case 4: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 13);
			}
			case 5: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 11);
			}
			case 6: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 29);
			}
			case 7: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 15);
			}
			case 8: {
				AppComponent appComponent2 = appComponent.self;
				// Ids 8, 9 and 11 to 15 give InjectorFactories with selectors 22, 20, 21, 19, 18,
				// 17 and 16.
				return new InjectorFactories(appComponent2, 22);
			}
			case 9: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 20);
			}
			case 10: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 22);
			}
			case 11: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 21);
			}
			case 12: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 19);
			}
			case 13: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 18);
			}
			case 14: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 17);
			}
			case 15: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 16);
			}
			case 16: {
				AppComponent appComponent2 = appComponent.self;
				// The holder gets the self value itself, not a factory built from it, and keeps it
				// in its final component field.
				return new ComponentHolder(appComponent2);
			}
			case 17: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 27);
			}
			case 18: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 7);
			}
			case 19: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 0);
			}
			case 20: {
				AppComponent appComponent2 = appComponent.self;
				// Example: id 20 gives InjectorFactory selector 28, whose a() expects a
				// DiscussionThreadsActivity and returns a ServiceModule with selector 0.
				return new InjectorFactory(appComponent2, 28);
			}
			case 21: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 8);
			}
			case 22: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 10);
			}
			case 23: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactory(appComponent2, 13);
			}
			case 24: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 16);
			}
			case 25: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 9);
			}
			case 26: {
				AppComponent appComponent2 = appComponent.self;
				return new EventHandler(appComponent2, 15);
			}
			case 27: {
				AppComponent appComponent2 = appComponent.self;
				return new MemberInjectorFactory(appComponent2, 22);
			}
			case 28: {
				AppComponent appComponent2 = appComponent.self;
				// Id 28 returns ActivityInjectorFactory2 with id 1, which expects a
				// PostCommentActivity and builds a DestinationIntentFactory.
				return new ActivityInjectorFactory2(1);
			}
			// Id 29 and any value outside 0 to 28, e.g. -3, give InjectorFactories with selector
			// 13.
			default: {
				AppComponent appComponent2 = appComponent.self;
				return new InjectorFactories(appComponent2, 13);
			}
		}
	}
}
