/*
 * Holds the current m.c_2 launcher and forwards launch and unregister calls to it; both throw
 * IllegalStateException while no launcher is set.
 */
package app.ui.launcher;

import Ia.G_2;

public final class LauncherHolder {
    private m.c_2 launcher;

    public final void launch(Object input, androidx.core.app.c_2 options) {
        G_2 unit;
        m.c_2 launcher = this.launcher;
        if (launcher != null) {
            launcher.b(input, options);
            unit = G_2.a;
        } else {
            unit = null;
        }
        // A null unit means no launcher was present, so control falls through to the throw.
        if (unit != null) {
            return;
        }
        throw new IllegalStateException("Launcher has not been initialized".toString());
    }

    public final void setLauncher(m.c_2 launcherCallback) {
        // Passing null is accepted and makes later launch and unregister calls throw again.
        this.launcher = launcherCallback;
    }

    public final void unregister() {
        G_2 unit;
        m.c_2 launcher = this.launcher;
        if (launcher != null) {
            launcher.c();
            unit = G_2.a;
        } else {
            unit = null;
        }
        if (unit != null) {
            return;
        }
        throw new IllegalStateException("Launcher has not been initialized".toString());
    }
}
