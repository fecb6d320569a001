/*
 * Encodes values as a compact tag followed by a body. Strings and lists are handled inline, and
 * any other value goes to the TypeCodec registered for its exact runtime class. Reading looks up
 * the tag the same way and recurses for list elements. The compact-int and string helpers are
 * public and static so the generated codecs can call them directly.
 */
package org.dorlarix.serialization;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.ToIntFunction;

/// Writes any registered value as a compact tag followed by its body, and reads it back.
/// Strings and lists are built in.
public final class SliceCodec {
    public static final int STRING_TAG = 17;
    static final int LIST_TAG = 18;

    private final Map<Class<?>, TypeCodec<?>> byType = new HashMap<>();
    private final Map<Integer, TypeCodec<?>> byTag = new HashMap<>();

    public SliceCodec(TypeCodec<?>... codecs) {
        // A later codec with the same class or tag replaces the earlier one in that map.
        for (var codec : codecs) {
            byType.put(codec.type(), codec);
            byTag.put(codec.tag(), codec);
        }
    }

    /// A fixed hash of the name, the same on every JVM and run.
    public static int deterministicTag(String name) {
        // The Java spec fixes String.hashCode, and masking off the sign bit keeps the tag
        // non-negative.
        return name.hashCode() & Integer.MAX_VALUE;
    }

    /// 7 bits a byte, low bits first; the high bit is set while more bytes follow.
    public static void writeCompact(ByteBuf buf, int value) {
        // The unsigned shift lets negative values end: -1 takes five bytes, and 128 is written as
        // 0x80 0x01.
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    public static int readCompact(ByteBuf buf) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (b & 0x7F) << shift;
            // A non-negative signed byte has its high bit clear, so it is the last one; bits
            // shifted past 32 are dropped, which rebuilds negative values.
            if (b >= 0) {
                return value;
            }
        }
    }

    public static void writeString(ByteBuf buf, String value) {
        var bytes = value.getBytes(StandardCharsets.UTF_8);
        // The prefix counts UTF-8 bytes, not chars.
        writeCompact(buf, bytes.length);
        buf.writeBytes(bytes);
    }

    public static String readString(ByteBuf buf) {
        var bytes = new byte[readCompact(buf)];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public void write(ByteBuf buf, Object value) {
        if (value instanceof String string) {
            writeCompact(buf, STRING_TAG);
            writeString(buf, string);
        } else if (value instanceof List<?> list) {
            writeCompact(buf, LIST_TAG);
            writeCompact(buf, list.size());
            list.forEach(element -> write(buf, element));
        } else {
            // The lookup uses the exact class, so a subclass or an unregistered type finds no
            // codec and the next line throws NullPointerException.
            var codec = byType.get(value.getClass());
            writeCompact(buf, codec.tagOf().applyAsInt(value));
            codec.writer().write(this, buf, value);
        }
    }

    public Object read(ByteBuf buf) {
        int tag = readCompact(buf);
        // The built-in tags are checked first, so a registered codec whose tag is 17 or 18 would
        // never be reached here.
        if (tag == STRING_TAG) {
            return readString(buf);
        }
        if (tag == LIST_TAG) {
            var list = new ArrayList<>();
            for (int size = readCompact(buf); size > 0; size--) {
                list.add(read(buf));
            }
            return list;
        }
        var codec = byTag.get(tag);
        if (codec == null) {
            throw new IllegalArgumentException("Unknown tag " + tag);
        }
        return codec.reader().apply(this, buf);
    }

    public record TypeCodec<T>(Class<T> type, int tag, ToIntFunction<Object> tagOf, Writer writer,
                               BiFunction<SliceCodec, ByteBuf, T> reader) {}

    public interface Writer {
        void write(SliceCodec codec, ByteBuf buf, Object value);
    }
}
