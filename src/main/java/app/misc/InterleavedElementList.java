/*
 * Exposes one element of a shared array as a read-only list, reading slots two apart from an
 * offset.
 */
package app.misc;

import java.util.Objects;

import app.misc.a0_2;
import app.misc.re;

public final class InterleavedElementList extends a0_2 {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public InterleavedElementList(Object[] objArr, int i2) {
        this.elements = objArr;
        this.offset = i2;
        // The length is fixed at 1, so get(0) reads elements[offset]; index 1 would map to offset
        // + 2.
        this.length = 1;
    }

    @Override
    public final Object get(int i2) {
        re.a(i2, this.length);
        // Elements sit in every second slot, starting at the offset.
        Object obj = this.elements[i2 + i2 + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
