/*
 * Static helpers for hex text, closing, zip extraction and reading whole streams. Every public
 * method and both directory helpers first pass their arguments to PatchProxy.proxy with a
 * method-specific index, and return its result when isSupported is set; checkEntryPath does not.
 * The three unzip methods follow one path: require a dest_path suffix, walk the entries, reject
 * any entry whose canonical path leaves dest_path, create directories, then copy bytes in
 * 1024-byte chunks. They report any failure by returning false. The read helpers drain a stream
 * into a ByteArrayOutputStream.
 */
package com.xiaomi.gamecenter.sdk.utils;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import app.strings.RetryQueue;
import app.strings.TextDecoder;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class IOUtils {

    private static final String logTag = null;
    /**
     * Passed to every PatchProxy.proxy call in this class together with that method's fixed index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A null array gives an empty string rather than an exception.
     */
    public static String bytesToHex(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null,changeQuickRedirect, true, 1637, new Class[]{byte[].class},String.class);
        if(result.isSupported)return (String) result.result;
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff" instead of
            // the sign-extended "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 0xff);
            // left-pad each byte to two hex digits
            while (hex.length() < 2) {
                hex = TextDecoder.decodeText(new byte[]{}, 96) + hex;
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    /**
     * Null is ignored, and a failure in close is printed and swallowed, so a close in a finally
     * block cannot replace the caller's result with an exception.
     */
    public static void closeQuietly(Closeable input) {
        if(PatchProxy.proxy(new Object[]{input}, null,changeQuickRedirect, true, 1643, new Class[]{Closeable.class},void.class).isSupported)return;
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * targetBase and name are joined with no separator, which is one reason callers insist on a
     * dest_path suffix. Both paths are made canonical, so ".." segments and symbolic links are
     * resolved before comparing. The target may equal the base or sit under base plus
     * File.separator. That separator stops a sibling such as "/data/out2/x" passing for base
     * "/data/out". Example: base "/data/out/" with name "../evil" resolves to "/data/evil", which
     * fails the test and throws IOException.
     */
    private static void checkEntryPath(String targetBase, String name) throws IOException {
        String basePath = new File(targetBase).getCanonicalPath();
        String targetPath = new File(targetBase + name).getCanonicalPath();
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
    }

    /**
     * Builds the path from targetBase, a decoded piece of text and the entry name, and calls
     * mkdirs only when it is not already a directory.
     */
    private static void makeDirectory(String targetBase, String fn) {
        if(PatchProxy.proxy(new Object[]{targetBase,fn}, null,changeQuickRedirect, true, 1638, new Class[]{String.class,String.class},void.class).isSupported)return;
        File dir1 = new File(targetBase + RetryQueue.decode(new byte[]{}, 19) + fn);
        if (!dir1.isDirectory()) {
            dir1.mkdirs();
        }
    }

    /**
     * Creates the folders that must exist before a file entry can be written. A null name does
     * nothing.
     */
    private static void makeParentDirectories(String targetBase, String pathFile) {
        if(PatchProxy.proxy(new Object[]{targetBase,pathFile}, null,changeQuickRedirect, true, 1639, new Class[]{String.class,String.class},void.class).isSupported)return;
        if (null == pathFile) {
            return;
        }

        // If the delimiter is absent, pathEnd is -1 and nothing is created, because the entry lies
        // at the top level. If the last delimiter is at index 3, the first four characters form
        // the parent path.
        int pathEnd = pathFile.lastIndexOf(RetryQueue.decode(new byte[]{}, 194));
        if (pathEnd >= 0) {
            String parent = pathFile.substring(0,pathEnd+1);
            File dir = new File(targetBase + TextDecoder.decodeText(new byte[]{}, 106) + parent);
            if(!dir.isDirectory()) {
                dir.mkdirs();
            }
        }
    }

    /**
     * Extracts every entry of src_file under dest_path. It returns true only after all entries are
     * written. Any exception is printed and turned into false. Entries written before a failure
     * stay on disk.
     */
    public static boolean unzipFile(File src_file, String dest_path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src_file,dest_path}, null,changeQuickRedirect, true, 1641, new Class[]{File.class,String.class},boolean.class);
        if(result.isSupported)return (Boolean) result.result;boolean success = false;
        ZipFile zip = null;
        try{
            {
                // The suffix check throws inside the try, so a null or badly formed dest_path
                // yields false instead of an exception reaching the caller.
                if (dest_path != null && dest_path.endsWith(RetryQueue.decode(new byte[]{}, 155))) {
                    ;
                } else {
                    throw new IllegalArgumentException(TextDecoder.decodeText(new byte[]{}, 186));
                }
            }

            zip = new ZipFile(src_file);
            final Enumeration<? extends ZipEntry> entries = zip.entries();
            // One buffer is reused for all entries.
            byte[] buf = new byte[1024];
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                Logger.e(RetryQueue.decode(new byte[]{}, 32), TextDecoder.decodeText(new byte[]{}, 155) + entry.getName());
                // The check runs before anything is created for this entry. A rejected entry
                // aborts the rest of the extraction.
                checkEntryPath(dest_path, entry.getName());
                if (entry.isDirectory()) {
                    makeDirectory(dest_path, entry.getName());
                } else {
                    makeParentDirectories(dest_path, entry.getName());

                    // FileOutputStream replaces any existing file of that name.
                    FileOutputStream fout = new FileOutputStream(dest_path + entry.getName());
                    InputStream input = new BufferedInputStream(zip.getInputStream(entry));

                    int byteCount = 0;
                    while ((byteCount = input.read(buf,0,1024)) != -1) {
                        fout.write(buf,0,byteCount);
                    }
                    closeQuietly(input);
                    closeQuietly(fout);
                }
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The ZipFile is closed on every path, including the early return false from the catch
            // block.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Works like unzipFile, but only entries whose name contains a match for regex are extracted.
     * Others are skipped without a path check. matcher.find accepts a match anywhere in the name:
     * "\\.so$" takes "lib/x.so" and skips "lib/x.txt". An invalid regex throws
     * PatternSyntaxException, and a null regex throws NullPointerException. Both are caught and
     * give false.
     */
    public static boolean unzipMatchingFiles(File src_file, String dest_path, String regex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src_file,dest_path,regex}, null,changeQuickRedirect, true, 1642, new Class[]{File.class,String.class,String.class},boolean.class);
        if(result.isSupported)return (Boolean) result.result;boolean success = false;
        ZipFile zip = null;
        try{
            {
                if (dest_path != null && dest_path.endsWith(RetryQueue.decode(new byte[]{}, 85))) {
                    ;
                } else {
                    throw new IllegalArgumentException(TextDecoder.decodeText(new byte[]{}, 53));
                }
            }
            Pattern pattern = Pattern.compile(regex);
            zip = new ZipFile(src_file);
            final Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buf = new byte[1024];
            while (entries.hasMoreElements()) {
                final ZipEntry entry = entries.nextElement();
                Logger.e(TextDecoder.decodeText(new byte[]{}, 234),
                        TextDecoder.decodeText(new byte[]{}, 253) + entry.getName());
                Matcher matcher = pattern.matcher(entry.getName());
                if (matcher != null && matcher.find()) {
                    // The path check applies only to matching entries, because only those are
                    // written.
                    checkEntryPath(dest_path, entry.getName());
                    if (entry.isDirectory()) {
                        makeDirectory(dest_path, entry.getName());
                    } else {
                        makeParentDirectories(dest_path, entry.getName());

                        FileOutputStream fout = new FileOutputStream(dest_path + entry.getName());
                        InputStream input = new BufferedInputStream(zip.getInputStream(entry));

                        int byteCount = 0;
                        while ((byteCount = input.read(buf,0,1024)) != -1) {
                            fout.write(buf,0,byteCount);
                        }
                        closeQuietly(input);
                        closeQuietly(fout);
                    }
                }
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * Reads the archive sequentially from a stream and never needs a file. The method owns
     * sourceStream and closes it in finally whether or not extraction succeeds. Unlike the ZipFile
     * variants, an exception is not printed before false is returned.
     */
    public static  boolean unzipStream(InputStream sourceStream, String dest_path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sourceStream,dest_path}, null,changeQuickRedirect, true, 1640, new Class[]{InputStream.class,String.class},boolean.class);
        if(result.isSupported)return (Boolean) result.result;boolean success = false;
        ZipInputStream zipsource = null;
        try {
            {
                if (dest_path != null && dest_path.endsWith(RetryQueue.decode(new byte[]{}, 74))) {
                    ;
                } else {
                    throw new IllegalArgumentException(TextDecoder.decodeText(new byte[]{}, 118));
                }
            }

            ZipEntry entry;
            byte[] buf = new byte[1024];
            zipsource = new ZipInputStream(sourceStream);
            while ((entry = zipsource.getNextEntry()) != null) {
                Logger.e(RetryQueue.decode(new byte[]{}, 44),
                        RetryQueue.decode(new byte[]{}, 30)
                                + entry.getName());
                checkEntryPath(dest_path, entry.getName());
                if (entry.isDirectory()) {
                    makeDirectory(dest_path, entry.getName());
                } else {
                    makeParentDirectories(dest_path, entry.getName());

                    FileOutputStream fout = new FileOutputStream(dest_path + entry.getName());
                    int byteCount = 0;
                    // ZipInputStream.read returns -1 at the end of the current entry, not the
                    // whole stream. So this loop copies exactly one entry, and closeEntry then
                    // moves on to the next.
                    while ((byteCount = zipsource.read(buf,0,1024)) != -1) {
                        fout.write(buf,0,byteCount);
                    }
                    zipsource.closeEntry();
                    fout.close();
                }
            }
            success = true;
        } catch (Exception e) {
            return false;
        } finally {
            if (zipsource != null) {
                try {
                    zipsource.close();
                } catch (IOException iothrow) {
                    iothrow.printStackTrace();
                }
            }
            closeQuietly(sourceStream);
        }
        return success;
    }

    /**
     * Delegates to readStream with a 1024-byte buffer, so the stream is closed once it has been
     * read to the end.
     */
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, null,changeQuickRedirect, true, 1634, new Class[]{InputStream.class},byte[].class);
        if(result.isSupported)return (byte[]) result.result;return readStream(inputStream, 1024);
    }

    /**
     * A null stream returns null. The input is closed after it is read to the end. An IOException
     * from read propagates to the caller.
     */
    public static byte[] readStream(InputStream in, int bufferSize) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{in,new Integer(bufferSize)}, null,changeQuickRedirect, true, 1635, new Class[]{InputStream.class,int.class},byte[].class);
        if(result.isSupported)return (byte[]) result.result;if (in == null) return null;
        // A zero-length buffer would make read return 0 forever and never reach -1. Clamping to 1
        // keeps the loop able to finish.
        if (bufferSize < 1) {
            bufferSize = 1;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[bufferSize];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        in.close();
        return bos.toByteArray();
    }

    /**
     * Returns the stream's bytes, or null if anything throws, including a null stream, because
     * result is never assigned. Both streams are closed in finally on every path.
     */
    public static byte[] readAllBytes(InputStream is) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{is}, null,changeQuickRedirect, true, 1636, new Class[]{InputStream.class},byte[].class);
        if(proxyResult.isSupported)return (byte[]) proxyResult.result;ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] buffer = new byte[8192];
        int size = 0;
        byte[] result = null;
        try {
            // The loop stops at the first read that returns 0 or less, not only at -1.
            while ((size = is.read(buffer, 0, 8192)) > 0) {
                baos.write(buffer, 0, size);
            }
            return baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(baos);
        }
        return result;
    }

}
