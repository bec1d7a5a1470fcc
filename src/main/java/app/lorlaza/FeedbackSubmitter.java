/*
 * Sends one feedback submission of three entries through the client of a SyncParams receiver.
 * invoke binds that receiver through j, runs l, and returns wi.A_2.a whatever l gives back. l
 * itself returns wi.A_2.a once submit has returned, so submit's return value never reaches the
 * caller.
 */
package app.lorlaza;

import app.model.FeedbackEntry;
import app.model.type.FeedbackField;

public final class FeedbackSubmitter extends Ci.j_2 implements Ji.e_2 {
    public final String email;

    public final String description;
    public final String image;

    public Object receiver;

    public FeedbackSubmitter(String str, String str2, String str3, Ai.e_2 continuation2) {
        super(2, continuation2);
        this.email = str;
        this.description = str2;
        this.image = str3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FeedbackSubmitter feedbackSubmitter = (FeedbackSubmitter) j((Ai.e_2) obj2, (SyncParams) obj);
        wi.A_2 unit = wi.A_2.a;
        feedbackSubmitter.l(unit);
        return unit;
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        FeedbackSubmitter feedbackSubmitter = new FeedbackSubmitter(this.email, this.description, this.image, continuation2);
        feedbackSubmitter.receiver = obj;
        return feedbackSubmitter;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        SyncParams syncParams = (SyncParams) this.receiver;
        // Entries go in a fixed order (user email, description, image) as one collection from
        // xi.m.Z. The three strings are passed exactly as the constructor received them, with no
        // null or empty check here.
        syncParams.client.submit(xi.m.Z(new FeedbackEntry[]{new FeedbackEntry(FeedbackField.USER_EMAIL, this.email), new FeedbackEntry(FeedbackField.DESCRIPTION, this.description), new FeedbackEntry(FeedbackField.IMAGE, this.image)}));
        return wi.A_2.a;
    }
}
