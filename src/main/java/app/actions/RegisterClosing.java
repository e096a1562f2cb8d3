/*
 * Holds one cash register closing as an immutable value: its id, time, expected and counted
 * amounts, and a note. Equality is value-based over all five fields.
 */
package app.actions;

public final class RegisterClosing {
    public final long id;
    public final long timestamp;
    public final long expected;
    public final long counted;
    public final String note;

    public RegisterClosing(long id, long timestamp, long expected, long counted, String note) {
        this.id = id;
        this.timestamp = timestamp;
        this.expected = expected;
        this.counted = counted;
        this.note = note;
    }

    /**
     * Positive when more was counted than expected: counted 1050 and expected 1000 give 50, while
     * counted 950 gives -50.
     */
    public final long difference() {
        return this.counted - this.expected;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RegisterClosing)) {
            return false;
        }
        RegisterClosing registerClosing = (RegisterClosing) obj;
        if (this.id != registerClosing.id) {
            return false;
        }
        if (this.timestamp != registerClosing.timestamp) {
            return false;
        }
        if (this.expected != registerClosing.expected) {
            return false;
        }
        if (this.counted != registerClosing.counted) {
            return false;
        }
        // areEqual compares the two notes null-safely.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.note, registerClosing.note)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31 in declaration order, note last, so closings that
        // are equal under equals get equal hashes.
        return this.note.hashCode() + (((((((Long.hashCode(this.id) * 31) + Long.hashCode(this.timestamp)) * 31) + Long.hashCode(this.expected)) * 31) + Long.hashCode(this.counted)) * 31);
    }

    @Override
    public final String toString() {
        return "Closing(id=" + this.id + ", ts=" + this.timestamp + ", expected=" + this.expected + ", counted=" + this.counted + ", note=" + this.note + ")";
    }
}
