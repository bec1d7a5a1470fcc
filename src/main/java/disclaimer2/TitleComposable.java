/*
 * A function object whose behavior is chosen by the int stored in its hashCode field: with 0 it
 * renders one disclaimer item, with 1 it passes a mode-0 instance to ConfigLoader.Scaffold, and
 * with any other value it passes a mode-1 instance to a0.e_2.a. Each mode builds the level below
 * it, so an instance created with 2 nests all three. Every branch first checks whether the low two
 * bits of the second argument equal 2 and composer.x() is true, and if so calls composer.L()
 * instead of rendering.
 */
package disclaimer2;

import app.adapter.ViewTypeAdapter;

import app.bridge.ConfigLoader;

import app.image.ImageTransformation;

import app.links.ImageModelMapper;

import app.templates.TopDisplayTemplateParser;

import app.text.TextValue;

import app.threaddetail.callbacks.ThreadDetailCallbackAdapter;

import com.google.crypto.tink.shaded.protobuf.Q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleComposable implements Function2 {

    // 定義屬性
    public final TitleItem item;
    public final ViewTypeAdapter dependencies;
    public final int hashCode;

    // 定義構造函數
    public TitleComposable(TitleItem item, ViewTypeAdapter dependencies, int hashCode) {
        this.hashCode = hashCode;
        this.item = item;
        this.dependencies = dependencies;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        a0.p_2 composer;
        int intValue;
        n0.o_2 modifier;
        switch (hashCode) {
            case 0:
                a0.p_2 composer2 = (a0.p_2) p1;
                if (((((Number) p2).intValue() & 3) == 2) && composer2.x()) {
                    composer2.L();
                } else {
                    n0.l companion = n0.l.a;
                    modifier = androidx.compose.foundation.layout.a_2.p(companion, 16, (float) 0, (float) 16, (float) 16, 2);
                    ViewTypeAdapter dependencies = this.dependencies;
                    // Both item kinds share this modifier and painter; the painter is built from
                    // the item's icon with dependencies.imageLoader cast to ImageModelMapper, so
                    // the cast fails if the loader is another type.
                    z0.b_2 createImagePainter = ImageTransformation.createImagePainter(this.item.getIcon(), (ImageModelMapper) dependencies.imageLoader, composer2);
                    // Title items go to DisclaimerIcon with their resolved title text;
                    // TitleAndDescription items go to DisclaimerDescription with the description
                    // and collapse flag packed into DisclaimerDescriptionInfo. Each branch opens
                    // with composer.R using its own key and closes with composer.p(false).
                    if (this.item instanceof Title) {
                        composer2.R(751616087);
                        DisclaimerDescriptionKt.DisclaimerIcon(createImagePainter,
                                TopDisplayTemplateParser.resolve(((Title) this.item).title, composer2), (ThreadDetailCallbackAdapter) dependencies.callback,
                                modifier, composer2, 3072);
                        composer2.p(false);
                    } else if (this.item instanceof TitleAndDescription) {
                        composer2.R(751629928);
                        TextValue title = ((TitleAndDescription) this.item).title;
                        DisclaimerDescriptionInfo disclaimerDescriptionInfo = new DisclaimerDescriptionInfo(
                                ((TitleAndDescription) this.item).description, ((TitleAndDescription) this.item).isCollapsedByDefault);
                        DisclaimerDescriptionKt.DisclaimerDescription(createImagePainter, title,
                                (ThreadDetailCallbackAdapter) dependencies.callback, disclaimerDescriptionInfo, modifier, composer2, 24576);
                        composer2.p(false);
                    } else {
                        // Any other TitleItem subtype reaches this branch and the exception built
                        // by Q_2.s is thrown, so a new subtype needs its own branch above.
                        throw Q_2.s(751613152, composer2, false);
                    }
                }
                break;
            case 1:
                composer = (a0.p_2) p1;
                intValue = ((Number) p2).intValue();

                if (((intValue & 3) == 2) && composer.x()) {
                    composer.L();
                } else {
                    // The fourth argument is a mode-0 TitleComposable for the same item and
                    // dependencies, passed through i0.b_2.b with a fixed key.
                    ConfigLoader.Scaffold(null, null, null,
                            i0.b_2.b(-352829701, new TitleComposable(this.item, this.dependencies, 0), composer),
                            composer, 3072, 7);
                }
                break;

            default:
                composer = (a0.p_2) p1;
                intValue = ((Number) p2).intValue();

                if ((intValue & 3) == 2 && composer.x()) composer.L();
                else {
                    // The default branch hands a mode-1 instance, passed through i0.b_2.b, to
                    // a0.e_2.a together with S.u0_2.a.a(null).
                    a0.e_2.a(S.u0_2.a.a(null), i0.b_2.b(1670150223, new TitleComposable(item, dependencies, 1), composer), composer, 56);
                }
                break;

        }
        return Unit.INSTANCE;

    }
}
