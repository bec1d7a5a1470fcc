package dortatec;

/**
 * Abstract subtype for the error case. It adds nothing over DortaTec.
 */
public abstract class DortaTecError extends DortaTec {
}
