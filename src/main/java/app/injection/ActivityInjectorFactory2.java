/*
 * Picks, by its id, one of three activity types to check an instance against, then returns a new
 * object built with no arguments, so no component is held or used.
 */
package app.injection;

import app.destination.DestinationIntentFactory;
import app.service.ServiceActivity;
import app.consent.ui.UiComponentFactory;
import app.core2.AppServiceLocator;
import com.pelnono.apps.android.app.activity.PostCommentActivity;
import com.pelnono.apps.android.app.activity.PostMessageActivity;

public final class ActivityInjectorFactory2 implements pi.a_2 {
	public final int id;

	public ActivityInjectorFactory2(int i) {
		this.id = i;
	}

	@Override
	public final pi.b_2 a(Object instance) {
		int i = this.id;
		// each getClass() call rejects a null instance
		switch (i) {
			case 0: {
				((ServiceActivity) instance).getClass();
				return new AppServiceLocator();
			}
			case 1: {
				((PostCommentActivity) instance).getClass();
				return new DestinationIntentFactory();
			}
			// Any id other than 0 or 1, negative ones included, expects a PostMessageActivity; an
			// instance of another type throws ClassCastException.
			default: {
				((PostMessageActivity) instance).getClass();
				return new UiComponentFactory();
			}
		}
	}
}
