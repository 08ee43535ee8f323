/*
 * Runtime permissions that BaseActivity checks and requests at every creation.
 */
package permission;

import android.Manifest;

public final class Permissions {

    public static final String[] REQUIRED = {Manifest.permission.CAMERA};
}
