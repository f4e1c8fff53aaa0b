package com.solsatra.android.GloftBEHP.GLUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile
{
    public static void extract(String zip_path, String output_path)
    {
        try {
            int len;
            byte[] buf = new byte[1024];
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zip_path));
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                String entryName = entry.getName();
                File f = new File(entryName);
                // The name is resolved against the working directory, not output_path; a match
                // stops the whole extraction.
                if ((f.getParent() == null) && (f.isDirectory() == true)) {
                    break;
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

                FileOutputStream fos = new FileOutputStream(outFile);
                // read returns -1 at the end of the current entry, so this copies one entry only.
                while ((len = zin.read(buf, 0, 1024)) > -1) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                zin.closeEntry();
            }
            // Any exception ends extraction silently; files already written stay.
            zin.close();
        } catch(Exception e) {
        }
    }
}
