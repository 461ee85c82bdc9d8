/*
 * Copies a file or a whole directory tree from the app's packaged assets to a filesystem path.
 * store lists the asset path to decide whether it is a directory. For a directory it creates the
 * destination directory and recurses into each entry through store; for a file it streams the
 * contents across with one reusable 8 KB buffer. An optional callback hears about every path
 * before it is copied, directories included.
 */
package com.tordalia.tv.hbbtv.hbbtvmanager;

import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AssetFiler {

    private static final int BUFFER_SIZE = 8 * 1024;
    private final AssetManager mAssetManager;
    private final Callback mCallback;
    /**
     * Reused by every file copy this instance makes.
     */
    private final byte[] mBuffer;

    public AssetFiler(AssetManager assetManager, Callback callback) {
        mAssetManager = assetManager;
        mCallback = callback;
        mBuffer = new byte[BUFFER_SIZE];
    }

    public void store(String assetPath, String destinationPath) throws IOException {
        if (mCallback != null) {
            mCallback.onStoreAsset(assetPath, destinationPath);
        }

        if (isAssetDirectory(assetPath)) {
            storeAssetDirectory(assetPath, destinationPath);
        } else {
            storeAssetFile(assetPath, destinationPath);
        }
    }

    /**
     * Checks for an exact name match among the direct children of assetPath.
     */
    public boolean hasAsset(String assetPath, String assetName) throws IOException {
        return Arrays.asList(mAssetManager.list(assetPath)).contains(assetName);
    }

    private boolean createDirectory(String path) {
        return new File(path).mkdirs();
    }

    private String[] getAssetList(String assetPath) throws IOException {
        return mAssetManager.list(assetPath);
    }

    /**
     * An empty asset directory also lists nothing, so it takes the file branch in store.
     */
    private boolean isAssetDirectory(String assetPath) throws IOException {
        // Note: an asset file has no children, so any listed entries mean a directory
        return getAssetList(assetPath).length > 0;
    }

    private void storeAssetDirectory(String assetPath, String destinationPath) throws IOException {
        // mkdirs returns false when the directory already exists, so the destination directory
        // must not exist beforehand or the copy fails with an IOException.
        if (!createDirectory(destinationPath)) {
            throw new IOException("Unable to create " + destinationPath);
        }

        // Example: copying asset folder client-cert holding a.p12 to /x/client-cert creates
        // /x/client-cert, then calls store on client-cert/a.p12 and /x/client-cert/a.p12.
        for (String entry : getAssetList(assetPath)) {
            String newAssetPath = assetPath + File.separator + entry;
            String newDestinationPath = destinationPath + File.separator + entry;
            store(newAssetPath, newDestinationPath);
        }
    }

    private void storeAssetFile(String assetPath, String destinationPath) throws IOException {
        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            inputStream = new BufferedInputStream(mAssetManager.open(assetPath), BUFFER_SIZE);
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationPath), BUFFER_SIZE);

            int size;
            // read returns -1 at end of stream; each pass writes only the size bytes actually
            // read, which may be fewer than the buffer holds.
            while ((size = inputStream.read(mBuffer)) != -1) {
                outputStream.write(mBuffer, 0, size);
            }

            outputStream.flush();
        } finally {
            // Closes whichever streams were opened, even when the copy throws.
            if (outputStream != null) {
                outputStream.close();
            }

            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    public interface Callback {
        void onStoreAsset(String assetPath, String destinationPath);
    }
}
