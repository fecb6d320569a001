/*
 * Serializes a Batch as four fields in fixed order. The BatchId is written as its tag plus its
 * body. The correlation ids go through codec.write, then a marker byte and the timestamp, then the
 * commands through codec.write. readBody consumes exactly this sequence, so a change to either
 * method must be mirrored in the other.
 */
package org.dorlarix.consensus.rabia;

import io.netty.buffer.ByteBuf;

import java.util.List;

import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readCompact;
import static org.dorlarix.serialization.SliceCodec.writeCompact;

/// Generated codec for Batch<C>
public interface BatchCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.rabia.Batch");

    /**
     * The class literal cannot carry Batch's type argument, so the codec is typed on the raw
     * Batch.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    TypeCodec<Batch> CODEC = new TypeCodec<>(Batch.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (Batch) value),
        BatchCodec::readBody);

    static <C> void writeBody(SliceCodec codec, ByteBuf buf, Batch<C> value) {
        writeCompact(buf, BatchIdCodec.TAG);
        BatchIdCodec.writeBody(codec, buf, value.id());
        codec.write(buf, value.correlationIds());
        // readBody skips this single byte without checking it before reading the 8-byte big-endian
        // timestamp.
        buf.writeByte(14);
        buf.writeLong(value.timestamp());
        codec.write(buf, value.commands());
    }

    @SuppressWarnings("unchecked")
    static <C> Batch<C> readBody(SliceCodec codec, ByteBuf buf) {
        readCompact(buf);  // consume BatchId tag
        var id = BatchIdCodec.readBody(codec, buf);
        var correlationIds = (List<CorrelationId>) codec.read(buf);
        buf.readByte();  // consume timestamp tag
        var timestamp = buf.readLong();
        var commands = (List<C>) codec.read(buf);
        return new Batch<>(id, correlationIds, timestamp, commands);
    }
}
