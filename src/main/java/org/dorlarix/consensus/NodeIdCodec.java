/*
 * Serializes a NodeId as a nested string: writeBody writes the string tag byte and then the id,
 * and readBody skips that byte and builds the record again. CODEC pairs both with a tag hashed
 * from the class name, ready to register in a SliceCodec.
 */
package org.dorlarix.consensus;

import io.netty.buffer.ByteBuf;

import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readString;
import static org.dorlarix.serialization.SliceCodec.writeString;

/// Generated codec for NodeId — record with 1 field
public interface NodeIdCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.NodeId");

    TypeCodec<NodeId> CODEC = new TypeCodec<>(NodeId.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (NodeId) value),
        NodeIdCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, NodeId value) {
        // A single raw byte equals the compact form of STRING_TAG because 17 is below 128.
        buf.writeByte(SliceCodec.STRING_TAG);
        writeString(buf, value.id());
    }

    static NodeId readBody(SliceCodec codec, ByteBuf buf) {
        buf.readByte();  // consume string tag
        var id = readString(buf);
        return new NodeId(id);
    }
}
