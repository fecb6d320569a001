/*
 * Serializes a Pong as the tag of its sender NodeId followed by that NodeId's body, and rebuilds
 * it by reading the same two parts back. The layout matches the Ping codec, so only the TAG
 * computed from the type name distinguishes the two messages. CODEC ties the class, tag and body
 * methods together.
 */
package org.dorlarix.consensus.net;

import io.netty.buffer.ByteBuf;

import org.dorlarix.consensus.NodeIdCodec;
import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readCompact;
import static org.dorlarix.serialization.SliceCodec.writeCompact;

/// Generated codec for NetworkMessage.Pong
public interface NetworkMessage_PongCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.net.NetworkMessage.Pong");

    TypeCodec<NetworkMessage.Pong> CODEC = new TypeCodec<>(NetworkMessage.Pong.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (NetworkMessage.Pong) value),
        NetworkMessage_PongCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, NetworkMessage.Pong value) {
        // readBody discards this compact tag without looking at it, then decodes the NodeId body
        // that follows.
        writeCompact(buf, NodeIdCodec.TAG);
        NodeIdCodec.writeBody(codec, buf, value.sender());
    }

    static NetworkMessage.Pong readBody(SliceCodec codec, ByteBuf buf) {
        readCompact(buf);
        var sender = NodeIdCodec.readBody(codec, buf);
        return new NetworkMessage.Pong(sender);
    }
}
