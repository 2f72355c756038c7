/*
 * Exercises the base activity through a minimal subclass that records every permission answer it
 * receives. The base activity checks storage permission at creation. When the permission is
 * already granted, it answers at once and shows no toast. When it is denied, the answer waits for
 * the permission result, comes back false and shows the refusal message. The base activity also
 * shows the title in its toolbar view and stays in the activity stack until it is destroyed.
 */
package com.melverel.browser.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melverel.browser.permission.Permission;
import com.melverel.browser.util.ActivityStack;
import com.melverel.fastbrowser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Static so it can be built without an outer instance. It logs each answer as three entries:
     * the Permission, its platform name and whether it was granted.
     */
    public static class AnswersActivity extends BaseActivity {

        final List<Object> answers = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(android.R.layout.simple_list_item_1);
        }

        @Override
        public boolean onPermissionResult(Permission permission, String permissionName, boolean isGranted) {
            answers.add(permission);
            answers.add(permissionName);
            answers.add(isGranted);
            // Calling super keeps the base class's handling of the answer running after it is
            // recorded.
            return super.onPermissionResult(permission, permissionName, isGranted);
        }
    }

    @Test
    public void grantedPermissionIsAnsweredAtCreation() {
        // Granting before the build means the check at creation finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);

        AnswersActivity activity = Robolectric.buildActivity(AnswersActivity.class).setup().get();

        // Exactly one answer (three entries) arrives, and the granted path shows no toast.
        assertEquals(3, activity.answers.size());
        assertSame(Permission.STORAGE, activity.answers.get(0));
        assertEquals(STORAGE, activity.answers.get(1));
        assertEquals(true, activity.answers.get(2));
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void refusedPermissionIsAnsweredWithItsMessage() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        AnswersActivity activity = Robolectric.buildActivity(AnswersActivity.class).setup().get();
        // The denial makes the activity request the permission. The request's code and permissions
        // are replayed below as the system's reply.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Nothing is answered before the reply arrives.
        assertEquals(0, activity.answers.size());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(Permission.STORAGE, activity.answers.get(0));
        assertEquals(STORAGE, activity.answers.get(1));
        assertEquals(false, activity.answers.get(2));
        assertEquals(activity.getString(R.string.permission_refused), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void titleShowsInTheToolbarAndTheStackKnowsTheActivityUntilItsEnd() {
        ActivityController<AnswersActivity> controller = Robolectric.buildActivity(AnswersActivity.class).setup();
        AnswersActivity activity = controller.get();

        // setTitle is expected to reach the toolbar's title view.
        activity.setTitle("Bookmarks");

        assertEquals("Bookmarks", activity.titleView.getText().toString());
        assertSame(activity, ActivityStack.getInstance().findActivity(AnswersActivity.class));
        // A full teardown must remove the activity from the stack, which is looked up by class.
        controller.pause().stop().destroy();
        assertNull(ActivityStack.getInstance().findActivity(AnswersActivity.class));
    }
}
