/*
 * Adapts LauncherHolder to the m.c_2 launcher type: b forwards each launch to the holder, while c
 * always throws.
 */
package app.ui.launcher;

import z0.p1_2;

public final class ActivityLauncherImpl extends m.c_2 {
    private final LauncherHolder holder;
    private final p1_2 registry;

    public ActivityLauncherImpl(LauncherHolder holder, p1_2 registry) {
        this.holder = holder;
        this.registry = registry;
    }

    @Override // m.c_2
    public void b(Object input, androidx.core.app.c_2 options) {
        this.holder.launch(input, options);
    }

    @Override // m.c_2
    public void c() {
        // Unregistering through this object is refused, and the message names where registration
        // is handled instead.
        throw new UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult");
    }
}
