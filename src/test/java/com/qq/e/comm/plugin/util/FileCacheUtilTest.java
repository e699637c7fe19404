package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileCacheUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aMoveThatCannotRenameCopiesAndRemovesTheSource() throws Exception {
        File source = folder.newFile("creative.tmp");
        assertTrue(FileCacheUtil.writeStringToFile(source, "creative"));

        // The target's folder doesn't exist yet, so the rename fails and the copy makes it.
        File target = new File(folder.getRoot(), "cache/creative");
        assertTrue(FileCacheUtil.moveFile(source, target));
        assertFalse(source.exists());
        assertEquals("creative", FileCacheUtil.readFileToString(target));

        assertFalse(FileCacheUtil.moveFile(source, new File(folder.getRoot(), "again")));
    }
}
