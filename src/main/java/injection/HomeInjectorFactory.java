/*
 * Maps a home-area screen object to a new child subcomponent that shares appComponent and the
 * homeSubcomponent given at construction. kind 0 expects FeedScreen and builds a
 * SharedSubcomponent. Kinds 1 to 4 expect FeedFilterScreen, DealsScreen, HomeTabScreen and
 * DealFilterScreen and build a HomeChildSubcomponent whose last argument is the kind minus one.
 * For example, kind 2 checks for DealsScreen and returns HomeChildSubcomponent(appComponent,
 * homeSubcomponent, 1).
 */
package injection;

import com.pelnono.presentation.home.HomeTabScreen;

import deals.DealFilterScreen;
import deals.DealsScreen;
import feed.FeedFilterScreen;
import feed.FeedScreen;
import subcomponents.SharedSubcomponent;

public final class HomeInjectorFactory implements pi.a_2 {
    // Selects which injected type this factory serves.
    public final int kind;
    public final AppComponent appComponent;
    public final HomeSubcomponent homeSubcomponent;

    public HomeInjectorFactory(AppComponent appComponent, HomeSubcomponent homeSubcomponent, int kind) {
        this.kind = kind;
        this.appComponent = appComponent;
        this.homeSubcomponent = homeSubcomponent;
    }

    @Override
    public final pi.b_2 a(Object instance) {
        switch (kind) {
            case 0:
                {
                    ((FeedScreen) instance).getClass();
                    return new SharedSubcomponent(15, appComponent, this.homeSubcomponent);
                }
            case 1:
                {
                    ((FeedFilterScreen) instance).getClass();
                    return new HomeChildSubcomponent(appComponent, this.homeSubcomponent, 0);
                }
            case 2:
                {
                    ((DealsScreen) instance).getClass();
                    return new HomeChildSubcomponent(appComponent, this.homeSubcomponent, 1);
                }
            case 3:
                {
                    ((HomeTabScreen) instance).getClass();
                    return new HomeChildSubcomponent(appComponent, this.homeSubcomponent, 2);
                }
            // Any kind other than 0 to 3 arrives here. Kind 4, which HomeInjectorFactoryProvider
            // uses, and any unexpected value both expect DealFilterScreen and give argument 3.
            default:
                {
                    ((DealFilterScreen) instance).getClass();
                    return new HomeChildSubcomponent(appComponent, this.homeSubcomponent, 3);
                }
        }
    }
}
