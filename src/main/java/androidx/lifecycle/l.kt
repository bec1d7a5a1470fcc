/*
 * Declares six optional lifecycle callbacks that receive an I_2 owner, each a no-op by default, so
 * implementers override only those they need.
 */
package androidx.lifecycle

public interface l : H_2 {
    public open fun B(owner: I_2) {}

    public open fun I(owner: I_2) {}

    public open fun c(owner: I_2) {}

    public open fun g(owner: I_2) {}

    public open fun q(owner: I_2) {}

    public open fun u(owner: I_2) {}
}
