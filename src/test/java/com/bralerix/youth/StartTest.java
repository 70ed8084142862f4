/*
 * Starts the app the way the launcher would and walks the chain of screens it opens. Each started
 * intent is built into a real activity, recorded by its simple name and drawn to a PNG, and then
 * the next intent is awaited. When no intent comes and the screen has the enter view, that view is
 * clicked once. The loop ends when no screen follows or after six screens, and the test checks the
 * exact sequence.
 */
package com.bralerix.youth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: runs the app from the manifest's launcher with the real Application, follows
 * the screens that it opens, prints each screen's name and saves a picture of it under
 * target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherLeadsToLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user allows what the app asks for at its first start
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> screens = new ArrayList<>();
        // The cap of six stops screens that keep opening each other from looping forever; the
        // expected list has three.
        while (intent != null && screens.size() < 6) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            screens.add(screen.getClass().getSimpleName());
            System.out.println("screen " + screens.size() + ": " + screen.getClass().getName());
            // The picture is taken right after setup, so it shows the screen as setup left it,
            // before any waiting.
            save(screen, screens.size());
            // nextScreen waits up to ten seconds of running the looper, so a screen that moves on
            // after a delay is followed.
            intent = nextScreen();
            // findViewById returns null on screens without this id, which skips the click.
            View enter = screen.findViewById(R.id.ivBtm);
            if (intent == null && enter != null) {
                // the guide stays until its enter button is tapped
                System.out.println("tap: enter");
                enter.performClick();
                intent = nextScreen();
            }
        }
        assertEquals(Arrays.asList("SplashActivity", "NewGuiderActivity", "LoginModuleActivity"), screens);
    }

    /**
     * The next activity that the app starts within a few seconds, or null when it stays.
     */
    private static Intent nextScreen() {
        // A one-element array lets the lambda keep the intent it took, since
        // getNextStartedActivity removes it and a second call would miss it.
        Intent[] next = new Intent[1];
        try {
            waitFor("next screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError stays) {
            return null;
        }
        return next[0];
    }

    private static void save(Activity screen, int number) throws IOException {
        View view = screen.getWindow().getDecorView();
        // The bitmap uses the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw. GraphicsMode NATIVE makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Files are named by position and screen, for example 2-NewGuiderActivity.png. mkdirs
        // creates the folder on first use, relative to the working directory.
        File file = new File("target/screens", number + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
