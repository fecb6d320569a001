/*
 * Serializes a Ping by writing the tag of its sender NodeId and then that NodeId's body. readBody
 * decodes the same fields in the same order to rebuild the message. CODEC bundles the class, a tag
 * derived from the fully qualified name, and both body methods, and returns that tag for every
 * value.
 */
package org.dorlarix.consensus.net;

import io.netty.buffer.ByteBuf;

import org.dorlarix.consensus.NodeIdCodec;
import org.dorlarix.serialization.SliceCodec;
import org.dorlarix.serialization.SliceCodec.TypeCodec;

import static org.dorlarix.serialization.SliceCodec.readCompact;
import static org.dorlarix.serialization.SliceCodec.writeCompact;

/// Generated codec for NetworkMessage.Ping
public interface NetworkMessage_PingCodec {
    int TAG = SliceCodec.deterministicTag("org.dorlarix.consensus.net.NetworkMessage.Ping");

    TypeCodec<NetworkMessage.Ping> CODEC = new TypeCodec<>(NetworkMessage.Ping.class, TAG,
        _ -> TAG,
        (codec, buf, value) -> writeBody(codec, buf, (NetworkMessage.Ping) value),
        NetworkMessage_PingCodec::readBody);

    static void writeBody(SliceCodec codec, ByteBuf buf, NetworkMessage.Ping value) {
        // The nested NodeId tag goes ahead of the body, and readBody consumes it before decoding
        // the sender, so the two methods must stay in step.
        writeCompact(buf, NodeIdCodec.TAG);
        NodeIdCodec.writeBody(codec, buf, value.sender());
    }

    static NetworkMessage.Ping readBody(SliceCodec codec, ByteBuf buf) {
        readCompact(buf);
        var sender = NodeIdCodec.readBody(codec, buf);
        return new NetworkMessage.Ping(sender);
    }
}
