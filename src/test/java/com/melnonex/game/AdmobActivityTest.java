/*
 * Checks under Robolectric how AdmobActivity loads its two ad parts at start, follows show and
 * hide calls and asks for notifications at start and at boot. Tests read the parts with the Launch
 * helpers and count requests by the log lines AdController writes.
 */
package com.melnonex.game;

import static com.melnonex.game.Launch.idle;
import static com.melnonex.game.Launch.part;
import static com.melnonex.game.Launch.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdmobActivityTest {
    private static AdmobActivity start(boolean network) {
        ActivityController<AdmobActivity> controller = Robolectric.buildActivity(AdmobActivity.class);
        if (!network) {
            // The network must be cleared before setup(), so the activity's start-up code already
            // sees no connection.
            shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        return controller.setup().get();
    }

    private static int requests() {
        // Each loadNotification call logs one line under this tag, so this counts notification
        // requests.
        return ShadowLog.getLogsForTag("AdController").size();
    }

    /** Calls from another thread, as the game's scripts do. */
    private static int visibility(AdmobActivity activity, int part, Runnable call) throws InterruptedException {
        // The call finishes on its own thread, then idle() runs the main looper's queued work, so
        // any view change the call posts has happened before visibility is read.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        idle();
        return part(activity, part).getVisibility();
    }

    @Test
    public void startLoadsAdsHidesWallShowsBannerAndRequestsNotification() {
        // The banner address is built from the default locale at start: de and AT give
        // BasketMania-DE-AT.
        Locale.setDefault(new Locale("de", "AT"));
        AdmobActivity activity = start(true);
        assertEquals("http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID", url(part(activity, 0)));
        assertEquals("http://banners.example/banner/BasketMania-DE-AT/", url(part(activity, 1)));
        assertEquals(View.GONE, part(activity, 0).getVisibility());
        assertEquals(View.VISIBLE, part(activity, 1).getVisibility());
        assertEquals(1, requests());
    }

    @Test
    public void appWallFollowsCalls() throws Exception {
        AdmobActivity activity = start(true);
        // The wall starts hidden, so each check depends on the one before it.
        assertEquals(View.VISIBLE, visibility(activity, 0, activity::EnableAds));
        assertEquals(View.GONE, visibility(activity, 0, activity::DisableAds));
    }

    @Test
    public void bannerFollowsCalls() throws Exception {
        AdmobActivity activity = start(true);
        assertEquals(View.GONE, visibility(activity, 1, activity::DisableBannerAds));
        assertEquals(View.VISIBLE, visibility(activity, 1, activity::EnableBannerAds));
    }

    @Test
    public void bootRequestsNotification() {
        // No activity is built, so the single request comes from the boot broadcast alone.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(1, requests());
    }

    @Test
    public void noNetworkLoadsAndRequestsNothing() {
        AdmobActivity activity = start(false);
        assertNull(url(part(activity, 0)));
        assertEquals(0, requests());
    }

    @Test
    public void localeWithoutCountryUsesZZ() {
        // With no country, ZZ takes its place and the language is upper-cased.
        Locale.setDefault(new Locale("fr"));
        assertEquals("http://banners.example/banner/BasketMania-FR-ZZ/", url(part(start(true), 1)));
    }
}
