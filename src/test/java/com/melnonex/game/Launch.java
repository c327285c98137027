/*
 * Runs as a test to replay the game's use of AdmobActivity: a boot broadcast, a launch, then each
 * method named in the calls property. It prints both ad parts after every step, and it gives the
 * helpers AdmobActivityTest uses.
 */
package com.melnonex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The host: boots, launches AdmobActivity and makes the calls named in -Dcalls, as the game does. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    /** The app wall (0) or the banner (1). */
    static ViewGroup part(Activity activity, int index) {
        // The content frame's first child is taken to be a layout holding the wall at index 0 and
        // the banner at index 1.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    static String url(ViewGroup part) {
        // A part with no child WebView yet has loaded nothing, so it gives null.
        return part.getChildCount() == 0 ? null : shadowOf((WebView) part.getChildAt(0)).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void print(Activity activity, String step) {
        for (int i = 0; i < 2; i++) {
            ViewGroup part = part(activity, i);
            System.out.println(step + (i == 0 ? ": app wall " : ": banner ") + (part.getVisibility() == View.VISIBLE ? "shown, " : "hidden, ") + url(part));
        }
    }

    @Test
    public void run() throws Exception {
        // This sends log lines, including each notification request, to the printed output.
        ShadowLog.stream = System.out;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Activity activity = Robolectric.buildActivity(AdmobActivity.class).setup().get();
        print(activity, "start");
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            // getMethod finds only public methods with no parameters; an unknown name throws and
            // ends the run.
            activity.getClass().getMethod(call).invoke(activity);
            idle();
            print(activity, call);
        }
    }
}
