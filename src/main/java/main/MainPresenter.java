/*
 * Actions on a captured bitmap: keep it or send it.
 */
package main;

import android.graphics.Bitmap;

public interface MainPresenter {

    void saveImage(Bitmap bitmap);

    void shareImage(Bitmap bitmap);
}
