/*
 * Writes bitmaps as JPEGs at quality 90 through one helper and reports the outcome through
 * MainView toasts. Saving creates a new time-stamped file in the external pictures folder. Sharing
 * overwrites one file in the external cache and offers it through a send chooser. Any exception,
 * such as a missing bitmap, is caught and shown as an error toast instead of being thrown.
 */
package main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import base.BasePresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainPresenterImpl extends BasePresenter implements MainPresenter {

    private final Context context;
    private final MainView view;

    public MainPresenterImpl(Context context, MainView view) {
        this.context = context;
        this.view = view;
    }

    // Saves into the photos folder, which My photos lists.
    @Override
    public void saveImage(Bitmap bitmap) {
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The name comes from the current time in milliseconds, so two saves in the same
            // millisecond write the same file.
            File file = write(bitmap, new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg"));
            view.showToast("Saved", file.getPath());
        } catch (Exception e) {
            view.showToast("Error", "Can't save the photo: " + e);
        }
    }

    @Override
    public void shareImage(Bitmap bitmap) {
        try {
            // The name is always the same, so each share replaces the previous file.
            File file = write(bitmap, new File(context.getExternalCacheDir(), "share.jpg"));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            context.startActivity(Intent.createChooser(share, "Share photo"));
        } catch (Exception e) {
            view.showToast("Error", "Can't share the photo: " + e);
        }
    }

    private static File write(Bitmap bitmap, File file) throws IOException {
        // Creates the folder if it is missing; the result is ignored, and a folder that can't be
        // made fails when the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("JPEG encoding failed");
            }
        }
        return file;
    }
}
