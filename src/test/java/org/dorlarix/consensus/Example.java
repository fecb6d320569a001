/*
 * Builds a SliceCodec with every project codec and encodes a Ping, a Pong, a NodeRole and a Batch
 * made from the command-line arguments into one buffer. It prints the buffer as hex, then decodes
 * as many values as it wrote, in order.
 */
package org.dorlarix.consensus;

import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.Arrays;
import java.util.List;

import org.dorlarix.consensus.net.NetworkMessage;
import org.dorlarix.consensus.net.NetworkMessage_PingCodec;
import org.dorlarix.consensus.net.NetworkMessage_PongCodec;
import org.dorlarix.consensus.net.NodeRole;
import org.dorlarix.consensus.net.NodeRoleCodec;
import org.dorlarix.consensus.rabia.Batch;
import org.dorlarix.consensus.rabia.BatchCodec;
import org.dorlarix.consensus.rabia.BatchId;
import org.dorlarix.consensus.rabia.BatchIdCodec;
import org.dorlarix.consensus.rabia.CorrelationId;
import org.dorlarix.consensus.rabia.CorrelationIdCodec;
import org.dorlarix.serialization.SliceCodec;

/// Round-trips the values given on the command line through a SliceCodec with the project's codecs.
public final class Example {
    public static void main(String[] args) {
        if (args.length < 5) {
            System.out.println("usage: NODE_ID ACTIVE|PASSIVE BATCH_ID CORRELATION_ID,... COMMAND...");
            return;
        }
        var codec = new SliceCodec(NodeIdCodec.CODEC, NetworkMessage_PingCodec.CODEC,
            NetworkMessage_PongCodec.CODEC, NodeRoleCodec.CODEC, BatchIdCodec.CODEC,
            CorrelationIdCodec.CODEC, BatchCodec.CODEC);
        var node = new NodeId(args[0]);
        // The fourth argument is split on commas into correlation ids, and every argument from the
        // fifth on becomes a command string.
        var correlationIds = Arrays.stream(args[3].split(",")).map(CorrelationId::new).toList();
        var commands = List.of(args).subList(4, args.length);
        // NodeRole.valueOf throws IllegalArgumentException for a name that is not a declared
        // constant, and the current-time timestamp makes the hex differ on each run.
        List<Object> values = List.of(new NetworkMessage.Ping(node), new NetworkMessage.Pong(node),
            NodeRole.valueOf(args[1]),
            new Batch<>(new BatchId(args[2]), correlationIds, System.currentTimeMillis(), commands));
        var buf = Unpooled.buffer();
        values.forEach(value -> codec.write(buf, value));
        // hexDump leaves the reader index alone, so the reads below start at the first value.
        System.out.println(ByteBufUtil.hexDump(buf));
        for (int i = 0; i < values.size(); i++) {
            System.out.println(codec.read(buf));
        }
    }
}
