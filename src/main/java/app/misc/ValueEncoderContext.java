/*
 * Accepts a single string or boolean and forwards it to the writer together with pendingName and
 * isSingle. When kind is 0 the writer is cast to ProtobufWriter, otherwise to z3.f, so a writer of
 * the other type throws ClassCastException. Booleans are passed on as 1 or 0.
 */
package app.misc;

import java.io.IOException;

public final class ValueEncoderContext implements i4.g_2 {
    /**
     * pendingName and isSingle are read when b or c runs, so any value assigned after that call is
     * not used; they start as null and false.
     */
    public i4.c pendingName;
    public final int kind;
    /**
     * Nothing in this class resets hasValue, so one instance encodes at most one value; a second b
     * or c call throws i4.b_2.
     */
    public boolean hasValue = false;
    public boolean isSingle = false;
    public final i4.e_2 writer;

    public ValueEncoderContext(i4.e_2 encoder, int i) {
        this.kind = i;
        this.writer = encoder;
    }

    @Override // i4.g_2
    public final i4.g_2 b(String str) throws IOException {
        // Both branches apply the same one-value rule and differ only in the writer type they cast
        // to.
        switch (this.kind) {
            case 0:
                if (this.hasValue) {
                    throw new i4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ProtobufWriter) this.writer).b(this.pendingName, str, this.isSingle);
                return this;
            default:
                if (this.hasValue) {
                    throw new i4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((z3.f) this.writer).b(this.pendingName, str, this.isSingle);
                return this;
        }
    }

    @Override // i4.g_2
    public final i4.g_2 c(boolean z) throws IOException {
        switch (this.kind) {
            case 0:
                if (this.hasValue) {
                    throw new i4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((ProtobufWriter) this.writer).c(this.pendingName, z ? 1 : 0, this.isSingle);
                return this;
            default:
                if (this.hasValue) {
                    throw new i4.b_2("Cannot encode a second value in the ValueEncoderContext");
                }
                this.hasValue = true;
                ((z3.f) this.writer).c(this.pendingName, z ? 1 : 0, this.isSingle);
                return this;
        }
    }
}
