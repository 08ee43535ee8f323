/*
 * Robolectric tests that drive MainActivity end to end. Each test builds the activity with shadow
 * cameras of chosen facings, fires preview frames and touch, key and click events by hand, and
 * idles the main looper so that posted work runs. Together they check camera choice, zoom and
 * exposure controls, freezing, saving and sharing photos, the drawer menu's links, colour tinting,
 * the exit dialogs, lifecycle release and frame conversion. A local HTTP server serves the
 * database JSON for the cross-promotion tests.
 */
package com.fenbevio.mirror.pocketmirror;

import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbevio.mirror.pocketmirror.ui.main.MainActivity;
import com.fenbevio.mirror.pocketmirror.ui.use.HowToUseActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Message of the rate dialog that back shows when no promoted app applies.
     */
    private static final String RATE = "Do you like the mirror? Please rate it.";
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * The store link that both the rate button and the rate dialog open for this package.
     */
    private final String market = "market://details?id=" + app.getPackageName();
    /**
     * Kept so a test can drive lifecycle steps such as pause and stop after setup.
     */
    private ActivityController<MainActivity> controller;
    private HttpServer server;

    // One camera per facing given (0 back, 1 front); CAMERA is granted unless no camera is given.
    private MainActivity launch(int... facings) {
        for (int i = 0; i < facings.length; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facings[i];
            // Camera ids are the array positions, so launch(0, 1) gives the rear camera id 0 and
            // the front camera id 1.
            ShadowCamera.addCameraInfo(i, info);
        }
        if (facings.length > 0) {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        }
        // setup runs create, start, postCreate and resume and then makes the window visible; the
        // idle afterwards runs whatever those steps posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return idle(controller.get());
    }

    private static <T> T idle(T value) {
        // Robolectric's main looper is paused, so posted runnables and delayed fades wait until it
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
        return value;
    }

    private static void frame(MainActivity a) {
        // 640×480 in YUV 4:2:0 takes 1.5 bytes a pixel: 307200 luma bytes plus 153600 chroma
        // bytes, 460800 in all. The callback invoked is whichever one the activity last set,
        // capture or freeze.
        shadowOf(a.camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
    }

    private static Intent click(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Returns the next activity intent the click started, or null if there is none.
        return idle(shadowOf(a).getNextStartedActivity());
    }

    private static void swipe(MainActivity a, float dx, float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Sends three events 10 ms apart, starting at (160, 235): down, halfway, then the full
            // offset. With dy −100 the gesture ends at y 135 after 20 ms, an upward fling that the
            // listener reports as direction 3.
            a.controlsLayout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 160 + i * dx / 2, 235 + i * dy / 2, 0));
        }
    }

    private void serve(String json) throws Exception {
        // Uses fixed port 8710, and a backlog of 0 means the system default. Only one server can
        // hold the port, so stopServer frees it after each test.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8710), 0);
        // Every request for this path gets the given JSON with status 200 and its exact byte
        // length.
        server.createContext("/app26.json", exchange -> {
            byte[] body = json.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    // Lets the database read come back, or fail.
    private static MainActivity read(MainActivity a) throws InterruptedException {
        // Polls up to 50 times with 20 ms sleeps, about one second, idling between tries because
        // the reply arrives from outside the paused main looper. It returns either way, so a
        // failed read leaves userNumber null.
        for (int i = 0; i < 50 && a.userNumber == null; i++) {
            Thread.sleep(20);
            idle(a);
        }
        return a;
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once, so the next test can bind the same port.
            server.stop(0);
        }
    }

    @Test
    public void startOpensTheFrontCameraShowsItsPreviewAndFadesTheControls() {
        // With a rear and a front camera, the activity picks id 1, the front one.
        MainActivity a = launch(0, 1);
        assertEquals(1, a.cameraId);
        // Robolectric makes no real surface, so the test fires surfaceCreated on the preview's
        // callbacks itself, after which the camera is previewing.
        shadowOf(a.preview).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(a.preview.getHolder()));
        assertTrue(shadowOf(a.camera).isPreviewing());
        // With no hardware zoom in the shadow parameters, the bar offers 8 digital zoom steps;
        // exposure has 12 steps and starts at the middle, 6, which is compensation 0.
        assertEquals(8, a.zoomSeekBar.getMax());
        assertEquals(12, a.exposureSeekBar.getMax());
        assertEquals(6, a.exposureSeekBar.getProgress());
        assertFalse(a.controlsShown);
        assertNull(ShadowDialog.getLatestDialog());
        // Each launch is counted in the mirror preferences file.
        assertEquals(1, a.getSharedPreferences("mirror", 0).getInt("openAppCount", 0));
    }

    @Test
    public void withoutThePermissionNoCameraOpensAndThePermissionIsAsked() {
        // Passing no facing means no camera info and no granted permission.
        MainActivity a = launch();
        assertNull(a.camera);
        // BaseActivity asks for exactly the missing CAMERA permission.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(a).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void oneRearCameraGetsItsNoticeOnce() {
        launch(0);
        // A rear camera alone shows the no_front_cam notice; the second launch adds no dialog, so
        // the shown list stays at one.
        assertEquals(app.getString(R.string.no_front_cam), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        launch(0);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void digitalZoomFollowsVolumeKeysSwipesAndTheBarUpToEight() {
        MainActivity a = launch(1);
        // The up key and then an upward swipe each add one step, 0 → 1 → 2, and digital zoom
        // equals the step.
        a.onKeyDown(KEYCODE_VOLUME_UP, null);
        swipe(a, 0, -100);
        assertEquals(2, a.zoomSeekBar.getProgress());
        assertEquals(2f, a.digitalZoom, 0);
        a.zoomSeekBar.setProgress(8);
        // At the maximum of 8, another up key changes nothing; a downward swipe and then the down
        // key take it to 7, then 6.
        a.onKeyDown(KEYCODE_VOLUME_UP, null);
        assertEquals(8f, a.digitalZoom, 0);
        swipe(a, 0, 100);
        a.onKeyDown(KEYCODE_VOLUME_DOWN, null);
        assertEquals(6f, a.digitalZoom, 0);
    }

    @Test
    public void hardwareZoomSetsTheCameraZoom() {
        MainActivity a = launch(1);
        Camera.Parameters parameters = a.camera.getParameters();
        // Declaring hardware zoom with max 30 moves the controls onto the camera's own zoom, so
        // steps land in getZoom and digitalZoom stays 0.
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", "30");
        a.camera.setParameters(parameters);
        a.onKeyDown(KEYCODE_VOLUME_UP, null);
        assertEquals(1, a.camera.getParameters().getZoom());
        a.zoomSeekBar.setProgress(5);
        assertEquals(5, a.camera.getParameters().getZoom());
        assertEquals(0f, a.digitalZoom, 0);
    }

    @Test
    public void exposureFollowsSideSwipesAndTheBar() {
        MainActivity a = launch(1);
        // A right swipe (direction 2) raises compensation by one; two left swipes then go 1 → 0 →
        // −1.
        swipe(a, 100, 0);
        assertEquals(1, a.camera.getParameters().getExposureCompensation());
        swipe(a, -100, 0);
        swipe(a, -100, 0);
        assertEquals(-1, a.exposureLevel);
        // Bar progress 0 means 0 − 6 = −6, since the bar is offset by 6 from the compensation.
        a.exposureSeekBar.setProgress(0);
        assertEquals(-6, a.camera.getParameters().getExposureCompensation());
    }

    @Test
    public void lightShowsTheFrameAndTheControlsFadeAgain() {
        MainActivity a = launch(1);
        // The light button shows the frame, switches its icon and shows the controls, which fade
        // after five seconds of looper time.
        a.lightImage.performClick();
        assertEquals(VISIBLE, a.lightFrame.getVisibility());
        assertEquals(R.drawable.light_on, shadowOf(a.lightImage.getDrawable()).getCreatedFromResId());
        assertTrue(a.controlsShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(a.controlsShown);
        a.lightImage.performClick();
        assertEquals(GONE, a.lightFrame.getVisibility());
    }

    @Test
    public void freezeHoldsTheFrameAndIgnoresSwipesUntilBackOrClose() {
        MainActivity a = launch(1);
        // Once freeze is pressed, a swipe before the frame and a direct onSwipe after it both
        // leave exposure at 6, and the frozen image sits at index 1, just after the preview
        // layout.
        a.freezeImage.performClick();
        swipe(a, 100, 0);
        frame(a);
        assertEquals(1, a.mainLayout.indexOfChild(a.frozenImage));
        assertEquals(VISIBLE, a.featureFreeze.getVisibility());
        a.touchListener.onSwipe(2, 1);
        assertEquals(6, a.exposureSeekBar.getProgress());
        // Back while frozen unfreezes instead of exiting: the preview runs again, the image is
        // removed, and swipes work again, 6 → 7.
        a.onBackPressed();
        assertTrue(a.previewRunning);
        assertEquals(-1, a.mainLayout.indexOfChild(a.frozenImage));
        assertTrue(shadowOf(a.camera).isPreviewing());
        swipe(a, 100, 0);
        assertEquals(7, a.exposureSeekBar.getProgress());
        a.freezeImage.performClick();
        frame(a);
        // The close button also unfreezes, hiding the freeze controls without finishing the
        // activity.
        a.freezeClose.performClick();
        assertEquals(GONE, a.featureFreeze.getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void photosAreSavedLiveAndFrozenAndMyPhotosListsThemNewestFirst() {
        MainActivity a = launch(1);
        File dir = a.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        a.cameraImage.performClick();
        // The capture callback saves the frame, and the toast shows the saved path.
        frame(a);
        File first = new File(dir, dir.list()[0]);
        assertEquals(first.getPath(), ShadowToast.getTextOfLatestToast());
        // One second of clock keeps the next time-stamped file name from matching the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        a.freezeImage.performClick();
        frame(a);
        a.freezeSave.performClick();
        assertEquals(2, dir.list().length);
        // Making the first file the oldest puts it second in My photos.
        first.setLastModified(0);
        a.menuImage.performClick();
        View drawer = a.drawerLayout.d(Gravity.START);
        assertEquals(VISIBLE, drawer.getVisibility());
        // The menu entry closes the drawer and shows the photo grid in the container.
        click(a, R.id.btnMyPhoto);
        assertEquals(GONE, drawer.getVisibility());
        GridView grid = (GridView) a.mainContainerNoToolbar.getChildAt(0);
        assertEquals(first, grid.getAdapter().getItem(1));
        // Back removes the grid, and the preview is then reported stopped.
        a.onBackPressed();
        assertEquals(0, a.mainContainerNoToolbar.getChildCount());
        assertFalse(a.previewRunning);
    }

    // A camera that another app holds fails to open.
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void aCameraThatFailsToOpenIsReportedAndCaptureAndSaveDoNothing() {
        MainActivity a = launch(1);
        // The failure is reported by toast; capture and save clicks then change nothing, and
        // previewRunning stays true.
        assertTrue(ShadowToast.showedToast("Failed to access camera. Please try again, or reboot your device."));
        a.cameraImage.performClick();
        a.freezeSave.performClick();
        assertTrue(a.previewRunning);
    }

    @Test
    public void freezeShareSendsTheFrozenPhotoAndAFailedSaveSaysSo() {
        MainActivity a = launch(1);
        a.freezeImage.performClick();
        // Saving before any frozen frame exists fails and says so in a toast.
        a.freezeSave.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't save the photo"));
        frame(a);
        // Share opens a chooser whose wrapped send intent carries a non-empty JPEG file.
        Intent send = click(a, R.id.freezeShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertTrue(new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).length() > 0);
    }

    @Test
    public void menuButtonsOpenTheirPages() {
        MainActivity a = launch(1);
        // The rate button alone leaves session.menuUsed false; the privacy button sets it.
        assertEquals(market, click(a, R.id.btnRate).getDataString());
        assertFalse(app.session.menuUsed);
        assertEquals("https://privacy.example/policy", click(a, R.id.btnPrivacy).getDataString());
        assertTrue(app.session.menuUsed);
        Intent mail = click(a, R.id.btnFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
        assertTrue(click(a, R.id.btnShareApp).getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        assertEquals("https://social.example/studio-page/", click(a, R.id.btnlikeFb).getDataString());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Installing that package switches the like button from the web page to the app link.
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals("fb://page/0000000000000000", click(a, R.id.btnlikeFb).getDataString());
        assertEquals("market://search?q=pub:Example+Studio", click(a, R.id.btnMoreApp).getDataString());
        // The how-to intent is built into a real activity to check that it shows the how_to_use
        // text.
        ViewGroup howTo = Robolectric.buildActivity(HowToUseActivity.class, click(a, R.id.btnHowToUse)).setup().get().findViewById(android.R.id.content);
        assertEquals(app.getString(R.string.how_to_use), ((TextView) howTo.getChildAt(0)).getText().toString());
        a.openLink(Uri.parse("https://example.com/"));
        assertEquals("https://example.com/", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void theColourPickedIsSavedAndTintsTheControls() {
        MainActivity a = launch(1);
        a.findViewById(R.id.btnColors).performClick();
        AlertDialog dialog = idle(ShadowAlertDialog.getLatestAlertDialog());
        View picker = dialog.findViewById(R.id.color_picker_view);
        // Touches the picker a third of its width across; the test expects that to give opaque
        // green, which OK stores under colors and uses to tint the menu icon with SRC_IN.
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, picker.getWidth() / 3f, 1, 0));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(dialog);
        int green = 0xFF00FF00;
        assertEquals(green, a.prefs().get("colors", 0));
        assertEquals(new PorterDuffColorFilter(green, PorterDuff.Mode.SRC_IN), a.menuImage.getColorFilter());
    }

    @Test
    public void backShowsTheRateDialogWhoseButtonsFinish() {
        MainActivity a = launch(1);
        a.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With the network up and no promoted app, back shows the rate dialog, and its positive
        // button opens the store and finishes.
        assertEquals(RATE, shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(dialog);
        assertEquals(market, shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backFinishesAtOnceWithoutANetworkOrWithTheRateDialogOff() {
        MainActivity a = launch(1);
        // With no active network, back finishes without a dialog; the same holds when check_first1
        // is false in my_data, even with the network back.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.onBackPressed();
        assertTrue(a.isFinishing());
        app.getSharedPreferences("my_data", 0).edit().putBoolean("check_first1", false).commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setDefaultNetworkActive(true);
        MainActivity b = launch(1);
        b.onBackPressed();
        assertTrue(b.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDatabaseFillsTheUserFieldsAndBackCrossPromotesItsApp() throws Exception {
        // Two records, numbered 3 and 26; the activity is expected to take the one numbered 26.
        serve("{\"a\":{\"name\":\"Old\",\"number\":3},\"b\":{\"name\":\"Level\",\"des\":\"Keeps it flat\","
                + "\"image\":\"\",\"screen\":\"\",\"link\":\"com.example.level\",\"pack\":\"p\",\"number\":26}}");
        MainActivity a = read(launch(1));
        assertEquals("Level", a.userName);
        assertEquals("com.example.level", a.userLink);
        // Back now shows the promotion dialog with the record's des text; download opens its link,
        // and exit finishes.
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Keeps it flat", ((TextView) dialog.findViewById(R.id.ad_body)).getText().toString());
        dialog.findViewById(R.id.btndown).performClick();
        assertEquals("com.example.level", shadowOf(a).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.btnexit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void anInstalledPromotedAppOrNoDatabaseLeavesTheRateDialog() throws Exception {
        // With no server the read times out, the fields stay null, and back shows the rate dialog.
        MainActivity a = read(launch(1));
        assertNull(a.userName);
        a.onBackPressed();
        assertEquals(RATE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // An array body also yields the record numbered 26, but because its link is installed as a
        // package, back still shows the rate dialog.
        serve("[null,{\"link\":\"com.example.level\",\"number\":26}]");
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.level";
        shadowOf(app.getPackageManager()).installPackage(installed);
        MainActivity b = read(launch(1));
        assertEquals(26, (int) b.userNumber);
        b.onBackPressed();
        assertEquals(RATE, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void stopReleasesTheCameraAndCountsUnlessCrossPromotionIsOff() {
        MainActivity a = launch(1);
        Camera camera = a.camera;
        // Stop releases and clears the camera and counts once in promote_counter3; with
        // stop_cross_promotion on, a second stop leaves the count at 1.
        controller.pause().stop();
        assertNull(a.camera);
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(1, a.prefs().get("promote_counter3", 0));
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("stop_cross_promotion", true).commit();
        controller.start().resume().pause().stop();
        assertEquals(1, a.prefs().get("promote_counter3", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void framesAreRotatedMirroredAndCroppedExceptAtRotationTwo() {
        MainActivity a = launch(1);
        // Sets digital zoom step 2; only the first 640-byte row of luma is 100, and every other
        // byte is 0.
        a.zoomSeekBar.setProgress(2);
        byte[] yuv = new byte[640 * 480 * 3 / 2];
        java.util.Arrays.fill(yuv, 0, 640, (byte) 100);
        a.processPreviewFrame(yuv, a.camera, false);
        // 640×480 turned upright is 480×640, and zoom 2 keeps half of each side: 240×320.
        assertEquals(240, a.lastFrame.getWidth());
        assertEquals(320, a.lastFrame.getHeight());
        // Rotation 2 keeps the frame's 640 width, and the test pins the expected corner colour.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putString("rotation", "2").commit();
        a.processPreviewFrame(yuv, a.camera, false);
        assertEquals(640, a.lastFrame.getWidth());
        assertEquals(0xFF009C00, a.lastFrame.getPixel(0, 0));
    }
}
