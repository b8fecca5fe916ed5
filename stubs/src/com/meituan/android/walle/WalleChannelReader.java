// Stands in for Walle's WalleChannelReader: reads the channel JSON from the installed APK's signing block.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only getChannelInfo is offered here; Walle's own reader also has getChannel(context),
 * getChannel(context, default), get(context, key) and getChannelInfoMap, which callers of this
 * stub cannot use.
 */
public final class WalleChannelReader {
    static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIG = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private WalleChannelReader() {
    }

    /** Null when the APK can't be read or carries no channel block. */
    public static ChannelInfo getChannelInfo(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        return read(new File(info.sourceDir));
    }

    static ChannelInfo read(File apk) {
        if (!apk.isFile()) {
            return null;
        }
        try (RandomAccessFile f = new RandomAccessFile(apk, "r")) {
            byte[] value = findValue(f, CHANNEL_BLOCK_ID);
            if (value == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(value, StandardCharsets.UTF_8));
            String channel = json.has("channel") ? json.optString("channel") : null;
            Map<String, String> extra = new LinkedHashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (!"channel".equals(k)) {
                    extra.put(k, json.optString(k));
                }
            }
            return new ChannelInfo(channel, extra);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] findValue(RandomAccessFile f, int id) throws IOException {
        long length = f.length();
        long eocd = findEocd(f, length);
        if (eocd < 0) {
            return null;
        }
        long cdOffset = readLE(f, eocd + 16, 4).getInt() & 0xffffffffL;
        if (cdOffset < 32 || cdOffset > eocd) {
            return null;
        }
        // Footer: uint64 block size, then the 16-byte magic, right before the central directory.
        ByteBuffer footer = readLE(f, cdOffset - 24, 24);
        long size = footer.getLong();
        byte[] magic = new byte[16];
        footer.get(magic);
        if (!Arrays.equals(magic, MAGIC)) {
            return null;
        }
        // The size counts everything after the leading size field, footer included.
        long start = cdOffset - size - 8;
        if (size < 24 || size > Integer.MAX_VALUE - 8 || start < 0) {
            return null;
        }
        ByteBuffer block = readLE(f, start, (int) (size + 8));
        if (block.getLong() != size) {
            return null;
        }
        int end = block.capacity() - 24;
        while (block.position() + 12 <= end) {
            long len = block.getLong();
            if (len < 4 || len > end - block.position()) {
                return null;
            }
            int pairId = block.getInt();
            int valueLen = (int) (len - 4);
            if (pairId == id) {
                byte[] value = new byte[valueLen];
                block.get(value);
                return value;
            }
            block.position(block.position() + valueLen);
        }
        return null;
    }

    // Searches backwards so that a trailing ZIP comment is allowed.
    private static long findEocd(RandomAccessFile f, long length) throws IOException {
        if (length < EOCD_SIZE) {
            return -1;
        }
        int maxComment = (int) Math.min(0xffff, length - EOCD_SIZE);
        ByteBuffer tail = readLE(f, length - EOCD_SIZE - maxComment, EOCD_SIZE + maxComment);
        for (int comment = 0; comment <= maxComment; comment++) {
            int pos = maxComment - comment;
            if (tail.getInt(pos) == EOCD_SIG && (tail.getShort(pos + 20) & 0xffff) == comment) {
                return length - EOCD_SIZE - comment;
            }
        }
        return -1;
    }

    private static ByteBuffer readLE(RandomAccessFile f, long offset, int count) throws IOException {
        byte[] bytes = new byte[count];
        f.seek(offset);
        f.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
