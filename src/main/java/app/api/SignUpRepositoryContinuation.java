/*
 * Continuation that holds the state of a suspending fetchMssuData call on an MssuRemoteStore: the
 * request fields, the store and API involved, and a result slot. When resumed, l stores the
 * incoming result, marks itself resumed, and re-enters fetchMssuData with null and this object.
 */
package app.api;

/**
 * Continuation state of the suspending sign-up or login request.
 */
public final class SignUpRepositoryContinuation extends Ci.c_2 {

    public Object result;
    /**
     * l sets the high bit, Integer.MIN_VALUE, to mark a resumed call; OR-ing it in leaves the
     * lower bits as they were.
     */
    public int resultState;
    public MssuRemoteStore callback;
    public MssuRemoteStore pendingRepository;
    public SignUpApi signUpApi;
    public Boolean acceptRegulation;
    public String appleAuthCode;
    public String currentScreen;
    public String facebookToken;
    public String firebaseInstanceId;
    public String googleToken;
    public String ocularContext;
    public String email;
    public String username;
    public String password;
    /**
     * The store whose fetchMssuData is re-entered on each resume; it is fixed at construction.
     */
    public final MssuRemoteStore repository;

    public SignUpRepositoryContinuation(MssuRemoteStore repository, Ci.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object l(Object result) {
        this.result = result;
        // Flags the continuation as resumed before re-entering the suspend function
        this.resultState |= Integer.MIN_VALUE;
        return repository.fetchMssuData(null, this);
    }
}
