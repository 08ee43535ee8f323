/*
 * What a presenter may ask of the screen it drives.
 */
package main;

import android.net.Uri;

public interface MainView {

    void openLink(Uri uri);

    void showToast(String text, String message);
}
