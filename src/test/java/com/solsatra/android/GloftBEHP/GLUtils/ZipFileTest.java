/*
 * Tests ZipFile.extract on small archives built in a temporary folder. Each entry holds its own
 * name as content, so every extracted file can be checked by reading it back. The cases are plain
 * files, an entry whose path leaves the target folder, folder entries and files in folders not yet
 * made, and a truncated archive that must raise IOException.
 */
package com.solsatra.android.GloftBEHP.GLUtils;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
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

    /**
     * Builds an archive with one entry for each name, and a name ending in / makes a folder entry.
     */
    private File zip(String... names) throws Exception {
        File zip = tmp.newFile();
        // Closing the stream writes the central directory, so the file must be closed before
        // extract reads it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes());
                out.closeEntry();
            }
        }
        return zip;
    }

    private static String read(File dir, String name) throws Exception {
        // This reads with the platform charset, the same one getBytes used to write the content.
        return new String(Files.readAllBytes(new File(dir, name).toPath()));
    }

    @Test
    public void extractWritesEntriesIntoFolderAndSkipsOnesOutside() throws Exception {
        // ../out2.txt would land in the temporary root next to out. It must be skipped while
        // b.txt, which comes after it, is still written.
        File zip = zip("a.txt", "../out2.txt", "b.txt");
        File dir = tmp.newFolder("out");
        ZipFile.extract(zip.getPath(), dir.getPath());
        assertEquals("a.txt", read(dir, "a.txt"));
        assertEquals("b.txt", read(dir, "b.txt"));
        assertFalse(new File(tmp.getRoot(), "out2.txt").exists());
    }

    // Folder entries and files in folders not yet made are extracted.
    @Test
    public void extractMakesFoldersOfEntries() throws Exception {
        // data/sub never has its own entry, so extract has to create it for c.txt. empty/ holds no
        // files but must still become a folder.
        File zip = zip("data/", "data/sub/c.txt", "empty/", "d.txt");
        File dir = tmp.newFolder("out");
        ZipFile.extract(zip.getPath(), dir.getPath());
        assertEquals("data/sub/c.txt", read(dir, "data/sub/c.txt"));
        assertTrue(new File(dir, "empty").isDirectory());
        assertEquals("d.txt", read(dir, "d.txt"));
    }

    // A broken archive is reported to the caller, not ended in silence.
    @Test
    public void extractReportsTruncatedArchive() throws Exception {
        File zip = zip("a.txt", "b.txt");
        byte[] bytes = Files.readAllBytes(zip.toPath());
        // Only the first 40 bytes are kept, which is not even the whole first entry and leaves no
        // central directory.
        Files.write(zip.toPath(), Arrays.copyOf(bytes, 40));
        File dir = tmp.newFolder("out");
        assertThrows(IOException.class, () -> ZipFile.extract(zip.getPath(), dir.getPath()));
    }
}
