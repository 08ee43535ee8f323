/*
 * Builds its view in code from the JPEG files in the app's external pictures folder. When there
 * are none, or the folder can't be listed, it returns a white text view with no_photos. Otherwise
 * it sorts the files newest first and shows them in a three-column grid whose adapter decodes each
 * file at reduced size for its cell.
 */
package com.fenbevio.mirror.pocketmirror.ui.folder;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.o;

import com.fenbevio.mirror.pocketmirror.R;

import java.io.File;
import java.util.Arrays;

// My photos: the saved JPEGs, newest first.
public class FolderFragment extends o {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // listFiles returns null when the path is not a readable directory, and the next check
        // treats that like an empty folder.
        File[] photos = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".jpg"));
        if (photos == null || photos.length == 0) {
            TextView empty = new TextView(context);
            empty.setText(R.string.no_photos);
            empty.setBackgroundColor(Color.WHITE);
            return empty;
        }
        // Compares b before a, so larger lastModified times come first: for times 5 and 9, the
        // file at 9 fills cell 0.
        Arrays.sort(photos, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        GridView grid = new GridView(context);
        grid.setNumColumns(3);
        grid.setBackgroundColor(Color.BLACK);
        grid.setAdapter(new ArrayAdapter<File>(context, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(context);
                image.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 keeps a quarter of each side, so a 640×480 photo decodes as
                // 160×120, enough for a 300-pixel-high cell.
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                return image;
            }
        });
        return grid;
    }
}
