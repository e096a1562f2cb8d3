/*
 * Serialises objects to the protobuf wire format on a swappable OutputStream. addField chooses an
 * encoding from the value's runtime type. Text and byte arrays become length-prefixed fields,
 * Double and Float become little-endian fixed-width fields, and other numbers, booleans, IntValued
 * values and enums become varints. Collections become repeated fields; map entries, registered
 * object encoders and the fallback encoder produce nested messages. Every tag takes its field
 * number from the ProtobufAnnotation in the descriptor. encodeNested runs an encoder once against
 * a counting stream to learn the size and again against the real stream, so an encoder must write
 * identical bytes both times.
 */
package app.misc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProtobufWriter implements i4.e_2 {
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public static final i4.c KEY_DESCRIPTOR;
    public static final i4.c VALUE_DESCRIPTOR;
    public static final MapEntryEncoder NOOP_ENCODER;
    /**
     * Not final, because encodeNested swaps in a counting stream while measuring and restores the
     * original afterwards.
     */
    public OutputStream out;
    /**
     * Lookups use the exact runtime class from getClass, so a subclass of a registered class falls
     * through to the later checks.
     */
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final i4.d_2 fallbackEncoder;
    /**
     * One context is shared by every value-encoder call on this writer, and addField overwrites
     * its state before each use.
     */
    public final ValueEncoderContext contextEncoder = new ValueEncoderContext(this, 0);

    static {
        // The key and value descriptors carry ProtobufConfig(1) and ProtobufConfig(2) under the
        // ProtobufAnnotation key, which is the entry fieldNumberOf reads back.
        HashMap keyConfig = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(1));
        KEY_DESCRIPTOR = new i4.c("key", androidx.activity.e_2.p(keyConfig));
        HashMap valueConfig = androidx.activity.e_2.n(ProtobufAnnotation.class, new ProtobufConfig(2));
        VALUE_DESCRIPTOR = new i4.c("value", androidx.activity.e_2.p(valueConfig));
        NOOP_ENCODER = new MapEntryEncoder(0);
    }

    public ProtobufWriter(ByteArrayOutputStream out, HashMap objectEncoders, HashMap valueEncoders, i4.d_2 fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Reads the field number from the descriptor's annotation map. A descriptor with no
     * ProtobufAnnotation entry raises i4.b_2 instead of producing a tag.
     */
    public static int fieldNumberOf(i4.c descriptor) {
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) descriptor.b.get(ProtobufAnnotation.class);
        if (protobufAnnotation != null) {
            return ((ProtobufConfig) protobufAnnotation).fieldNumber;
        }
        throw new i4.b_2("Field has no @Protobuf config");
    }

    @Override // i4.e_2
    public final i4.e_2 a(i4.c descriptor, long value) throws IOException {
        // Zero is the protobuf default and is skipped. Example: field 3 with value 300 writes the
        // tag 3<<3|0 = 24, then 0xAC 0x02.
        if (value == 0) {
            return this;
        }
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) descriptor.b.get(ProtobufAnnotation.class);
        if (protobufAnnotation == null) {
            throw new i4.b_2("Field has no @Protobuf config");
        }
        writeVarInt32((((ProtobufConfig) protobufAnnotation).fieldNumber << 3) | 0);
        writeVarInt64(value);
        return this;
    }

    /**
     * A null value writes nothing. When skipDefault is true, empty text, zero numbers, false and
     * empty arrays are omitted. Collection elements and map entries always pass false, so every
     * element is written, including empty or zero ones.
     */
    public final void addField(i4.c descriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj != null) {
            if (obj instanceof CharSequence) {
                CharSequence charSequence = (CharSequence) obj;
                if (!skipDefault || charSequence.length() != 0) {
                    // Wire type 2: tag, then the UTF-8 byte length rather than the char count,
                    // then the bytes. For example, "é" is one char but two bytes.
                    writeVarInt32((fieldNumberOf(descriptor) << 3) | 2);
                    byte[] bytes = charSequence.toString().getBytes(UTF8);
                    writeVarInt32(bytes.length);
                    this.out.write(bytes);
                    return;
                }
                return;
            }
            if (obj instanceof Collection) {
                Iterator items = ((Collection) obj).iterator();
                while (items.hasNext()) {
                    // Each element becomes one repeated occurrence of the same field number.
                    addField(descriptor, items.next(), false);
                }
                return;
            }
            if (obj instanceof Map) {
                Iterator entries = ((Map) obj).entrySet().iterator();
                while (entries.hasNext()) {
                    encodeNested(NOOP_ENCODER, descriptor, (Map.Entry) entries.next(), false);
                }
                return;
            }
            // Double and Float must be tested before the general Number branch, because they are
            // Numbers too and would otherwise become varints.
            if (obj instanceof Double) {
                double doubleValue = ((Double) obj).doubleValue();
                if (!skipDefault || doubleValue != 0.0d) {
                    // Wire type 1, followed by eight little-endian bytes of the IEEE double.
                    writeVarInt32((fieldNumberOf(descriptor) << 3) | 1);
                    this.out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(doubleValue).array());
                    return;
                }
                return;
            }
            if (obj instanceof Float) {
                float floatValue = ((Float) obj).floatValue();
                if (!skipDefault || floatValue != 0.0f) {
                    // Wire type 5, followed by four little-endian bytes of the float.
                    writeVarInt32((fieldNumberOf(descriptor) << 3) | 5);
                    this.out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
                    return;
                }
                return;
            }
            // Any other Number is narrowed to long and written as a varint. A negative value takes
            // ten bytes, because writeVarInt64 shifts without sign.
            if (obj instanceof Number) {
                long longValue = ((Number) obj).longValue();
                if (!skipDefault || longValue != 0) {
                    ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) descriptor.b.get(ProtobufAnnotation.class);
                    if (protobufAnnotation == null) {
                        throw new i4.b_2("Field has no @Protobuf config");
                    }
                    writeVarInt32(((ProtobufConfig) protobufAnnotation).fieldNumber << 3);
                    writeVarInt64(longValue);
                    return;
                }
                return;
            }
            if (obj instanceof Boolean) {
                // A boolean becomes the varint 1 or 0, and false is dropped when skipDefault is
                // set.
                addInt(descriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
                return;
            }
            if (obj instanceof byte[]) {
                byte[] bytes = (byte[]) obj;
                if (skipDefault && bytes.length == 0) {
                    return;
                }
                writeVarInt32((fieldNumberOf(descriptor) << 3) | 2);
                writeVarInt32(bytes.length);
                this.out.write(bytes);
                return;
            }
            // Registered object encoders take precedence over value encoders and over the
            // IntValued and Enum rules.
            i4.d_2 objectEncoder = (i4.d_2) this.objectEncoders.get(obj.getClass());
            if (objectEncoder != null) {
                encodeNested(objectEncoder, descriptor, obj, skipDefault);
                return;
            }
            // Before the call, the shared context is primed with this descriptor and skipDefault,
            // and its hasValue flag is cleared.
            i4.a_2 valueEncoder = (i4.f) this.valueEncoders.get(obj.getClass());
            if (valueEncoder != null) {
                ValueEncoderContext valueEncoderContext = this.contextEncoder;
                valueEncoderContext.hasValue = false;
                valueEncoderContext.pendingName = descriptor;
                valueEncoderContext.isSingle = skipDefault;
                valueEncoder.a(obj, valueEncoderContext);
                return;
            }
            // IntValued values and enums pass true regardless of the caller, so a value of 0, such
            // as an enum's first constant, is never written.
            if (obj instanceof IntValued) {
                addInt(descriptor, ((IntValued) obj).intValue(), true);
                return;
            } else if (obj instanceof Enum) {
                addInt(descriptor, ((Enum) obj).ordinal(), true);
                return;
            } else {
                // Anything unmatched is written as a nested message by fallbackEncoder.
                encodeNested(this.fallbackEncoder, descriptor, obj, skipDefault);
                return;
            }
        }
    }

    /**
     * Writes a tag with wire type 0, then the value through writeVarInt32, so a negative int
     * becomes five bytes of its 32-bit pattern.
     */
    public final void addInt(i4.c descriptor, int value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) descriptor.b.get(ProtobufAnnotation.class);
        if (protobufAnnotation == null) {
            throw new i4.b_2("Field has no @Protobuf config");
        }
        writeVarInt32(((ProtobufConfig) protobufAnnotation).fieldNumber << 3);
        writeVarInt32(value);
    }

    /**
     * Single-field entry point; default values are always omitted here.
     */
    @Override // i4.e_2
    public final i4.e_2 d(i4.c descriptor, Object obj) throws IOException {
        addField(descriptor, obj, true);
        return this;
    }

    // Measures the encoded size first, then writes the length-delimited field.
    public final void encodeNested(i4.d_2 encoder, i4.c descriptor, Object obj, boolean skipDefault) throws IOException {
        // Only the byte count of this stream is read afterwards, starting from zero.
        CountingOutputStream countingOutputStream = new CountingOutputStream(0);
        countingOutputStream.count = 0L;
        long size;
        try {
            OutputStream outputStream = this.out;
            // While out points at the counter, every write the encoder makes lands there,
            // including writes from deeper encodeNested calls. The finally block restores the real
            // stream even if the encoder throws.
            this.out = countingOutputStream;
            try {
                encoder.a(obj, this);
            } finally {
                this.out = outputStream;
            }
            size = countingOutputStream.count;
        } catch (Throwable error) {
            try {
                countingOutputStream.close();
            } catch (Throwable suppressed) {
                error.addSuppressed(suppressed);
            }
            throw error;
        }
        countingOutputStream.close();
        // An empty nested message is skipped only when skipDefault is set. Because each level runs
        // its encoder twice, an encoder nested d levels deep runs 2^d times.
        if (skipDefault && size == 0) {
            return;
        }
        writeVarInt32((fieldNumberOf(descriptor) << 3) | 2);
        writeVarInt64(size);
        encoder.a(obj, this);
    }

    /**
     * Emits seven bits per byte, lowest group first, with the high bit set on every byte but the
     * last. The unsigned shift lets negative values terminate too. Example: 150 gives 0x96 0x01.
     */
    public final void writeVarInt32(int value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    /**
     * Same scheme for long values. Masking after the int cast keeps only the low seven bits, and a
     * negative value always takes ten bytes.
     */
    public final void writeVarInt64(long value) throws IOException {
        while ((value & (-128)) != 0) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }
}
