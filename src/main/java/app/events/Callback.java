/*
 * Single-method interface that receives a ProfileCache, so a lambda can implement it.
 */
package app.events;

public interface Callback {
	void accept(ProfileCache profileCache);
}
