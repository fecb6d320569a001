/*
 * Serializes a CorrelationId as a nested string: writeBody writes the string tag byte and then the
 * UTF-8 id, and readBody skips that byte and builds the record again. CODEC bundles both with a
 * tag hashed from the class name.
 */
package org.dorlarix.consensus.rabia;

import io.netty.buffer.ByteBuf;

import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readString;
import static org.dorlarix.serialization.SliceCodec.writeString;

/// Generated codec for CorrelationId — record with 1 field
public interface CorrelationIdCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.rabia.CorrelationId");

    TypeCodec<CorrelationId> CODEC = new TypeCodec<>(CorrelationId.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (CorrelationId) value),
        CorrelationIdCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, CorrelationId value) {
        buf.writeByte(SliceCodec.STRING_TAG);
        writeString(buf, value.id());
    }

    static CorrelationId readBody(SliceCodec codec, ByteBuf buf) {
        buf.readByte();  // consume string tag
        var id = readString(buf);
        return new CorrelationId(id);
    }
}
