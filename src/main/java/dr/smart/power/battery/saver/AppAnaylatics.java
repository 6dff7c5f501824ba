/*
 * Loads three Roboto typefaces from assets into public statics once per process, in the
 * Application's onCreate. This runs before any activity, so screens such as AlreadyOptimize can
 * read the fonts directly.
 */
package dr.smart.power.battery.saver;

import android.app.Application;
import android.graphics.Typeface;

public class AppAnaylatics extends Application {
    public static Typeface regularFont, boldFont, lightFont;

    @Override
    public void onCreate() {
        super.onCreate();

        boldFont = Typeface
                .createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
        lightFont = Typeface
                .createFromAsset(getAssets(), "fonts/Roboto-Light.ttf");
        regularFont = Typeface
                .createFromAsset(getAssets(),
                        "fonts/Roboto-Regular.ttf");

        // Force AsyncTask to be initialized on the main thread
        try {
            // Any failure here, including a missing class, is swallowed so that app startup
            // continues.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

    }
}
