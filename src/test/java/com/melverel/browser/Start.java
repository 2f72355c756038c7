/*
 * Drives the app's real start-up inside Robolectric and prints what a user would read on each
 * screen. startMain grants the storage permission, builds the splash screen and advances the main
 * looper so its delayed hand-over runs. It then builds MainActivity from the intent the splash
 * tried to start, and print walks each window's view tree. The screenshot test reuses startMain
 * and draws the resulting decor view into a bitmap. The custom runner decides which of the two
 * tests may run on the current machine.
 */
package com.melverel.browser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melverel.browser.activity.MainActivity;
import com.melverel.browser.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not part of the test suite): starts the launcher, SplashActivity, as
 * the user's device would, waits for it to hand over to MainActivity, and prints what each screen
 * shows; a second run draws MainActivity into target/main-screen.png where the native graphics
 * runtime loads (it has no linux aarch64 library, so that run is skipped there).
 */
@RunWith(Start.Runner.class)
public class Start {

    /**
     * Runner that adds one extra skip rule on top of Robolectric's normal ignore handling.
     */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean isIgnored(FrameworkMethod method) {
            // Because && binds tighter than ||, a method is skipped if JUnit would already skip
            // it, or if it carries @GraphicsMode while os.arch is aarch64 or starts with arm.
            return super.isIgnored(method) || method.getAnnotation(GraphicsMode.class) != null
                    && System.getProperty("os.arch").matches("aarch64|arm.*");
        }
    }

    @Test
    public void showsTheFirstScreens() {
        startMain();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesTheMainScreen() throws IOException {
        View screen = startMain().getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw, which is why startMain makes MainActivity visible and idles the
        // looper first.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist or the stream constructor throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    private static MainActivity startMain() {
        // The user allows the storage permission the app asks for at its start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(splash);
        // The splash screen starts nothing until time passes; advancing the paused looper's clock
        // by two seconds runs its delayed tasks, and without this getNextStartedActivity returns
        // null.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Robolectric records started intents instead of launching them, so the next screen has to
        // be built by hand from this intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window so the views get laid out, which the screenshot needs for
        // a non-zero size.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // Runs work that MainActivity posted to the main looper during setup before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        print(main);
        return main;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first, parent before children; at most one line is printed per view.
     */
    private static void printTexts(View view) {
        // An invisible or gone view hides its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is checked before TextView because it is one; its hint is printed in brackets
        // even when the field is empty.
        if (view instanceof EditText) {
            System.out.println("[" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Any other TextView, buttons included, is printed only when it has text.
            System.out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            // Views without text, such as image buttons, fall back to their content description in
            // parentheses.
            System.out.println("(" + view.getContentDescription() + ")");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
