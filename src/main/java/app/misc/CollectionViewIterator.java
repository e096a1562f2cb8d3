/*
 * Walks a builder's backing arrays by index, yielding keys, IndexedEntry objects or values
 * according to kind, and lets remove delete the key last returned. A cursor of -1 marks the end,
 * and a lastReturned of -1 means nothing may be removed yet. The modCount snapshot taken at
 * construction is compared by both next and remove, so once the builder's modCount moves away from
 * it, both throw ConcurrentModificationException.
 */
package app.misc;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionViewIterator implements Iterator {
    public final int kind;
    public int lastReturned;
    public final ImmutableMapBuilder source;
    public final ImmutableMapBuilder owner;
    public int cursor;
    public int expectedModCount;

    public CollectionViewIterator(ImmutableMapBuilder immutableMapBuilder, int i) {
        this.kind = i;
        this.owner = immutableMapBuilder;
        this.source = immutableMapBuilder;
        this.expectedModCount = immutableMapBuilder.modCount;
        // An empty builder starts the cursor at -1, so hasNext is false at once and next throws
        // NoSuchElementException.
        this.cursor = immutableMapBuilder.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.cursor >= 0;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Object obj;
        ImmutableMapBuilder immutableMapBuilder = this.source;
        if (immutableMapBuilder.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = this.cursor;
        this.lastReturned = i;
        // kind 0 yields keys, 1 entries, anything else values
        switch (this.kind) {
            case 0:
                Object obj2 = ImmutableMapBuilder.SENTINEL;
                obj = this.owner.keyArray()[i];
                break;
            case 1:
                obj = new IndexedEntry(this.owner, i);
                break;
            default:
                Object obj3 = ImmutableMapBuilder.SENTINEL;
                obj = this.owner.valueArray()[i];
                break;
        }
        int i2 = this.cursor + 1;
        // The bound is read from source.size on every call; with size 3, returning index 2 gives
        // 3, which is not below 3, so the cursor becomes -1.
        this.cursor = i2 < immutableMapBuilder.size ? i2 : -1;
        return obj;
    }

    @Override // java.util.Iterator
    public final void remove() {
        ImmutableMapBuilder immutableMapBuilder = this.source;
        if (immutableMapBuilder.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        // lastReturned is -1 before the first next and again after each remove, so two removes in
        // a row fail here.
        Checks.checkState("no calls to next() since the last call to remove()", this.lastReturned >= 0);
        // The snapshot is raised by 32 before the builder's remove runs, so the following check
        // passes only if that remove changes modCount by exactly 32.
        this.expectedModCount += 32;
        immutableMapBuilder.remove(immutableMapBuilder.keyArray()[this.lastReturned]);
        // Steps back so the next call reads the index just removed from: after index 2 was
        // returned the cursor was 3 and becomes 2. At the end the cursor goes from -1 to -2, which
        // hasNext still treats as exhausted.
        this.cursor--;
        this.lastReturned = -1;
    }
}
