/*
 * Small blocking I/O helpers for text, bytes, serialized objects and zip entries. Most of them
 * catch their own exceptions and signal failure through null or empty results plus logs.
 * closeQuietly is the exception: it throws on a failed close, and readBytes routes its cleanup
 * through it. readFileToString and readZipEntry both delegate decoding to readStreamToString,
 * which also closes the stream it is given.
 */
package com.c3733.sdk.core.helper;

import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {



    /**
     * Returns null for a null stream, otherwise the concatenated lines. readLine strips line
     * terminators, so "a\nb\n" comes back as "ab". Decoding uses the platform default charset. A
     * non-null stream is closed here, so callers must not reuse it. On a read error the text read
     * so far is returned.
     */
    public static String readStreamToString(InputStream inStream) {

        BufferedReader reader = null;
        StringBuilder builder = null;

        if (inStream != null) {

            try {
                reader = new BufferedReader(new InputStreamReader(inStream));
                builder = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return builder == null ? null : builder.toString();
    }

    public static String readFileToString(String filePath) {

        File file = new File(filePath);
        // A missing file gives null, while a file that exists but cannot be opened gives an empty
        // string; callers must handle both.
        if (!file.exists()) return null;

        String content = "";
        FileInputStream inStream;

        try {
            inStream = new FileInputStream(file);
        } catch (Exception e) {
            return content;
        }

        return readStreamToString(inStream);
    }

    public static String readZipEntry(String zipFile, String entryName) {

        ZipFile file = null;
        String content = null;

        try {
            file = new ZipFile(zipFile);

            // Entries are scanned in order and only the first whose name matches exactly is read.
            // Null comes back when none matches or the archive cannot be opened.
            for (Enumeration<? extends ZipEntry> entries = file.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();

                if (entry.getName().equals(entryName)) { // found
                    // readStreamToString closes the entry stream before the finally block closes
                    // the ZipFile.
                    content = FileUtils.readStreamToString(file.getInputStream(entry));
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    public static void writeObject(Object obj, String filePath) {

        ObjectOutputStream objectOut = null;

        try {
            // FileOutputStream truncates any existing file at filePath. obj must be Serializable,
            // or writeObject throws and the error is only logged.
            objectOut = new ObjectOutputStream(new FileOutputStream(filePath));
            objectOut.writeObject(obj);
        } catch (Exception e) {
            SdkLog.error(e);
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.close();
                } catch (IOException e) {
                    SdkLog.error(e);
                }
            }
        }

    }

    public static void writeBytes(byte[] bytes, String saveFilePath) {

        File file = new File(saveFilePath);
        // Missing parent directories are created first. The mkdirs result is not checked, so a
        // failure shows up only as the open error printed below.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(file);
            outStream.write(bytes);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes each non-null argument in order. The first IOException is rethrown wrapped in a
     * RuntimeException, which leaves any later arguments unclosed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        //if closing fails, throw a runtime exception
                        throw new RuntimeException(FileUtils.class.getClass().getName(), e);
                    }
                }
            }
        }
    }

    public static File getExternalDir(String folderName) {

        // Builds a folder path under the external storage root. mkdirs's result is ignored, so the
        // returned File may not exist.
        File cacheFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + folderName + File.separator);
        cacheFolder.mkdirs();

        return cacheFolder;
    }

    public static final byte[] readBytes(InputStream inStream) {

        BufferedInputStream bufInStream = new BufferedInputStream(inStream);
        ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();

        int i;
        try {
            // Copies one byte per read call; the BufferedInputStream keeps this from becoming one
            // underlying read per byte.
            while ((i = bufInStream.read()) != -1) {
                byteOutStream.write(i);
            }
            return byteOutStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also closes the caller's stream. Because closeQuietly can throw, a failed close
            // surfaces as a RuntimeException from this method even after a successful read.
            FileUtils.closeQuietly(inStream, bufInStream, byteOutStream);
        }
        return null;
    }

    /**
     * Returns null on any failure (missing file, I/O error, unknown class while deserialising),
     * with the error logged, so a failure looks the same as a stored null.
     */
    public static Object readObject(String filePath) {

        Object result = null;
        ObjectInputStream objectIn = null;
        try {
            objectIn = new ObjectInputStream(new FileInputStream(filePath));
            result = objectIn.readObject();
        } catch (Exception e) {
            SdkLog.error(e);
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (IOException e) {
                    SdkLog.error(e);
                }
            }
        }
        return result;
    }
}
