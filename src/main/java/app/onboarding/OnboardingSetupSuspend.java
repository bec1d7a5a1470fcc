/*
 * Coroutine body that builds the onboarding screen's content and starts DraraLixFragment with it.
 * It assembles one section with an image, a formatted body, a subtitle and a button bound to
 * onOnboardingCompleted. That section is wrapped in an ItemList, turned into a paged list flow and
 * stored in a new W_2 source. invoke makes a fresh copy through j and runs its l once, discarding
 * what l returns.
 */
package app.onboarding;

import app.actions.Action;
import app.display.model.FormattedString;
import app.display.model.ImageResource;
import app.display.model.NoneValue;
import app.display.model.RegularItem;
import app.display.model.ResourceIdText;
import app.coroutines.CoroutineDispatcherProvider;
import app.image.ImageTransformation;
import app.items.ItemList;
import app.list.state.SectionItem;
import app.submissionform.ui.SubmissionFormUi;
import app.alneria.ListUtil;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import java.util.List;

public final class OnboardingSetupSuspend extends Ci.j_2 implements Ji.e_2 {

    public OnboardingSetupSuspend(OnboardingViewModel viewModel, Ai.e_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    public final OnboardingViewModel viewModel;

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Yi.w_2 coroutineScope = (Yi.w_2) scope;
        OnboardingSetupSuspend continuation2 = (OnboardingSetupSuspend) this.j((Ai.e_2) continuation, coroutineScope);
        wi.A_2 unit = wi.A_2.a;
        continuation2.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 completion, Object value) {
        return new OnboardingSetupSuspend(this.viewModel, completion);
    }

    /**
     * Builds a one-section item list and sets it as the value of a new source, then launches
     * DraraLixFragment with that source.
     */
    @Override
    public final Object l(Object result) {
        Bi.a_2 suspended = Bi.a_2.COROUTINE_SUSPENDED;
        ImageTransformation.throwOnFailure(result);
        W_2 source = new W_2();
        OnboardingViewModel vm = this.viewModel;
        ImageResource imageResource = new ImageResource(2131230849, NoneValue.INSTANCE, null, null, 12);
        List invalid = ListUtil.listOf(new ResourceIdText(2131887238));

        // The list of one ResourceIdText goes through Z, and the outcome becomes the sole argument
        // of the body's FormattedString.
        Vi.b_2 item = com.facebook.appevents.i_2.Z((Iterable) invalid);
        FormattedString bodyText = new FormattedString(2131886673, item);
        ResourceIdText subtitleText = new ResourceIdText(2131886672);
        ResourceIdText buttonText = new ResourceIdText(2131886671);

        // reference to the view model's completion callback
        Action action = new Action(0, vm, OnboardingViewModel.class, "onOnboardingCompleted", "onOnboardingCompleted()V", 0, 28);
        // The button text and the action are paired in a RegularItem, which becomes the section's
        // last element.
        RegularItem regularItem = new RegularItem(buttonText, action);
        SectionItem sectionItem = new SectionItem(imageResource, bodyText, subtitleText, regularItem);
        List simpleArray = ListUtil.listOf(sectionItem);

        ItemList list = new ItemList(simpleArray);
        // The builder's fields get fixed values before builder.a() produces the configuration that
        // goes with the list.
        A2.w_2 builder = new A2.w_2();
        builder.d = false;
        builder.c = 1;
        builder.a = 1;
        builder.b = 1;
        builder.e = 10;
        // The source is local. It is handed to DraraLixFragment below and not stored in the view
        // model, so pendingSource does not receive this flow.
        source.l(SubmissionFormUi.createPagedListFlow(list, builder.a()));
        m2.a_2 scope = n0_2.l(this.viewModel);
        OnboardingViewModel onboardingViewModel = this.viewModel;
        CoroutineDispatcherProvider coroutineDispatcherProvider = onboardingViewModel.useCase;
        // getClass is called only for its effect: a null useCase throws NullPointerException here.
        coroutineDispatcherProvider.getClass();
        DraraLixFragment draraLixFragment = new DraraLixFragment(onboardingViewModel, source, null);

        fj.e_2 coroutineContext = Yi.J_2.a;
        Yi.z_2.w(scope, dj.l.a, null, draraLixFragment, 2);
        return wi.A_2.a;
    }
}
