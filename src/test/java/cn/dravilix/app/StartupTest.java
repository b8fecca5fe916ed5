/*
 * Checks what the app records and sets up at startup: the AppStart stat record, the stored
 * first-start date and the channel globals. It checks them once as the app starts by default, then
 * again after onCreate runs against a built APK whose signing block carries a channel JSON.
 * apkWithChannelBlock builds that APK in three steps. It takes a one-entry zip, splices an APK
 * Signing Block between its entries and its central directory, then patches the end record so the
 * directory can still be found.
 */
package cn.dravilix.app;

import static org.junit.Assert.assertEquals;

import cn.dravilix.app.utils.StatHelper;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StartupTest extends AppTestBase {

    @Test
    public void startUpStoresFirstStartAndReportsAppStart() {
        JSONObject record = slogEvent("AppStart");
        assertEquals("channel_221", field(record, "app_channel"));
        assertEquals("1", field(record, "app_new_user"));
        assertEquals("V3", field(record, "stat_ver"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()),
                mmkv().decodeString(StatHelper.KeyAppFirstStartDate));
        assertEquals("2", VideoApplication.CHANNEL_NUMBER_ID);
        assertEquals("渠道221", VideoApplication.UmChannel);
        assertEquals("渠道221", UMConfigure.getChannel());
    }

    @Test
    public void channelComesFromTheApkSigningBlock() throws Exception {
        VideoApplication app = (VideoApplication) RuntimeEnvironment.getApplication();
        // sourceDir is pointed at the built file before onCreate runs again. The assertions below
        // expect every channel global, including the UMConfigure channel, to take its value from
        // the JSON in the block instead of the values checked in the other test.
        app.getApplicationInfo().sourceDir = apkWithChannelBlock(
                "{\"channel\":\"channel_205\",\"CID\":\"7\",\"name\":\"box\",\"shareUid\":\"88\"}").getPath();
        app.onCreate();
        assertEquals("channel_205", VideoApplication.CHANNEL);
        assertEquals("7", VideoApplication.CHANNEL_NUMBER_ID);
        assertEquals("box", VideoApplication.Companion.getCHANNEL_APP_NAME());
        assertEquals("88", VideoApplication.Companion.getSHARE_ID());
        assertEquals("渠道205", VideoApplication.UmChannel);
        assertEquals("渠道205", UMConfigure.getChannel());
    }

    /** A zip whose APK Signing Block, before the central directory, holds the channel JSON. */
    private File apkWithChannelBlock(String json) throws Exception {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(1);
            zip.closeEntry();
        }
        ByteBuffer zip = ByteBuffer.wrap(zipped.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        // ZipOutputStream writes no archive comment here, so the end-of-central-directory record
        // is exactly its fixed 22 bytes at the end. Offset 16 inside that record holds the central
        // directory's start offset.
        int eocd = zip.capacity() - 22;
        int centralDirectory = zip.getInt(eocd + 16);
        byte[] value = json.getBytes(StandardCharsets.UTF_8);
        // The block's size field counts everything after itself: the pair's 8-byte length, its
        // 4-byte id and the value, the repeated 8-byte size and the 16-byte magic. For the 64-byte
        // JSON in the test this is 8 + 4 + 64 + 8 + 16 = 100. The buffer gets 8 more for the
        // leading size field, 108 bytes.
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length covers only the id and value (68 for that JSON). The size appears at
        // both ends, as the signing block format requires, so a reader coming back from the
        // central directory finds it just before the magic.
        block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        ByteBuffer apk = ByteBuffer.allocate(zip.capacity() + block.capacity()).order(ByteOrder.LITTLE_ENDIAN);
        // The block goes exactly where the central directory began, so the entry bytes keep their
        // offsets. Only the central directory and the end record move, by the block's length.
        apk.put(zip.array(), 0, centralDirectory).put(block.array())
                .put(zip.array(), centralDirectory, zip.capacity() - centralDirectory);
        // The end record now starts block.capacity() bytes later, and its directory offset field
        // must grow by the same amount, 108 in the test. Otherwise it would point into the block
        // instead of at the central directory.
        apk.putInt(eocd + block.capacity() + 16, centralDirectory + block.capacity());
        File file = temp.newFile("app.apk");
        Files.write(file.toPath(), apk.array());
        return file;
    }
}
