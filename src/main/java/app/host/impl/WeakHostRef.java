/*
 * Puts the given host into the inherited view field through a weak reference, so this presenter
 * does not keep the host strongly reachable.
 */
package app.host.impl;

import app.host.api.Host;

import ui.dialog.BasePresenter;

import java.lang.ref.WeakReference;

public class WeakHostRef extends BasePresenter<Host> {
    public WeakHostRef(Host host) {
        WeakReference<Host> weakRef = new WeakReference<>(host);
        view = weakRef;
    }
}
