/*
 * Manages an on-disk cache. Its root directory lies on external storage when that is mounted,
 * otherwise under the app's internal data path, and it holds one subdirectory per CacheFolder. Run
 * initialize before saving into the folders, since it recreates the directory layout. The other
 * helpers take or return full paths built from CacheFolder.toString.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Environment;

import app.APP;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

public  class CacheManager {

    public enum CacheFolder {
        MenuGroup,Products,Customer,Staff,Gallery,MenuCover, GalleryVideos;

        @Override
        public String toString() {
            // Gives the folder's full path, so Products becomes <cache root>/Products and can be
            // passed straight to File.
            return CacheManager.getCacheDir() + "/" + super.toString();
        }
    }

    private static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressLint("SdCardPath")
    private static String getCacheDir() {
        return isExternalStorageMounted()
                ? Environment.getExternalStorageDirectory().toString() + "/Menulux/.nomedia"
                : "/data/data/" + APP.instance.getPackageName() + "/cache/Menulux/.nomedia";
    }

    /**
     * Maps each file name in the folder to its absolute path; the map is empty when the folder is
     * missing or is not a directory.
     */
    public static HashMap<String, String> listCacheFiles(CacheFolder folder) {

        HashMap<String, String>map = new HashMap<>();
        File folderFile = new File(folder.toString());

        File[] files = folderFile.listFiles();

        if (files == null) return map;

        for (int i = files.length - 1; i >= 0; i--) {
            map.put(files[i].getName(),
                    files[i].getAbsolutePath());
        }

        return map;
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        file.delete();
    }

    /**
     * Always writes JPEG at quality 90, whatever the path's extension. Failures are printed and
     * swallowed, and the stream is closed in the finally block.
     */
    static void saveBitmap(Bitmap bmp, String path) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(path);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    public static void initialize() {
        File clear = new File(CacheManager.getCacheDir());
        deleteTree(clear,".nomedia");
        // Must run after the deletion so that every CacheFolder directory exists again.
        createFolders();
    }

    private static void createFolders() {
        String path = getCacheDir();
        new File(path).mkdirs();
        for (CacheFolder cacheFolder : CacheFolder.values()) {
            new File(cacheFolder.toString()).mkdirs();
        }
    }

    /**
     * Delete a folder tree, skipping directories with the preserved name
     */
    private static void deleteTree(File file, String preserve) {

        // A directory named preserve is kept with all its contents. Any other directory is emptied
        // recursively first, because delete fails on a non-empty directory.
        if (file.isDirectory()) {

            if (file.getName().equals(preserve)) return;

            for (File child : file.listFiles()) {
                deleteTree(child, preserve);
            }
        }

        file.delete();
    }
}
