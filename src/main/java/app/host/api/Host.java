/*
 * Host is an empty interface that WeakHostRef holds through a weak reference.
 */
package app.host.api;

public interface Host {
}
