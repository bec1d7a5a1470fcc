/*
 * Builds a new thread data object on each get() call, chosen by id, from the service module's
 * appComponent and nested fields cast to AppComponent and ServiceModule. Ids 0 and 2 to 6 yield
 * ThreadDao with selectors 3, 5, 4, 2, 0 and 1. Ids 1 and 7 yield ThreadDescriptionData with
 * selectors 2 and 0, and any other value gives it selector 1.
 */
package app.injection;

public final class ComponentProvider implements ri.e_2 {
	public final int id;
	public final ServiceModule serviceModule;

	public ComponentProvider(ServiceModule serviceModule, int i) {
		this.id = i;
		this.serviceModule = serviceModule;
	}

	@Override
	public final Object get() {
		int i = this.id;
		ServiceModule serviceModule = this.serviceModule;
		switch (i) {
			case 0:
				// The casts throw ClassCastException if either field holds another type, before
				// anything is built.
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 3);
			case 1:
				return new ThreadDescriptionData((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 2);
			case 2:
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 5);
			case 3:
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 4);
			case 4:
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 2);
			case 5:
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 0);
			case 6:
				return new ThreadDao((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 1);
			case 7:
				return new ThreadDescriptionData((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 0);
			default:
				return new ThreadDescriptionData((AppComponent) serviceModule.appComponent, (ServiceModule) serviceModule.nested, 1);
		}
	}
}
