/*
 * Returns values from the alternating key/value buffer, stepping two slots per call, so index 4
 * yields buffer[5].
 */
package app.collections;

import app.collections2.ModificationGuard;

public final class ValueIterator extends NodeIterator {
    @Override
    public Object next() {
        ModificationGuard.check(this.hasNextEntry());
        this.setIndex(this.getIndex() + 2);
        return this.getBuffer()[this.getIndex() - 1];
    }
}
