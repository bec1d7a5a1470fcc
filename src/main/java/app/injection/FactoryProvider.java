/*
 * Returns a new factory on each get() call, chosen by the id fixed at construction and built from
 * the self field of the stored component. Only ids 0 to 23 have their own branch. Id 24 and every
 * other value, negatives included, share the default.
 */
package app.injection;

public final class FactoryProvider implements ri.e_2 {
	public final int id;
	public final AppComponent appComponent;

	public FactoryProvider(AppComponent appComponent, int con) {
		this.id = con;
		this.appComponent = appComponent;
	}

	@Override
	public final Object get() {
		int i = this.id;
		// Despite the local's name, this is the AppComponent field; every branch passes its self
		// field.
		AppComponent serviceModule = this.appComponent;
		switch (i) {
			case 0:
				return new MemberInjectorFactory(serviceModule.self, 1);
			case 1:
				return new MemberInjectorFactory(serviceModule.self, 27);
			case 2:
				return new MemberInjectorFactory(serviceModule.self, 5);
			case 3:
				return new InjectorFactories(serviceModule.self, 25);
			case 4:
				return new InjectorFactory(serviceModule.self, 12);
			case 5:
				return new InjectorFactory(serviceModule.self, 3);
			case 6:
				// Example: id 6 gives EventHandler with selector 3, the only case in the four
				// providers that builds an EventHandler with that selector.
				return new EventHandler(serviceModule.self, 3);
			case 7:
				return new InjectorFactory(serviceModule.self, 0);
			case 8:
				return new MemberInjectorFactory(serviceModule.self, 24);
			case 9:
				return new EventHandler(serviceModule.self, 22);
			case 10:
				return new MemberInjectorFactory(serviceModule.self, 12);
			case 11:
				return new InjectorFactory(serviceModule.self, 21);
			case 12:
				return new InjectorFactory(serviceModule.self, 20);
			case 13:
				return new InjectorFactory(serviceModule.self, 5);
			case 14:
				return new InjectorFactories(serviceModule.self, 4);
			case 15:
				return new InjectorFactories(serviceModule.self, 6);
			case 16:
				return new MemberInjectorFactory(serviceModule.self, 28);
			case 17:
				return new InjectorFactory(serviceModule.self, 15);
			case 18:
				return new InjectorFactories(serviceModule.self, 9);
			case 19:
				return new EventHandler(serviceModule.self, 7);
			case 20:
				return new InjectorFactories(serviceModule.self, 5);
			case 21:
				return new EventHandler(serviceModule.self, 21);
			case 22:
				return new InjectorFactory(serviceModule.self, 9);
			case 23:
				return new MemberInjectorFactory(serviceModule.self, 11);
			// Any id from 24 upward or below 0, e.g. 24 or -5, gives MemberInjectorFactory with
			// selector 18.
			default:
				return new MemberInjectorFactory(serviceModule.self, 18);
		}
	}
}
