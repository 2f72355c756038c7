package com.melverel.browser.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melverel.browser.permission.Permission;
import com.melverel.browser.util.ActivityStack;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.fastbrowser.R;

/**
 * Base of the program's screens: a toolbar above the content whose {@link #titleView} shows the
 * title given to setTitle (a layout with its own Toolbar of id "toolbar" keeps that one instead),
 * registration with the {@link ActivityStack}, and the app's runtime permissions, asked for at
 * creation and answered through {@link #onPermissionResult(Permission, String, boolean)}.
 */
public class BaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;
    protected TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        requestPermission(Permission.STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_base, null);
        Toolbar baseToolbar = (Toolbar) root.findViewById(R.id.toolbar);
        ViewGroup container = (ViewGroup) root.findViewById(R.id.base_container);
        getLayoutInflater().inflate(layoutResID, container, true);
        View ownToolbar = container.findViewById(R.id.toolbar);
        if (ownToolbar instanceof Toolbar) {
            root.removeView(baseToolbar);
            toolbar = (Toolbar) ownToolbar;
        } else {
            toolbar = baseToolbar;
        }
        super.setContentView(root);
        setSupportActionBar(toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            titleView.setText(getTitle());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void hideInput(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Answers at once when the permission is already granted, else asks the user.
     */
    public void requestPermission(Permission permission) {
        if (ContextCompat.checkSelfPermission(this, permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED) {
            onPermissionResult(permission, permission.getPermissionName(), true);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission.getPermissionName()}, permission.getRequestCode());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission permission = Permission.fromRequestCode(requestCode);
        if (permission != null && permissions.length > 0) {
            onPermissionResult(permission, permissions[0],
                    grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        }
    }

    /**
     * The answer to a permission request; a refusal shows the permission's message. Returns whether
     * the permission is granted.
     */
    public boolean onPermissionResult(Permission permission, String permissionName, boolean isGranted) {
        if (!isGranted) {
            BrowserUtils.showMessage(this, permission.getRefusedMessageId());
        }
        return isGranted;
    }
}
