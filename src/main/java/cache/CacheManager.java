/*
 * Clears the app's cache directory through a single instance that is created lazily on first use.
 */
package cache;

import java.io.File;

import core.AppContext;

/**
 * The app's cache directory.
 */
public class CacheManager {
    private static CacheManager instance;

    public static CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void clearCache() {
        delete(AppContext.getContext().getCacheDir(), false);
    }

    /**
     * Deletes the children before the file itself, so each directory is already empty when it is
     * deleted. listFiles returns null for plain files, which ends the recursion. With self false,
     * the cache directory itself is kept.
     */
    private void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
