/*
 * Creates a new home-area injector factory on every get() call, reading appComponent and
 * homeSubcomponent from the HomeSubcomponent given at construction. The provider's kind is
 * translated rather than passed through: 0 becomes HomeInjectorFactory kind 4 (DealFilterScreen),
 * 1 becomes 2 (DealsScreen), 2 becomes 3 (HomeTabScreen), 5 becomes 0 (FeedScreen), and the
 * default becomes 1 (FeedFilterScreen). Kinds 3 and 4 instead build a HomeDialogInjectorFactory
 * with 0 and 1.
 */
package injection;

public final class HomeInjectorFactoryProvider implements ri.e_2 {
    // Selects which injector factory get() creates.
    public final int kind;
    /**
     * Only its appComponent and homeSubcomponent fields are read. The factories receive the
     * homeSubcomponent field's value cast to HomeSubcomponent, not this object itself.
     */
    public final HomeSubcomponent subcomponent;

    public HomeInjectorFactoryProvider(HomeSubcomponent subcomponent, int kind) {
        this.kind = kind;
        this.subcomponent = subcomponent;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                {
                    HomeSubcomponent home;
                    return new HomeInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 4);
                }
            case 1:
                {
                    HomeSubcomponent home;
                    return new HomeInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 2);
                }
            case 2:
                {
                    HomeSubcomponent home;
                    return new HomeInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 3);
                }
            case 3:
                {
                    HomeSubcomponent home;
                    return new HomeDialogInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 0);
                }
            case 4:
                {
                    HomeSubcomponent home;
                    return new HomeDialogInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 1);
                }
            case 5:
                {
                    HomeSubcomponent home;
                    return new HomeInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 0);
                }
            // Kinds 6 and above and negative kinds all fall here and yield a FeedFilterScreen
            // factory.
            default:
                {
                    HomeSubcomponent home;
                    return new HomeInjectorFactory((AppComponent) (home = this.subcomponent).appComponent, (HomeSubcomponent) home.homeSubcomponent, 1);
                }
        }
    }
}
