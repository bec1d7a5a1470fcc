/*
 * Injects four thread activities, with kind picking which: 0 is DealThreadActivity, 1
 * DiscussionThreadActivity, 2 FeedbackThreadActivity, and any other value
 * MainCommentDetailActivity. The constructor derives four providers from appComponent's session,
 * preferences and user-repository providers. These are combined with appComponent's
 * thread-options, report and vote providers into a Gd.c_2 over seven screen classes, either by the
 * three injector methods or inline in f. f must receive an instance of the class its kind expects,
 * and it fills view-model factories, injectors and settings on that activity from appComponent.
 */
package injection;

import android.content.Context;

import com.pelnono.apps.android.app.activity.DealThreadActivity;
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity;
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity;
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity;

import commentoptions.CommentOptionsScreen;
import comments.CommentListScreen;
import comments.CommentScreen;
import coroutinecontext.CoroutineDispatchers;
import events.ThreadEventMapper;
import factories.ApplicationContextFactory;
import factories.DerivedFactory;
import factories.PairedFactory;
import factories.ProvidedFactory;
import factories.SharedFactory;
import factories.SingleDependencyFactory;
import links.LinkPresenter;
import app.pricing.PriceFormatter;
import reply.ReplyScreen;
import reporting.ReportScreen;
import app.thread.ThreadRepository;
import settings.Preferences;
import subcomponents.SharedSubcomponent;
import text.StringProvider;
import mapper.ThreadItemMapper;
import threadoptions.ThreadOptionsScreen;
import threadui.ThreadScreens;
import tracking.Tracker;
import viewmodel.CommentViewModelFactory;
import viewmodel.ReplyViewModelFactory;
import viewmodel.ThreadViewModelFactory;
import vote.VoteScreen;

/**
 * ActivityInjectorFactory creates this with kind 2 for FeedbackThreadActivity and kind 3 for
 * MainCommentDetailActivity, which agree with the branches of f.
 */
public final class ThreadActivitySubcomponent implements pi.b_2 {
    // Selects which of the thread activities this instance injects.
    public final int kind;
    /**
     * Source of every app-wide provider and service this class reads; it is assigned inside each
     * constructor branch rather than before the switch.
     */
    public final AppComponent appComponent;
    /**
     * Provider paired with CommentOptionsScreen, built over a DerivedFactory that wraps
     * appComponent's session provider.
     */
    public final ProvidedFactory commentOptionsInjectorFactoryProvider;
    /**
     * Provider paired with CommentListScreen, wrapping appComponent's preferences provider with
     * argument 21.
     */
    public final SingleDependencyFactory commentListInjectorFactoryProvider;
    /**
     * Provider paired with CommentScreen, wrapping the same preferences provider as the
     * comment-list one but with argument 19.
     */
    public final SingleDependencyFactory commentInjectorFactoryProvider;
    /**
     * Provider paired with ReplyScreen, combining the preferences provider with a factory over
     * appComponent's user repository.
     */
    public final PairedFactory replyInjectorFactoryProvider;

    /**
     * Every branch of this switch runs the same statements, so kind affects construction only by
     * being stored. Each branch still has to assign all five remaining final fields, because Java
     * requires a final field to be assigned exactly once on every path; a branch that skipped one
     * would not compile.
     */
    public ThreadActivitySubcomponent(AppComponent appComponent, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                {
                    this.appComponent = appComponent;
                    SingleDependencyFactory sessionProvider = appComponent.sessionProvider;
                    DerivedFactory derivedFactory = new DerivedFactory(sessionProvider, 5);
                    commentOptionsInjectorFactoryProvider = new ProvidedFactory(derivedFactory, 10);
                    // preferencesProvider is read once and shared by three of the four providers
                    // built here.
                    ri.e_2 preferencesProvider = appComponent.preferencesProvider;
                    commentListInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 21);
                    commentInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 19);
                    SharedFactory userRepositoryProvider = appComponent.userRepositoryProvider;
                    // userFactory is only a local; it lives on inside replyInjectorFactoryProvider
                    // and is not kept as a field.
                    SingleDependencyFactory userFactory = new SingleDependencyFactory(userRepositoryProvider, 20);
                    replyInjectorFactoryProvider = new PairedFactory(preferencesProvider, userFactory, 25);
                    return;
                }
            case 2:
                {
                    this.appComponent = appComponent;
                    SingleDependencyFactory sessionProvider = appComponent.sessionProvider;
                    DerivedFactory derivedFactory = new DerivedFactory(sessionProvider, 5);
                    commentOptionsInjectorFactoryProvider = new ProvidedFactory(derivedFactory, 10);
                    ri.e_2 preferencesProvider = appComponent.preferencesProvider;
                    commentListInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 21);
                    commentInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 19);
                    SharedFactory userRepositoryProvider = appComponent.userRepositoryProvider;
                    SingleDependencyFactory userFactory = new SingleDependencyFactory(userRepositoryProvider, 20);
                    replyInjectorFactoryProvider = new PairedFactory(preferencesProvider, userFactory, 25);
                    return;
                }
            case 3:
                {
                    this.appComponent = appComponent;
                    SingleDependencyFactory sessionProvider = appComponent.sessionProvider;
                    DerivedFactory derivedFactory = new DerivedFactory(sessionProvider, 5);
                    commentOptionsInjectorFactoryProvider = new ProvidedFactory(derivedFactory, 10);
                    ri.e_2 preferencesProvider = appComponent.preferencesProvider;
                    commentListInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 21);
                    commentInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 19);
                    SharedFactory userRepositoryProvider = appComponent.userRepositoryProvider;
                    SingleDependencyFactory userFactory = new SingleDependencyFactory(userRepositoryProvider, 20);
                    replyInjectorFactoryProvider = new PairedFactory(preferencesProvider, userFactory, 25);
                    return;
                }
            // Kind 0 and any kind outside 1 to 3 take this branch, which builds the same providers
            // as the others.
            default:
                {
                    this.appComponent = appComponent;
                    SingleDependencyFactory sessionProvider = appComponent.sessionProvider;
                    DerivedFactory derivedFactory = new DerivedFactory(sessionProvider, 5);
                    commentOptionsInjectorFactoryProvider = new ProvidedFactory(derivedFactory, 10);
                    ri.e_2 preferencesProvider = appComponent.preferencesProvider;
                    commentListInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 21);
                    commentInjectorFactoryProvider = new SingleDependencyFactory(preferencesProvider, 19);
                    SharedFactory userRepositoryProvider = appComponent.userRepositoryProvider;
                    SingleDependencyFactory userFactory = new SingleDependencyFactory(userRepositoryProvider, 20);
                    replyInjectorFactoryProvider = new PairedFactory(preferencesProvider, userFactory, 25);
                    return;
                }
        }
    }

    /**
     * Returns a new Gd.c_2 over seven screen-class and provider pairs added with n; the argument 7
     * equals the number of n calls. The first three providers come from appComponent and the last
     * four from this instance's fields. A fresh object is built on every call, and nothing is
     * cached.
     */
    public Gd.c_2 dealThreadInjector() {
        Aj.i_2 builder = W5.q_2.a(7);
        Class<ThreadOptionsScreen> threadOptionsClass = ThreadOptionsScreen.class;
        AppComponent component = appComponent;
        // ThreadOptionsScreen, ReportScreen and VoteScreen use appComponent-wide providers, so
        // they are the same for every thread activity, while the comment and reply screens use the
        // providers made in this instance's constructor.
        builder.n(threadOptionsClass, component.threadOptionsInjectorFactoryProvider);
        builder.n(ReportScreen.class, component.reportInjectorFactoryProvider);
        builder.n(VoteScreen.class, component.voteInjectorFactoryProvider);
        builder.n(CommentOptionsScreen.class, commentOptionsInjectorFactoryProvider);
        builder.n(CommentListScreen.class, commentListInjectorFactoryProvider);
        builder.n(CommentScreen.class, commentInjectorFactoryProvider);
        builder.n(ReplyScreen.class, replyInjectorFactoryProvider);
        W5.J_2 injectorFactories = builder.e();
        return new Gd.c_2(injectorFactories);
    }

    /**
     * Builds the same seven pairs as dealThreadInjector and is called only from the
     * DiscussionThreadActivity branch of f. The screen list appears four times in this class,
     * here, in dealThreadInjector, in feedbackThreadInjector and in f's default branch, so a
     * change to it must be made in each.
     */
    public Gd.c_2 discussionThreadInjector() {
        Aj.i_2 builder = W5.q_2.a(7);
        Class<ThreadOptionsScreen> threadOptionsClass = ThreadOptionsScreen.class;
        AppComponent component = appComponent;
        builder.n(threadOptionsClass, component.threadOptionsInjectorFactoryProvider);
        builder.n(ReportScreen.class, component.reportInjectorFactoryProvider);
        builder.n(VoteScreen.class, component.voteInjectorFactoryProvider);
        builder.n(CommentOptionsScreen.class, commentOptionsInjectorFactoryProvider);
        builder.n(CommentListScreen.class, commentListInjectorFactoryProvider);
        builder.n(CommentScreen.class, commentInjectorFactoryProvider);
        builder.n(ReplyScreen.class, replyInjectorFactoryProvider);
        W5.J_2 injectorFactories = builder.e();
        return new Gd.c_2(injectorFactories);
    }

    /**
     * Same seven pairs again, called only from the FeedbackThreadActivity branch of f.
     */
    public Gd.c_2 feedbackThreadInjector() {
        Aj.i_2 builder = W5.q_2.a(7);
        Class<ThreadOptionsScreen> threadOptionsClass = ThreadOptionsScreen.class;
        AppComponent component = appComponent;
        builder.n(threadOptionsClass, component.threadOptionsInjectorFactoryProvider);
        builder.n(ReportScreen.class, component.reportInjectorFactoryProvider);
        builder.n(VoteScreen.class, component.voteInjectorFactoryProvider);
        builder.n(CommentOptionsScreen.class, commentOptionsInjectorFactoryProvider);
        builder.n(CommentListScreen.class, commentListInjectorFactoryProvider);
        builder.n(CommentScreen.class, commentInjectorFactoryProvider);
        builder.n(ReplyScreen.class, replyInjectorFactoryProvider);
        W5.J_2 injectorFactories = builder.e();
        return new Gd.c_2(injectorFactories);
    }

    /**
     * Casts o to the activity class chosen by kind and assigns its fields. An object of another
     * class throws ClassCastException at the cast, before any field is set. Kinds 0 to 2 set the
     * thread, comment and reply view-model factories in that order, then androidInjector,
     * navigator, appSettings and dispatchingInjector.
     */
    @Override
    public final void f(Object o) {
        switch (kind) {
            case 0:
                {
                    // The deal branch is the only one that builds ThreadEventMapper,
                    // ThreadItemMapper, LinkPresenter and a PriceFormatter from appComponent's
                    // services.
                    DealThreadActivity activity = (DealThreadActivity) o;
                    AppComponent component = appComponent;
                    component.appSettings();
                    activity.getClass();
                    ThreadRepository threadRepository = component.threadRepository();
                    CoroutineDispatchers dispatchers = component.coroutineDispatchers();
                    StringProvider stringProvider = component.stringProvider();
                    // Each view-model factory gets its own threadRepository(),
                    // coroutineDispatchers() and stringProvider() calls on appComponent; whether
                    // those calls return shared instances is decided by appComponent.
                    activity.threadViewModelFactory = new ThreadViewModelFactory(threadRepository, dispatchers, stringProvider);
                    ThreadRepository commentRepository = component.threadRepository();
                    CoroutineDispatchers commentDispatchers = component.coroutineDispatchers();
                    StringProvider commentStrings = component.stringProvider();
                    activity.commentViewModelFactory = new CommentViewModelFactory(commentRepository, commentDispatchers, commentStrings);
                    ThreadRepository replyRepository = component.threadRepository();
                    CoroutineDispatchers replyDispatchers = component.coroutineDispatchers();
                    StringProvider replyStrings = component.stringProvider();
                    activity.replyViewModelFactory = new ReplyViewModelFactory(replyRepository, replyDispatchers, replyStrings);
                    // dealThreadInjector is invoked twice in this branch, once here and once for
                    // dispatchingInjector below, so the two fields hold separate Gd.c_2 objects
                    // built from identical pairs.
                    activity.androidInjector = dealThreadInjector();
                    // navigator comes from a static AppComponent method that takes the component
                    // as its argument, unlike the instance calls around it.
                    activity.navigator = AppComponent.navigator(component);
                    Tracker tracker = (Tracker) component.trackerProvider.get();
                    activity.appSettings = component.appSettings();
                    ThreadEventMapper eventMapper = new ThreadEventMapper();
                    ThreadItemMapper itemMapper = new ThreadItemMapper(20);
                    Preferences preferences = (Preferences) component.preferencesProvider.get();
                    TrackingAdapter trackingAdapter = ThreadScreens.trackingAdapter((Tracker) component.trackerProvider.get());
                    SharedSubcomponent sharedSubcomponent = AppComponent.sharedSubcomponent(component);
                    StringProvider presenterStrings = component.stringProvider();
                    ScreenTracker screenTracker = AppComponent.screenTracker(component);
                    LinkPresenter linkPresenter = new LinkPresenter(sharedSubcomponent, presenterStrings, screenTracker);
                    // The application context comes from appComponent's applicationContextModule
                    // and is used only for the PriceFormatter, created with false as its second
                    // argument.
                    Context context = ApplicationContextFactory.provideContext(component.applicationContextModule);
                    ThreadScreens.threadPresenter(eventMapper, itemMapper, preferences, trackingAdapter, linkPresenter, new PriceFormatter(context, false));
                    activity.dispatchingInjector = dealThreadInjector();
                    return;
                }
            case 1:
                {
                    // Same assignments as the deal branch without the tracker and the
                    // thread-screen helpers, with discussionThreadInjector supplying both injector
                    // fields.
                    DiscussionThreadActivity activity = (DiscussionThreadActivity) o;
                    AppComponent component = appComponent;
                    component.appSettings();
                    activity.getClass();
                    ThreadRepository threadRepository = component.threadRepository();
                    CoroutineDispatchers dispatchers = component.coroutineDispatchers();
                    StringProvider stringProvider = component.stringProvider();
                    activity.threadViewModelFactory = new ThreadViewModelFactory(threadRepository, dispatchers, stringProvider);
                    ThreadRepository commentRepository = component.threadRepository();
                    CoroutineDispatchers commentDispatchers = component.coroutineDispatchers();
                    StringProvider commentStrings = component.stringProvider();
                    activity.commentViewModelFactory = new CommentViewModelFactory(commentRepository, commentDispatchers, commentStrings);
                    ThreadRepository replyRepository = component.threadRepository();
                    CoroutineDispatchers replyDispatchers = component.coroutineDispatchers();
                    StringProvider replyStrings = component.stringProvider();
                    activity.replyViewModelFactory = new ReplyViewModelFactory(replyRepository, replyDispatchers, replyStrings);
                    activity.androidInjector = discussionThreadInjector();
                    activity.navigator = AppComponent.navigator(component);
                    activity.appSettings = component.appSettings();
                    activity.dispatchingInjector = discussionThreadInjector();
                    return;
                }
            case 2:
                {
                    // Mirrors the discussion branch, using feedbackThreadInjector for both
                    // injector fields.
                    FeedbackThreadActivity activity = (FeedbackThreadActivity) o;
                    AppComponent component = appComponent;
                    component.appSettings();
                    activity.getClass();
                    ThreadRepository threadRepository = component.threadRepository();
                    CoroutineDispatchers dispatchers = component.coroutineDispatchers();
                    StringProvider stringProvider = component.stringProvider();
                    activity.threadViewModelFactory = new ThreadViewModelFactory(threadRepository, dispatchers, stringProvider);
                    ThreadRepository commentRepository = component.threadRepository();
                    CoroutineDispatchers commentDispatchers = component.coroutineDispatchers();
                    StringProvider commentStrings = component.stringProvider();
                    activity.commentViewModelFactory = new CommentViewModelFactory(commentRepository, commentDispatchers, commentStrings);
                    ThreadRepository replyRepository = component.threadRepository();
                    CoroutineDispatchers replyDispatchers = component.coroutineDispatchers();
                    StringProvider replyStrings = component.stringProvider();
                    activity.replyViewModelFactory = new ReplyViewModelFactory(replyRepository, replyDispatchers, replyStrings);
                    activity.androidInjector = feedbackThreadInjector();
                    activity.navigator = AppComponent.navigator(component);
                    activity.appSettings = component.appSettings();
                    activity.dispatchingInjector = feedbackThreadInjector();
                    return;
                }
            // Reached by kind 3, which ActivityInjectorFactory uses, and by any other value
            // outside 0 to 2.
            default:
                {
                    MainCommentDetailActivity activity = (MainCommentDetailActivity) o;
                    AppComponent component = appComponent;
                    activity.appSettings = component.appSettings();
                    // Builds the seven pairs inline, in the same order and from the same fields as
                    // the three injector methods, so the resulting Gd.c_2 holds the same pairs
                    // they would.
                    Aj.i_2 builder = W5.q_2.a(7);
                    builder.n(ThreadOptionsScreen.class, component.threadOptionsInjectorFactoryProvider);
                    builder.n(ReportScreen.class, component.reportInjectorFactoryProvider);
                    builder.n(VoteScreen.class, component.voteInjectorFactoryProvider);
                    builder.n(CommentOptionsScreen.class, commentOptionsInjectorFactoryProvider);
                    builder.n(CommentListScreen.class, commentListInjectorFactoryProvider);
                    builder.n(CommentScreen.class, commentInjectorFactoryProvider);
                    builder.n(ReplyScreen.class, this.replyInjectorFactoryProvider);
                    W5.J_2 injectorFactories = builder.e();
                    // androidInjector is assigned once here; unlike kinds 0 to 2, this branch sets
                    // no dispatchingInjector and no navigator.
                    activity.androidInjector = new Gd.c_2(injectorFactories);
                    ThreadRepository commentRepository = component.threadRepository();
                    CoroutineDispatchers commentDispatchers = component.coroutineDispatchers();
                    StringProvider commentStrings = component.stringProvider();
                    // Here the comment and reply factories are set before the thread factory, the
                    // reverse of kinds 0 to 2. Each is built from its own appComponent calls, so
                    // the order only affects when those calls happen.
                    activity.commentViewModelFactory = new CommentViewModelFactory(commentRepository, commentDispatchers, commentStrings);
                    ThreadRepository replyRepository = component.threadRepository();
                    CoroutineDispatchers replyDispatchers = component.coroutineDispatchers();
                    StringProvider replyStrings = component.stringProvider();
                    activity.replyViewModelFactory = new ReplyViewModelFactory(replyRepository, replyDispatchers, replyStrings);
                    ThreadRepository threadRepository = component.threadRepository();
                    CoroutineDispatchers dispatchers = component.coroutineDispatchers();
                    StringProvider stringProvider = component.stringProvider();
                    activity.threadViewModelFactory = new ThreadViewModelFactory(threadRepository, dispatchers, stringProvider);
                    Tracker tracker = (Tracker) component.trackerProvider.get();
                    return;
                }
        }
    }
}
