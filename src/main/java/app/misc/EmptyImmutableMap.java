/*
 * Map type backed by a newly created ImmutableMapBuilder that must be empty; if it is not, the
 * constructor throws IllegalArgumentException.
 */
package app.misc;

import java.io.Serializable;

public final class EmptyImmutableMap extends AbstractMapBase implements Serializable {
    /**
     * Marked transient, so it is left out of the serialized form.
     */
    public final transient ImmutableMapBuilder delegate;

    public EmptyImmutableMap() {
        super(0);
        ImmutableMapBuilder immutableMapBuilder = new ImmutableMapBuilder();
        if (!immutableMapBuilder.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.delegate = immutableMapBuilder;
    }
}
