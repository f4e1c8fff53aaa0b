package com.solsatra.android.GloftBEHP.GLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile
{
    public static void extract(String zip_path, String output_path) throws IOException
    {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zip_path))) {
            int len;
            byte[] buf = new byte[1024];
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                String entryName = entry.getName();
                File f = new File(entryName);
                // A top-level entry that is already a folder in output_path is skipped.
                if ((f.getParent() == null) && new File(output_path, entryName).isDirectory()) {
                    continue;
                }

                // Skip entries that would be written outside the output directory.
                File outFile = new File(output_path + "/" + entryName);
                // The trailing separator rejects sibling folders: for output "/data/out", entry
                // "../out2/x" gives "/data/out2/x", which fails.
                String outDir = new File(output_path).getCanonicalPath() + File.separator;
                if (!outFile.getCanonicalPath().startsWith(outDir)) {
                    zin.closeEntry();
                    continue;
                }

                // A folder entry makes its folder; a file first makes the folders above it.
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                outFile.getParentFile().mkdirs();
                try (FileOutputStream fos = new FileOutputStream(outFile)) {
                    // read returns -1 at the end of the current entry, so this copies one entry only.
                    while ((len = zin.read(buf, 0, 1024)) > -1) {
                        fos.write(buf, 0, len);
                    }
                }
                zin.closeEntry();
            }
            // An I/O error ends extraction and reaches the caller; files already written stay.
        }
    }
}
