/*
 * Encodes a BatchId, a record with one string field, as the SliceCodec string tag byte followed by
 * the string. readBody decodes it by skipping that byte and reading the string back.
 */
package org.dorlarix.consensus.rabia;

import io.netty.buffer.ByteBuf;

import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readString;
import static org.dorlarix.serialization.SliceCodec.writeString;

/// Generated codec for BatchId — record with 1 field
public interface BatchIdCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.rabia.BatchId");

    TypeCodec<BatchId> CODEC = new TypeCodec<>(BatchId.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (BatchId) value),
        BatchIdCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, BatchId value) {
        // readBody skips exactly one byte before readString, so the tag written here must stay a
        // single byte for reader and writer to align.
        buf.writeByte(SliceCodec.STRING_TAG);
        writeString(buf, value.id());
    }

    static BatchId readBody(SliceCodec codec, ByteBuf buf) {
        buf.readByte();  // consume string tag
        var id = readString(buf);
        return new BatchId(id);
    }
}
