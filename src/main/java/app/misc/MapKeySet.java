/*
 * A set view that answers membership through the map's lookup, and iterates or copies through the
 * paired element list.
 */
package app.misc;

import java.util.Iterator;

import app.misc.b0_2;
import app.misc.i0_2;

public final class MapKeySet extends b0_2 {
    public final transient i0_2 map;
    public final transient InterleavedElementList list;

    public MapKeySet(i0_2 map, InterleavedElementList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int b(Object[] objArr, int i2) {
        return list.b(objArr, i2);
    }

    @Override
    public final boolean contains(Object obj) {
        // Any key whose map lookup yields null counts as absent.
        return this.map.get(obj) != null;
    }

    @Override
    public final Iterator iterator() {
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        // Size is fixed at 1, matching the list's fixed length.
        return 1;
    }
}
