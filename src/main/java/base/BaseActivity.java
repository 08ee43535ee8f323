/*
 * Gives every screen one start-up order: inflate getLayoutId, bind views, create the presenter,
 * then run initialize and setupListeners, so both hooks can use bound views and the presenter. On
 * Android 6 and later it then asks, in one request with code 1, for each permission in
 * Permissions.REQUIRED that is not yet granted. prefs() builds its Prefs on first use and reuses
 * it after that.
 */
package base;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import permission.Permissions;
import util.Prefs;

public abstract class BaseActivity extends FragmentActivity {

    public BasePresenter presenter;
    private Prefs prefs;

    public abstract BasePresenter createPresenter();

    public abstract void initialize(Bundle savedInstanceState);

    public abstract void setupListeners();

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must come after setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        presenter = createPresenter();
        initialize(savedInstanceState);
        setupListeners();
        // onResume opens the camera only once all of these are granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> missing = new ArrayList<>();
            for (String permission : Permissions.REQUIRED) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                requestPermissions(missing.toArray(new String[0]), 1);
            }
        }
    }

    public Prefs prefs() {
        if (prefs == null) {
            prefs = new Prefs(this);
        }
        return prefs;
    }
}
