/*
 * Hands each settings result to g6.m_2.b, with its f() value, an H6.l_2 wrapping the result, and
 * the stored task.
 */
package location.settings;

import H6.m_2;

final class SettingsTaskCallback extends SettingsCallbackStub {
    final Q6.k_2 task;

    SettingsTaskCallback(Q6.k_2 task) {
        this.task = task;
    }

    @Override
    public final void onSettingsResult(m_2 result) {
        g6.m_2.b(result.f(), new H6.l_2(result), this.task);
    }
}
