/*
 * Encodes a NodeRole as its enum ordinal in compact form and decodes it by indexing
 * NodeRole.values(). CODEC registers both under a tag derived from the type name.
 */
package org.dorlarix.consensus.net;

import io.netty.buffer.ByteBuf;

import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readCompact;
import static org.dorlarix.serialization.SliceCodec.writeCompact;

/// Generated codec for NodeRole
public interface NodeRoleCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.net.NodeRole");

    TypeCodec<NodeRole> CODEC = new TypeCodec<>(NodeRole.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (NodeRole) value),
        NodeRoleCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, NodeRole value) {
        // The wire value depends on declaration order: ACTIVE is 0 and PASSIVE is 1, so reordering
        // the constants changes how stored data reads back.
        writeCompact(buf, value.ordinal());
    }

    static NodeRole readBody(SliceCodec codec, ByteBuf buf) {
        return NodeRole.values()[readCompact(buf)];
    }
}
