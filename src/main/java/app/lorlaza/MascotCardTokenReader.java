/*
 * Reads "pepper_mascotcard_configuration_token" from the preferences held by a ConfigStore's
 * storage. invoke binds its first argument as the ConfigStore through j and runs l, which reads
 * synchronously.
 */
package app.lorlaza;

public final class MascotCardTokenReader extends Ci.j_2 implements Ji.e_2 {

    public Object receiver;

    public MascotCardTokenReader(int i, Ai.e_2 continuation2) {
        super(i, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MascotCardTokenReader) j((Ai.e_2) obj2, (ConfigStore) obj)).l(wi.A_2.a);
    }

    @Override
    public final Ai.e_2 j(Ai.e_2 continuation2, Object obj) {
        MascotCardTokenReader mascotCardTokenReader = new MascotCardTokenReader(2, continuation2);
        mascotCardTokenReader.receiver = obj;
        return mascotCardTokenReader;
    }

    @Override
    public final Object l(Object obj) {
        Bi.a_2 coroutineSingletons = Bi.a_2.COROUTINE_SUSPENDED;
        n1.m.p(obj);
        // The default is null, so a missing token comes back as null and callers must allow for
        // it.
        return ((ConfigStore) this.receiver).storage.preferences.getString("pepper_mascotcard_configuration_token", null);
    }
}
