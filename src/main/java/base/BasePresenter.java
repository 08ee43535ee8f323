/*
 * Empty common supertype of what createPresenter returns.
 */
package base;

public abstract class BasePresenter {
}
