/*
 * Starts whichever activity the package's launcher intent names, resolved by class name rather
 * than fixed, after pointing ApiClient at a local SchoolServer. It then draws the window's decor
 * view into an ARGB bitmap and saves it as PNG.
 */
package prilelor.schoolapp.prilelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import prilelor.schoolapp.prilelor.rest.ApiClient;
import schoolserver.SchoolServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (mvn -B test -Dtest=StartApp): Robolectric hosts it, the school-server stand-in
 * serves it, and the launcher's screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = new SchoolServer();
        // Must come before the activity is built, as ApiClient.getClient reads the property each
        // time it is called.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the work queued on the main looper, such as Retrofit callbacks posted there, before
        // anything is drawn.
        shadowOf(getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view; NATIVE graphics mode gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist; FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app started at " + launch.getComponent().getShortClassName() + " against "
                + server.url() + "; its screen is in target/screen.png");
        server.stop();
    }
}
