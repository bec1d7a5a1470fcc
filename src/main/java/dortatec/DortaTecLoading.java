package dortatec;

/**
 * Abstract subtype for the loading case. It adds nothing over DortaTec.
 */
public abstract class DortaTecLoading extends DortaTec {
}
