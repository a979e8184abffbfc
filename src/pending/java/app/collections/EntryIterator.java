/*
 * Walks a buffer that stores entries as alternating key and value slots. Each next() moves the
 * index by two and wraps the pair just passed, so index 4 yields buffer[4] and buffer[5].
 */
package app.collections;

import java.util.Map;

import app.collections2.ModificationGuard;

public final class EntryIterator extends NodeIterator {
    @Override
    public Map.Entry next() {
        ModificationGuard.check(this.hasNextEntry());
        this.setIndex(this.getIndex() + 2);
        return new MapEntry(this.getBuffer()[this.getIndex() - 2], this.getBuffer()[this.getIndex() - 1]);
    }
}
