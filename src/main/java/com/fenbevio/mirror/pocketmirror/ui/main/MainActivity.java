/*
 * Runs a camera-based mirror screen: it opens the front-facing camera on resume, shows its live
 * preview, and lets zoom, exposure, a light overlay and a freeze mode be driven by seek bars,
 * swipes, taps and the volume keys. NV21 buffers passed to processPreviewFrame are converted to
 * ARGB, rotated, mirrored and center-cropped for digital zoom, then kept as lastFrame for saving
 * or sharing through the presenter. The previewRunning flag is the shared state that switches
 * between live and frozen modes, deciding which controls are visible and what capture and back
 * presses do. At start-up it also listens to a database node whose fields feed the exit dialog
 * chosen in onBackPressed. onResume reacquires the camera and rebuilds the preview while onStop
 * releases it, so the two must stay paired.
 */
package com.fenbevio.mirror.pocketmirror.ui.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.c0_2;
import androidx.fragment.app.c1;

import butterknife.BindView;
import butterknife.OnClick;

import ads.AdsLoader;
import base.BaseActivity;
import base.BasePresenter;

import com.flask.colorpicker.ColorPickerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenbevio.mirror.pocketmirror.App;
import com.fenbevio.mirror.pocketmirror.R;
import com.fenbevio.mirror.pocketmirror.receiver.User;
import com.fenbevio.mirror.pocketmirror.ui.folder.FolderFragment;
import com.fenbevio.mirror.pocketmirror.ui.use.HowToUseActivity;
import com.fenbevio.mirror.pocketmirror.view.VerticalSeekBar;

import gesture.SwipeTouchListener;

import h5.rp;

import h8.c_2;
import h8.f_2;
import h8.g_2;

import i7.d_2;

import j3.j_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import m8.i_2;
import m8.k0_2;
import m8.l_2;
import m8.n0_2;
import m8.s_2;

import main.CaptureCallback;
import main.FreezeCallback;
import main.MainPresenter;
import main.MainPresenterImpl;
import main.MainView;

import p8.h_2;

import permission.Permissions;

import r8.k_2;

import util.FragmentUtils;
import util.LinkUtils;

import widget.CameraPreview;

@SuppressWarnings({"deprecation", "unused"})
public class MainActivity extends BaseActivity implements MainView {

    @BindView(R.id.cameraImage)
    public ImageView cameraImage;
    @BindView(R.id.controlsLayout)
    public View controlsLayout;
    @BindView(R.id.drawerLayout)
    public DrawerLayout drawerLayout;
    @BindView(R.id.exposureImage)
    public ImageView exposureImage;
    @BindView(R.id.exposureSeekBar)
    public VerticalSeekBar exposureSeekBar;
    @BindView(R.id.featureFreeze)
    public LinearLayout featureFreeze;
    @BindView(R.id.featureMain)
    public LinearLayout featureMain;
    @BindView(R.id.freezeClose)
    public ImageView freezeClose;
    @BindView(R.id.freezeImage)
    public ImageView freezeImage;
    @BindView(R.id.freezeSave)
    public ImageView freezeSave;
    @BindView(R.id.freezeShare)
    public ImageView freezeShare;
    @BindView(R.id.lightFrame)
    public ImageView lightFrame;
    @BindView(R.id.lightImage)
    public ImageView lightImage;
    @BindView(R.id.mainContainerNoToolbar)
    public FrameLayout mainContainerNoToolbar;
    @BindView(R.id.mainLayout)
    public RelativeLayout mainLayout;
    @BindView(R.id.menuImage)
    public ImageView menuImage;
    @BindView(R.id.previewLayout)
    public RelativeLayout previewLayout;
    @BindView(R.id.zoomImage)
    public ImageView zoomImage;
    @BindView(R.id.zoomSeekBar)
    public VerticalSeekBar zoomSeekBar;
    // Reset to -1 by onResume unless it already holds 1; no other value is written to it in this
    // class.
    public int brightnessState = -1;
    // Filled by the value listener in initialize and read by the exit dialog in onBackPressed;
    // they stay null until a snapshot with at least one child arrives.
    public String userName, userDesc, userImage, userScreen, userLink;
    public CameraPreview preview;
    // Cleared and removed from mainLayout when toggleFreeze leaves frozen mode.
    public j_2 frozenImage;
    // Opened in onResume and released and set to null in onStop; stays null when opening fails, so
    // callers either check it or rely on their catch blocks.
    public Camera camera;
    public int cameraCount;
    // Index passed to Camera.open: the last front-facing index found by the scan in onResume, then
    // overridden by the camera_in_use preference.
    public int cameraId = 0;
    public boolean controlsShown = true;
    public int exposureLevel = 0;
    // Starts at 30, but onResume sets it to 0 before the preview is used.
    public int zoomLevel = 30;
    public boolean lightOn = false;
    public SwipeTouchListener touchListener;
    // Latest processed frame; processPreviewFrame recycles the previous bitmap on every call, so
    // nothing may hold on to it across frames.
    public Bitmap lastFrame = null;
    // True during live preview, false while frozen; toggleFreeze flips it and most input handlers
    // branch on it.
    public boolean previewRunning = true;
    // Written by setZoom only when the camera lacks hardware zoom; kept within 0 to 8 by the seek
    // bar max and onKeyDown, and turned into a crop scale of 1 + digitalZoom / 2.
    public float digitalZoom = 0.0F;
    public boolean rateDialogEnabled = true;
    public FrameLayout adsContainer;
    public FrameLayout adsGroup;
    // Compared with 26 in onBackPressed; while it is null the back press takes the plain
    // rate-dialog path.
    public Integer userNumber;

    @Override
    public BasePresenter createPresenter() {
        return new MainPresenterImpl(this, this);
    }

    @Override
    public void initialize(Bundle savedInstanceState) {
        // Tints the controls from the saved colour first; previewRunning starts true, so a saved 0
        // makes this return without tinting.
        applyColorTheme();
        g4.b_2 onInitializationCompleteListener = new g4.b_2() {
            @Override
            public void a(g4.a_2 initializationStatus) {
            }
        };
        rp.b().d(this, null, onInitializationCompleteListener);
        FirebaseAnalytics.getInstance(this);

        // Counts app opens in the "mirror" preferences file; apply() writes the new count
        // asynchronously.
        SharedPreferences my_data = getSharedPreferences("mirror", Context.MODE_PRIVATE);
        int appCount = my_data.getInt("openAppCount", 0);
        appCount++;
        my_data.edit().putInt("openAppCount", appCount).apply();


        adsContainer = findViewById(R.id.adsContainer);
        adsGroup = findViewById(R.id.adsGroup);
        AdsLoader.load(this, adsContainer, adsGroup);

        //get data from firebase
        d_2 firebaseApp = d_2.c();
        firebaseApp.b();
        // A configured database URL takes precedence; only when it is null is a URL built from
        // c.g, and a null c.g aborts start-up with c_2.
        String firebaseDatabaseUrl = firebaseApp.c.c;
        if (firebaseDatabaseUrl == null) {
            firebaseApp.b();
            if (firebaseApp.c.g == null) {
                throw new c_2("Failed to get FirebaseDatabase instance: " + "Can't determine Firebase Database URL. Be sure to include a Project ID " + "in your configuration.");
            }
            firebaseApp.b();
            // The fallback URL is c.g followed by a fixed default-rtdb host suffix.
            firebaseDatabaseUrl = "https://" + firebaseApp.c.g + "-default-rtdb.firebaseio.com";
        }
        f_2 database;
        // The lookup runs under the class lock of f_2, so concurrent callers do not interleave the
        // component and URL steps.
        synchronized (f_2.class) {
            if (TextUtils.isEmpty(firebaseDatabaseUrl)) {
                throw new c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            firebaseApp.b();
            g_2 component = (g_2) firebaseApp.d.b(g_2.class);
            y4.m.i(component, "Firebase Database component is not present.");
            p8.d_2 parsedUrl = h_2.c(firebaseDatabaseUrl);
            // A URL that carries any path after the root, such as one ending in /users, is
            // rejected with c_2 before a database is requested.
            if (!parsedUrl.b.isEmpty()) {
                throw new c_2("Specified Database URL '" + firebaseDatabaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            database = component.a(parsedUrl.a);
        }
        // Builds database.c lazily; the lock on the database object keeps two threads from both
        // creating it.
        synchronized (database) {
            if (database.c == null) {
                database.c = s_2.a(database.b, database.a, database);
            }
        }

        l_2 repo = database.c;
        i_2 rootPath = i_2.x;
        // Child node read at start-up; the null check and the validation call chosen by whether
        // the root is empty both run before the path is built.
        String childName = "app26";
        Objects.requireNonNull(childName, "Can't pass null for argument 'pathString' in child()");
        if (rootPath.isEmpty()) {
            p8.i_2.b(childName);
        } else {
            p8.i_2.a(childName);
        }
        // Appends the child to the root path and pairs it with the repo in a query.
        i_2 childPath = rootPath.q(new i_2(childName));
        h8.m query = new h8.d_2(repo, childPath);

        h8.o valueListener = new h8.o() {
            @Override
            public void a(h8.a_2 snapshot) {
                // Each child overwrites the same fields, so with several children the last one
                // wins and an empty snapshot leaves the fields as they were.
                for (u8.m child : snapshot.a) {
                    User user = q8.a_2.b(new h8.a_2(snapshot.b.a(child.a.u), u8.i_2.e(child.b)).a.u.getValue(), User.class);
                    userName = user.getName();
                    userDesc = user.getDes();
                    userImage = user.getImage();
                    userScreen = user.getScreen();
                    userLink = user.getLink();
                    userNumber = user.getNumber();
                }
            }

            // The error callback is empty, so the user fields keep whatever values they had.
            @Override
            public void b(h8.b_2 error) {
            }
        };

        // The registration is indexed in manager.a under itself and, when registration.f.b() is
        // false, also under a second key built from k_2.a; manager is the static n0_2.b, so the
        // map is guarded by its own lock.
        k0_2 registration = new k0_2(query.a, new h8.j_2(query, valueListener), new k_2(query.b, query.c));
        n0_2 manager = n0_2.b;
        synchronized (manager.a) {
            List<m8.g_2> list = manager.a.get(registration);
            if (list == null) {
                list = new ArrayList<>();
                manager.a.put(registration, list);
            }
            list.add(registration);
            if (!registration.f.b()) {
                k_2 defaultSpec = k_2.a(registration.f.a);
                k0_2 defaultRegistration = new k0_2(registration.d, registration.e, defaultSpec);
                List<m8.g_2> list2 = manager.a.get(defaultRegistration);
                if (list2 == null) {
                    list2 = new ArrayList<>();
                    manager.a.put(defaultRegistration, list2);
                }
                list2.add(registration);
            }
            // Marking the registration and binding it to the manager happen inside the same lock
            // that indexed it, so no other thread sees a half-registered entry.
            registration.c = true;
            h_2.b(!registration.g(), "");
            h_2.b(registration.b == null, "");
            registration.b = manager;
        }
        // The registration is handed on last, after it has been fully indexed and bound.
        query.a.l(new h8.l_2(query, registration));
        //end get data from firebase
    }

    // Turns one NV21 preview buffer into lastFrame at the camera's preview size; when the rotation
    // preference maps to a non-zero angle it also rotates, mirrors and crops for digital zoom, and
    // with save true the result goes to the presenter's saveImage.
    public final void processPreviewFrame(byte[] yuv, Camera camera, boolean save) {
        // The old frame is recycled before its replacement exists, so any earlier reference to
        // lastFrame becomes unusable from here on.
        if (lastFrame != null) {
            lastFrame.recycle();
        }
        int rotation = getRotation();

        // Rotation 1 maps to 270 degrees, 3 to 90 and 0 to 180; any other value, such as 2, leaves
        // degrees at 0, which also skips the mirror and zoom crop below.
        int degrees = 0;
        switch (rotation) {
            case 1:
                degrees = 270;
                break;
            case 3:
                degrees = 90;
                break;
            case 0:
                degrees = 180;
                break;
            default:
                break;
        }

        Camera.Size previewsize = camera.getParameters().getPreviewSize();
        int width = previewsize.width;
        int height = previewsize.height;
        // frameSize counts luma bytes: a 640 by 480 preview gives 307200, and the interleaved
        // chroma bytes start at that offset.
        int frameSize = width * height;
        int[] rgbData = new int[frameSize];
        // NV21 to ARGB conversion; a short or missing buffer leaves the frame empty
        if (yuv != null && yuv.length >= frameSize) {
            // u and v persist across columns: they are reloaded on even columns and reused on the
            // following odd column, since each chroma pair covers two pixels across and two rows
            // down.
            int u = 0;
            int v = 0;
            for (int row = 0; row < height; row++) {
                int index = row * width;
                // halfRow selects the chroma row, so rows 2 and 3 both read chroma row 1.
                int halfRow = row >> 1;
                for (int col = 0; col < width; col++) {
                    // Java bytes are signed, so a luma byte read as -1 is corrected to 255.
                    int y = yuv[index];
                    if (y < 0) {
                        y += 256;
                    }
                    if ((col & 1) != 1) {
                        // At width 640, row 3 and column 4 give halfRow 1 and uvIndex = 4 + 640 +
                        // frameSize; V is read there and U from the next byte.
                        int uvIndex = (col >> 1) * 2 + (halfRow * width + frameSize);
                        v = yuv[uvIndex];
                        // Recentres the signed byte around zero: a stored 144 reads as -112 and
                        // becomes 16, which is 144 minus 128, while a stored 100 becomes -28.
                        if (v < 0) {
                            v += 128;
                        } else {
                            v -= 128;
                        }
                        u = yuv[uvIndex + 1];
                        if (u < 0) {
                            u += 128;
                        } else {
                            u -= 128;
                        }
                    }
                    // Each channel is a sum of right-shifted terms standing in for a fixed weight;
                    // red, for example, adds v times 1 + 1/2 + 1/4 + 1/64, about 1.77, and every
                    // channel is clamped to 0..255.
                    int blue = y + u + (u >> 2) + (u >> 3) + (u >> 5);
                    if (blue < 0) {
                        blue = 0;
                    } else if (blue > 255) {
                        blue = 255;
                    }
                    int green = y - (v >> 2) + (v >> 4) + (v >> 5) - (u >> 1) + (u >> 3) + (u >> 4) + (u >> 5);
                    if (green < 0) {
                        green = 0;
                    } else if (green > 255) {
                        green = 255;
                    }
                    int red = y + v + (v >> 1) + (v >> 2) + (v >> 6);
                    if (red < 0) {
                        red = 0;
                    } else if (red > 255) {
                        red = 255;
                    }
                    // Packs opaque ARGB with alpha 0xff on top, then red, green and blue; red 255,
                    // green 128 and blue 0 give 0xffff8000.
                    rgbData[index] = (red << 16) + 0xff000000 + (green << 8) + blue;
                    index++;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(rgbData, width, height, Bitmap.Config.ARGB_8888);

        // Digital zoom 0 gives scale 1 (no crop), 2 gives 2, and 8 gives 5.
        float scale = 1 + digitalZoom / 2;

        if (degrees != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Rotation is about the bitmap centre and is followed by a horizontal flip, x scaled
            // by -1.
            m.postRotate(degrees, ((float) bitmap.getWidth()) / 2, ((float) bitmap.getHeight()) / 2);
            m.postScale(-1, 1);
            // The crop keeps the centred 1/scale part: at 640 by 480 with scale 2 it takes 320 by
            // 240 starting at (160, 120), and the matrix is applied to that crop.
            int scaledWidth = (int) (bitmap.getWidth() / scale);
            int scaledHeight = (int) (bitmap.getHeight() / scale);
            Bitmap cropped = Bitmap.createBitmap(bitmap,
                    (bitmap.getWidth() - scaledWidth) / 2,
                    (bitmap.getHeight() - scaledHeight) / 2,
                    scaledWidth,
                    scaledHeight,
                    m, true);
            // createBitmap can return the source itself when nothing changes, so the source is
            // recycled only when a different bitmap came back.
            if (bitmap != cropped) {
                bitmap.recycle();
                bitmap = cropped;
            }
        }

        lastFrame = bitmap;
        if (save) {
            ((MainPresenter) presenter).saveImage(bitmap);
        }
    }

    // Going frozen clears previewRunning, asks for one more preview frame through FreezeCallback
    // and swaps to the freeze controls; going live clears and detaches frozenImage, restores the
    // swipe listener and restarts the preview. Any exception ends in an error toast.
    public final void toggleFreeze() {
        showControls();
        try {
            if (previewRunning) {
                previewRunning = false;
                // previewRunning is cleared first, so the updateVisibility call below switches to
                // the freeze bar.
                camera.setOneShotPreviewCallback(new FreezeCallback(this));
                updateVisibility();
                return;
            }
            frozenImage.setImageBitmap(null);
            mainLayout.removeView(frozenImage);
            // Puts back the swipe listener built in setupListeners.
            controlsLayout.setOnTouchListener(touchListener);
            // Must be set before resumePreview, which does nothing while previewRunning is false.
            previewRunning = true;
            resumePreview();
        } catch (Exception unused) {
            Toast.makeText(this, "Error. Please report.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        boolean backHandled = false;
        // When t().J() reports at least 1, the press goes to the object t() returns and counts as
        // handled.
        if (t().J() >= 1) {
            c0_2 fragmentManager = t();
            fragmentManager.A(fragmentManager.new n_2(null, -1, 0), false);
            backHandled = true;
        } else if (mainContainerNoToolbar.getChildCount() > 0) {
            backHandled = true;
            mainContainerNoToolbar.removeAllViews();
        }
        if (!backHandled) {
            // A frozen preview is unfrozen rather than the activity being closed.
            if (!previewRunning) {
                toggleFreeze();
            } else {
                try {
                    // The rate dialog is on unless "check_first1" in the "my_data" file is false,
                    // and any read error also turns it on; this is a different file from the
                    // "mirror" counter in initialize.
                    SharedPreferences ratePrefs = getSharedPreferences("my_data", Context.MODE_PRIVATE);
                    rateDialogEnabled = ratePrefs.getBoolean("check_first1", true);
                } catch (Exception e) {
                    rateDialogEnabled = true;
                }

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                // With no active network the activity finishes at once, skipping both dialogs.
                if (activeNetwork != null) {
                    if (userNumber != null) {
                        // Value 26 leads to the promotion dialog, but only when no installed
                        // package is named userLink; other values reach the rate dialog or finish
                        // directly.
                        if (userNumber == 26) {
                            String appPackageName = userLink;
                            PackageManager pm = getPackageManager();
                            boolean app_installed = false;
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // absent, which is how installation is detected.
                                pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
                                app_installed = true;
                            } catch (PackageManager.NameNotFoundException e) {
                                app_installed = false;
                            }
                            if (!app_installed) {
                                LayoutInflater factory = LayoutInflater.from(this);
                                final View exitDialogView = factory.inflate(R.layout.exit_dialog, null);
                                final Dialog exitDialog = new Dialog(this, R.style.CustomAlertDialog);
                                exitDialog.setContentView(exitDialogView);
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(exitDialog.getWindow().getAttributes());
                                // The dialog is 80% of the screen width: on a 1080-pixel-wide
                                // display, 864 pixels.
                                lp.width = (int) (getResources().getDisplayMetrics().widthPixels * (0.8));
                                exitDialog.getWindow().setAttributes(lp);
                                // Back can dismiss the dialog but a touch outside cannot;
                                // dismissing it leaves the activity open.
                                exitDialog.setCancelable(true);
                                exitDialog.setCanceledOnTouchOutside(false);
                                ImageView ad_app_icon = exitDialogView.findViewById(R.id.ad_app_icon);
                                ImageView ad_image = exitDialogView.findViewById(R.id.ad_image);
                                TextView ad_headline = exitDialogView.findViewById(R.id.ad_headline);
                                TextView ad_body = exitDialogView.findViewById(R.id.ad_body);
                                Button btnDown = exitDialogView.findViewById(R.id.btndown);
                                Button btnExit = exitDialogView.findViewById(R.id.btnexit);

                                ya.s_2.d().e(userImage).a(ad_app_icon, null);
                                ya.s_2.d().e(userScreen).a(ad_image, null);
                                ad_headline.setText(userName);
                                ad_body.setText(userDesc);
                                btnDown.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            // Opens userLink as a view intent; a null or unusable
                                            // link ends in the catch and is only logged.
                                            i.setData(Uri.parse(userLink));
                                            startActivity(i);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                btnExit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Closes the activity first, then takes the dialog down so
                                        // its window does not outlive the activity.
                                        finish();
                                        exitDialog.dismiss();
                                    }
                                });
                                exitDialog.show();
                            } else {
                                // Same rate-or-finish path as the branches below.
                                if (rateDialogEnabled) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                                    builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                // Tries the store app's market scheme first and
                                                // falls back to the web store page when no activity
                                                // handles it; the activity finishes afterwards
                                                // either way.
                                                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(goToMarket);
                                            } catch (ActivityNotFoundException e) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                            }
                                            finish();
                                        }
                                    });
                                    builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                    // Cancelling without pressing a button leaves the activity
                                    // running.
                                    builder.setCancelable(true);
                                    builder.show();
                                } else {
                                    finish();
                                }
                            }
                        } else {
                            // Rate dialog for userNumber values other than 26.
                            if (rateDialogEnabled) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                                builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(goToMarket);
                                        } catch (ActivityNotFoundException e) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                        }
                                        finish();
                                    }
                                });
                                builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                });
                                builder.setCancelable(true);
                                builder.show();
                            } else {
                                finish();
                            }
                        }
                    } else {
                        // Rate dialog used while userNumber is still null.
                        if (rateDialogEnabled) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setMessage(getResources().getString(R.string.ad_exit_rate_msg));
                            builder.setPositiveButton(getResources().getString(R.string.ad_exit_rate_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(goToMarket);
                                    } catch (ActivityNotFoundException e) {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                                    }
                                    finish();
                                }
                            });
                            builder.setNegativeButton(getResources().getString(R.string.ad_exit_rate_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                            builder.setCancelable(true);
                            builder.show();
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        }
    }

    // Dispatches the drawer menu buttons by view id; every case except privacy, feedback and share
    // returns before the end of the method.
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.btnRate, R.id.btnPrivacy, R.id.btnFeedback, R.id.btnShareApp, R.id.btnlikeFb, R.id.btnMoreApp, R.id.btnColors,
            R.id.btnHowToUse, R.id.btnMyPhoto})
    public void onMenuClicked(View view) {
        String appName;
        String message;
        switch (view.getId()) {
            case R.id.btnRate:
                String appPackageName = getPackageName();
                try {
                    // Store app scheme first, web page on ActivityNotFoundException; both branches
                    // return.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }
            case R.id.btnPrivacy:
                String url = "https://privacy.example/policy";
                Uri link = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, link));
                break;
            case R.id.btnFeedback:
                // Opens a mail chooser addressed to the support address with the app name as
                // subject; with no handler the exception is swallowed and nothing is shown.
                Intent i = new Intent(Intent.ACTION_SENDTO);
                i.setType("message/rfc822");
                i.setData(Uri.parse("mailto:"));
                String subject = getString(R.string.app_name);
                String text = getString(R.string.hello);
                i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, subject);
                i.putExtra(Intent.EXTRA_TEXT, text);
                try {
                    startActivity(Intent.createChooser(i, "Send mail..."));
                } catch (ActivityNotFoundException ignored) {
                }
                break;
            case R.id.btnShareApp:
                appName = getString(R.string.app_name);
                // share_message is formatted with the app name and the package name.
                message = getString(R.string.share_message, getString(R.string.app_name), getPackageName());
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                    // NEW_TASK together with MULTIPLE_TASK starts the share target in a task of
                    // its own.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(shareIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.error_share), Toast.LENGTH_SHORT)
                            .show();
                    break;
                }
                break;
            case R.id.btnlikeFb:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Opens whatever URL LinkUtils.getFacebookPageUrl returns for the page address
                    // and id; failures are only logged.
                    intent.setData(Uri.parse(LinkUtils.getFacebookPageUrl(this, "https://social.example/studio-page/", "0000000000000000")));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.btnMoreApp:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(
                                    "market://search?q=pub:Example+Studio")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
                }
                return;
            case R.id.btnColors:
                final View colorsView = LayoutInflater.from(this).inflate(R.layout.layout_colors, null);
                ColorPickerView pickerView = colorsView.findViewById(R.id.color_picker_view);
                new AlertDialog.Builder(this)
                        .setView(colorsView)
                        .setTitle(R.string.colors)
                        .setPositiveButton(getString(android.R.string.ok), (dialog, which) -> {
                            int selectedColor = pickerView.getSelectedColor();
                            prefs().put("colors", selectedColor);
                            applyColorTheme();
                        })
                        .setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.dismiss())
                        .create()
                        .show();
                return;
            case R.id.btnHowToUse:
                startActivity(new Intent(this, HowToUseActivity.class));
                return;
            case R.id.btnMyPhoto:
                // Throws IllegalArgumentException when d(Gravity.START) finds no view, the same
                // check menuImage uses.
                View drawerView = drawerLayout.d(Gravity.START);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(Gravity.START));
                }
                drawerLayout.b(drawerView, true);
                FolderFragment folderFragment = new FolderFragment();
                Bundle bundle = new Bundle();
                folderFragment.n0(bundle);
                try {
                    // Any fragment tagged with FolderFragment's simple class name is removed
                    // first; the new one is given mainContainerNoToolbar's id and that same tag.
                    FragmentUtils.removeByTag(this, FolderFragment.class.getSimpleName());
                    androidx.fragment.app.o currentFragment = FragmentUtils.getCurrentFragment(this);
                    // If a FolderFragment is still current, the new instance is dropped.
                    if (currentFragment != null && currentFragment.getClass().getSimpleName().equals(FolderFragment.class.getSimpleName())) {
                        return;
                    } else {
                        c0_2 fm = t();
                        androidx.fragment.app.b_2 ft = new androidx.fragment.app.b_2(fm);
                        ft.j(R.id.mainContainerNoToolbar, folderFragment, FolderFragment.class.getSimpleName(), 2);
                        ft.h();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
        // Reached only from the privacy, feedback and share cases, which break instead of
        // returning.
        App.instance.session.menuUsed = true;
    }

    // Rebuilds the camera screen on every resume, but only when each permission in
    // Permissions.REQUIRED is granted on API 23 and above; otherwise none of this runs and camera
    // stays as onStop left it.
    @Override
    public void onResume() {
        super.onResume();
        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : Permissions.REQUIRED) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        if (hasPermissions) {
            if (prefs().get("set_brightness", true)) {
                try {
                    // Keeps a brightnessState of 1 and resets any other value to -1.
                    if (brightnessState != 1) {
                        brightnessState = -1;
                    }
                    Window mywindow = getWindow();
                    WindowManager.LayoutParams lp = mywindow.getAttributes();
                    // 1.0 sets this window to full brightness regardless of the system setting,
                    // while "set_brightness" is on, as it is by default.
                    lp.screenBrightness = 1.0F;
                    mywindow.setAttributes(lp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cameraCount = Camera.getNumberOfCameras();
            boolean front = false;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // Scans every camera and keeps the highest front-facing index; with none, cameraId
            // keeps its previous value.
            for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
                Camera.getCameraInfo(camIdx, cameraInfo);
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    cameraId = camIdx;
                    front = true;
                }
            }
            int msg_shown = prefs().get("no_front_camera_msg_shown", 0);
            // Shown once: only on a device whose single camera is not front-facing, after which
            // the flag is stored as 1.
            if (!front && cameraCount == 1 && msg_shown == 0) {
                prefs().put("no_front_camera_msg_shown", 1);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.no_front_cam)
                        .setNeutralButton(R.string.close, null);
                builder.create().show();
            }
            try {
                // A saved "camera_in_use" overrides the scan; a non-numeric value or a failed open
                // lands in the catch, shows the toast and leaves camera unchanged.
                cameraId = Integer.parseInt(prefs().get("camera_in_use", String.valueOf(cameraId)));
                camera = Camera.open(cameraId);
            } catch (Exception cameraException) {
                Toast.makeText(this, "Failed to access camera. Please try again, or reboot your device.",
                        Toast.LENGTH_LONG).show();
            }


            // A fresh CameraPreview replaces whatever previewLayout held, inserted at index 0 so
            // any later children draw above it.
            preview = new CameraPreview(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            previewLayout.removeAllViews();
            previewLayout.addView(preview, 0, lp);
            int rotation = getRotation();
            // Rotation preference 1 turns the view by 90 degrees, 2 by 180, and so on.
            preview.setRotation(rotation * 90);
            preview.setCamera(camera);
            preview.setActivity(this);

            // The bar's maximum is the hardware maximum zoom, or 8 for digital zoom, the same cap
            // onKeyDown uses.
            if (camera != null && camera.getParameters().isZoomSupported()) {
                zoomSeekBar.setMax(camera.getParameters().getMaxZoom());
                zoomLevel = Math.min(camera.getParameters().getMaxZoom(), zoomLevel);
            } else {
                zoomSeekBar.setMax(8);
                zoomLevel = Math.min(8, zoomLevel);
            }
            // Each resume restarts zoom at 0, pushing it to the camera and to the seek bar.
            zoomLevel = 0;
            setZoom(0);
            zoomSeekBar.setProgress(zoomLevel);

            // Set up only when both limits are non-zero; the range spans both sides, so a minimum
            // of -12 and maximum of 12 give max 24 and progress 12 for level 0.
            if (camera != null && camera.getParameters().getMinExposureCompensation() != 0 && camera.getParameters().getMaxExposureCompensation() != 0) {
                exposureSeekBar.setMax(Math.abs(camera.getParameters().getMinExposureCompensation()) + camera.getParameters().getMaxExposureCompensation());

                exposureLevel = 0;
                setExposure(0);
                exposureSeekBar.setProgress(Math.abs(camera.getParameters().getMinExposureCompensation()) + exposureLevel);
            }
            // Controls start faded out once setup is done.
            hideControls();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.freezeClose, R.id.freezeImage, R.id.cameraImage, R.id.freezeSave, R.id.freezeShare, R.id.lightImage, R.id.menuImage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.freezeClose:
            case R.id.freezeImage:
                toggleFreeze();
                break;
            case R.id.cameraImage:
                // Capturing while the preview runs waits for the next preview frame, and does
                // nothing when the camera failed to open. While frozen, the already processed
                // lastFrame is saved instead.
                if (previewRunning) {//not freeze
                    if (camera != null) {
                        camera.setOneShotPreviewCallback(new CaptureCallback(this));
                    }
                } else {//frozen
                    ((MainPresenter) presenter).saveImage(lastFrame);
                }
                break;
            // Saving from the freeze bar works like cameraImage above.
            case R.id.freezeSave:
                if (previewRunning) {//not freeze
                    if (camera != null) {
                        camera.setOneShotPreviewCallback(new CaptureCallback(this));
                    }
                } else {//frozen
                    ((MainPresenter) presenter).saveImage(lastFrame);
                }
                break;
            case R.id.freezeShare:
                ((MainPresenter) presenter).shareImage(lastFrame);
                break;
            case R.id.lightImage:
                toggleLight();
                break;
            case R.id.menuImage:
                View drawerView = drawerLayout.d(Gravity.START);
                if (drawerView == null) {
                    throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(Gravity.START));
                }
                // Uses the same start-gravity lookup and null check as the btnMyPhoto case.
                drawerLayout.o(drawerView, true);
                break;
        }
    }

    // Ties the zoom and exposure seek bars to the camera and puts a swipe listener on
    // controlsLayout that steps those bars, so swipes, volume keys and drags all reach the camera
    // through the seek bar listeners.
    @Override
    public void setupListeners() {
        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // SeekBar also reports setProgress calls made in code, so swipes and the volume keys
            // change zoom through this path too.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                showControls();
                setZoom(progress);
            }
        });
        exposureSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset by the minimum: with a minimum of -12, progress 15 sets
                // compensation +3 and progress 0 sets -12.
                if (camera != null && camera.getParameters() != null) {
                    showControls();
                    int abs = Math.abs(camera.getParameters().getMinExposureCompensation());
                    setExposure(progress - abs);
                }
            }
        });
        touchListener = new SwipeTouchListener(this) {
            @Override
            public void onSwipe(int direction, float velocity) {
                Log.d("MainActivity", c1.d(direction) + " - " + velocity);
                // Swipes are ignored while frozen.
                if (!previewRunning) {
                    return;
                }
                // Codes 1 and 2 step exposure down and up by one, 3 and 4 step zoom up and down;
                // setProgress clamps at 0 and the bar's max, and other codes do nothing.
                switch (direction) {
                    case 1:
                        exposureSeekBar.setProgress(exposureSeekBar.getProgress() - 1);
                        break;
                    case 2:
                        exposureSeekBar.setProgress(exposureSeekBar.getProgress() + 1);
                        break;
                    case 3:
                        zoomSeekBar.setProgress(zoomSeekBar.getProgress() + 1);
                        break;
                    case 4:
                        zoomSeekBar.setProgress(zoomSeekBar.getProgress() - 1);
                        break;
                }
            }
        };
        controlsLayout.setOnTouchListener(touchListener);
    }

    // Tints the nine control icons and both seek bars' progress and thumb with the "colors"
    // preference, defaulting to -41595 when unset.
    public final void applyColorTheme() {
        int color = prefs().get("colors", -41595);
        // While frozen, a stored 0 becomes black with the light on and white otherwise; during
        // live preview 0 means no tint is applied and earlier tints stay.
        if (!previewRunning && color == 0) {
            color = lightOn ? Color.BLACK : Color.WHITE;
        }
        if (color == 0) {
            return;
        }
        menuImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        lightImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        freezeImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        exposureImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        zoomImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        cameraImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        freezeClose.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        freezeSave.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        freezeShare.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        exposureSeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        exposureSeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        zoomSeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        zoomSeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    // Flips lightOn and shows or hides lightFrame with the matching icon; updateVisibility and
    // applyColorTheme also read lightOn.
    public final void toggleLight() {
        showControls();
        lightOn = !lightOn;
        lightFrame.setVisibility(lightOn ? View.VISIBLE : View.GONE);
        lightImage.setImageResource(lightOn ? R.drawable.light_on : R.drawable.light);
    }

    // showControls acts only while controlsShown is false, and hideControls only while it is
    // true.
    public void showControls() {
        if (!controlsShown) {
            controlsShown = true;
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setStartOffset(0);
            animation.setDuration(300);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            // fillAfter keeps the final alpha once the 300 ms fade ends; without it the layout
            // would jump back.
            animationSet.setFillAfter(true);
            controlsLayout.post(() -> controlsLayout.startAnimation(animationSet));
            // Each show posts a hideControls call, so the controls fade again 5 seconds later
            // without user action.
            controlsLayout.postDelayed(() -> hideControls(), 5000);
        }
    }

    public void hideControls() {
        if (controlsShown) {
            controlsShown = false;
            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setStartOffset(0);
            animation.setDuration(1000);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(animation);
            // Only the drawn alpha changes, so controlsLayout keeps receiving touches and swipes
            // while faded out.
            animationSet.setFillAfter(true);
            controlsLayout.post(() -> controlsLayout.startAnimation(animationSet));
        }
    }

    // Reads "rotation" as a string preference; a missing value gives 1, and an unparsable one is
    // caught and also gives 1.
    public final int getRotation() {
        try {
            return Integer.parseInt(prefs().get("rotation", "1"));
        } catch (Exception e) {
            return 1;
        }
    }


    // exposureLevel and "exposure_level" are updated only after setParameters succeeds; with no
    // camera or a rejected value the toast shows and the old level stays.
    public void setExposure(int level) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setExposureCompensation(level);
            camera.setParameters(parameters);
            exposureLevel = level;
            prefs().put("exposure_level", level);
        } catch (Exception unused) {
            Toast.makeText(this, "Error. Please report.", Toast.LENGTH_LONG).show();
        }
    }

    // Uses hardware zoom when supported, otherwise stores the level in digitalZoom for the crop in
    // processPreviewFrame. A failed hardware setParameters is ignored and zoomLevel and
    // "zoom_level" are still updated; a null camera throws before that and shows the toast.
    public void setZoom(int level) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (camera.getParameters().isZoomSupported()) {
                try {
                    parameters.setZoom(level);
                    camera.setParameters(parameters);
                } catch (Exception ignored) {
                }
            } else {
                digitalZoom = level;
            }
            zoomLevel = level;
            prefs().put("zoom_level", level);
        } catch (Exception unused) {
            Toast.makeText(this, "Error. Please report.", Toast.LENGTH_LONG).show();
        }
    }

    // Restarts the camera preview, restores the freeze icon and the live controls; it does nothing
    // while frozen, so callers must set previewRunning first.
    public void resumePreview() {
        if (previewRunning) {
            camera.startPreview();
            ImageView mBtnFreeze = findViewById(R.id.freezeImage);
            mBtnFreeze.setImageResource(R.drawable.freeze);
            updateVisibility();
        }
    }

    // Live mode shows the main controls and hides the freeze bar; frozen mode makes the main
    // controls INVISIBLE, which keeps their layout space, and shows the freeze bar.
    public final void updateVisibility() {
        int mainVisibility = View.VISIBLE;
        int freezeVisibility = View.GONE;
        if (!previewRunning) {
            freezeVisibility = View.VISIBLE;
            mainVisibility = View.INVISIBLE;
        }
        featureMain.setVisibility(mainVisibility);
        featureFreeze.setVisibility(freezeVisibility);
        menuImage.setVisibility(mainVisibility);
        lightImage.setVisibility(mainVisibility);
        zoomSeekBar.setVisibility(mainVisibility);
        zoomImage.setVisibility(mainVisibility);
        exposureSeekBar.setVisibility(mainVisibility);
        exposureImage.setVisibility(mainVisibility);
        // lightFrame is forced visible when the light is on but is not hidden here; toggleLight
        // does that.
        if (lightOn) {
            lightFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openLink(Uri uri) {
        LinkUtils.openUri(this, uri);
    }

    @Override
    public void showToast(String text, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    // The title removal and the full-screen and keep-screen-on flags come before super.onCreate,
    // because requestWindowFeature has to run before any content view is set.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Volume keys step zoom by one instead of changing volume; other keys, or any key with no
    // camera, go to the default handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (camera == null || !(keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return super.onKeyDown(keyCode, event);
        }
        int zoom = 0;
        // Hardware zoom starts from the camera's current level and is clamped to 0..getMaxZoom;
        // digital zoom is clamped to 0..8, so at 8 volume up stays at 8.
        if (camera.getParameters().isZoomSupported()) {
            zoom = camera.getParameters().getZoom();
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                zoom = Math.min(zoom + 1, camera.getParameters().getMaxZoom());
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                zoom = Math.max(zoom - 1, 0);
            }
        } else {
            zoom = (int) digitalZoom;
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                zoom = Math.min(zoom + 1, 8);
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                zoom = Math.max(zoom - 1, 0);
            }
        }
        // Moves the bar and also calls setZoom directly; returning true consumes the key.
        zoomSeekBar.setProgress(zoom);
        setZoom(zoom);
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unless "stop_cross_promotion" is set, every stop adds one to "promote_counter3".
        boolean stopCross = prefs().get("stop_cross_promotion", false);
        Log.v("MainActivity", "cross promotion disabled=" + stopCross);
        if (!stopCross) {
            int promote_counter = prefs().get("promote_counter3", 0);
            prefs().put("promote_counter3", promote_counter + 1);

        }
        // Releases the camera so onResume can open it again; the preview callback is cleared
        // first, and camera is set to null so the handlers above treat it as absent.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.lock();
            camera.release();
            camera = null;
        }
    }
}
