package com.solsatra.android.GloftBEHP.GLUtils;

import static org.junit.Assert.*;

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

@RunWith(RobolectricTestRunner.class)
public class ZipFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void extractWritesEntriesIntoFolderAndSkipsOnesOutside() throws Exception {
        File zip = tmp.newFile("data.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[] {"a.txt", "../out2.txt", "b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        File dir = tmp.newFolder("out");
        ZipFile.extract(zip.getPath(), dir.getPath());
        assertEquals("a.txt", new String(Files.readAllBytes(new File(dir, "a.txt").toPath())));
        assertEquals("b.txt", new String(Files.readAllBytes(new File(dir, "b.txt").toPath())));
        assertFalse(new File(tmp.getRoot(), "out2.txt").exists());
    }
}
