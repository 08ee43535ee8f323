package util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class LinkUtils {

    public static void openUri(Context context, Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // The page in the Facebook app when it is installed, else on the web.
    public static String getFacebookPageUrl(Context context, String pageUrl, String pageId) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return "fb://page/" + pageId;
        } catch (PackageManager.NameNotFoundException e) {
            return pageUrl;
        }
    }
}
