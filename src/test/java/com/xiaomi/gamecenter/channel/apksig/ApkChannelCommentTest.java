package com.xiaomi.gamecenter.channel.apksig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// With the hidden strings empty the channel job stops early (README "Hidden strings"): the AES key is a hidden
// hex string, so writing a channel fails at its encryption and leaves the APK untouched, and reading one or
// digesting the APK stops at the file's open mode, which is hidden too.
@RunWith(RobolectricTestRunner.class)
public class ApkChannelCommentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theChannelStopsAtItsHiddenKeyAndLeavesTheApkAsItWas() throws Exception {
        File apk = folder.newFile("game.apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
        }
        byte[] before = Files.readAllBytes(apk.toPath());

        try {
            ApkChannelComment.embedComment(apk, "channel-7");
            fail("the channel was written without its key");
        } catch (Exception expected) {
        }
        assertArrayEquals(before, Files.readAllBytes(apk.toPath()));

        try {
            ApkChannelComment.readComment(apk);
            fail("a channel was read");
        } catch (IllegalArgumentException expected) {
        }
        try {
            ApkSignatureDigester.computeDigest(apk.getPath(), "SHA-256");
            fail("the APK was digested");
        } catch (IllegalArgumentException expected) {
        }
        assertNull(ApkSignatureDigester.computeDigest(new File(folder.getRoot(), "missing.apk").getPath(), "SHA-256"));
    }
}
