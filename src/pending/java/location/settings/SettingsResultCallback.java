/*
 * Bridges status callbacks to a task: onStatus hands the result's status and the task to m_2.a,
 * and onCompleted calls z on the listener.
 */
package location.settings;

import g6.m_2;

final class SettingsResultCallback extends StatusCallbackStub {
    final Q6.k_2 task;
    final H6.E_2 listener;

    SettingsResultCallback(Q6.k_2 task, H6.E_2 listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public final void onStatus(StatusResult result) {
        m_2.a(result.getStatus(), task);
    }

    @Override
    public final void onCompleted() {
        this.listener.z();
    }
}
