/*
 * Tests HomeActivity's menu buttons, the rate-or-exit prompt and back handling, and checks that
 * the ad managers still call back when no ad has loaded. home() can grant storage permissions
 * before it builds the activity. click() presses a view, idles the main looper and returns the
 * next started intent, or null if nothing started. The rated flag kept by PrefsUtil decides
 * whether back shows exitDialog or the press-twice toast. PrefsUtil's last-shown time decides
 * whether the studio button records a new ad showing.
 */
package com.zalratec.mix.photo.collage.view.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import app.ads.AdManager;
import app.ads.FrameAdManager;
import app.ads.PrefsUtil;

import com.zalratec.mix.photo.collage.R;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** J1 home menu, J2 rate/exit prompt and press-back-twice, J16 ad fall-through and the album throttle. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Permissions must be granted before the click, since the button checks them at that moment. A
     * null intent builds the activity with its default start.
     */
    private HomeActivity home(Intent intent, boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private Intent click(HomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreenOncePermitted() {
        HomeActivity activity = home(null, true);
        // Each pair holds a button id and the is_start value that MultiPickerActivity must receive
        // from it.
        int[][] pickers = {{R.id.btn_collage, 111}, {R.id.btn_style, 222}, {R.id.btn_3d, 333}, {R.id.btn_unique, 444}};
        for (int[] button : pickers) {
            Intent next = click(activity, button[0]);
            assertEquals(MultiPickerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(button[1], next.getIntExtra("is_start", 0));
        }
        // Frame and studio pass through the ad stand-ins, which never fill, so their listeners go on.
        Intent frame = click(activity, R.id.btn_frame);
        assertEquals(FrameChooseActivity.class.getName(), frame.getComponent().getClassName());
        assertNull(frame.getExtras());
        Intent studio = click(activity, R.id.btn_studio);
        assertEquals(AlbumActivity.class.getName(), studio.getComponent().getClassName());
        // No second start is queued, so each click started exactly one screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deniedPermissionGivesToastAndOpensNothing() {
        HomeActivity activity = home(null, false);
        // Missing permissions go to the system's request screen, not to the picker.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(activity, R.id.btn_collage).getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Every requested permission is answered as denied.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void studioAdShowsAtMostOnceAMinute() {
        HomeActivity activity = home(null, true);
        // 30 s ago is inside the one-minute window. The album still opens and the stored time
        // stays unchanged, so no showing was recorded.
        long recent = System.currentTimeMillis() - 30000;
        PrefsUtil.setLastShownTime(activity, recent);
        assertEquals(AlbumActivity.class.getName(), click(activity, R.id.btn_studio).getComponent().getClassName());
        assertEquals(recent, PrefsUtil.getLastShownTime(activity));
        long before = System.currentTimeMillis();
        // 60 s ago is outside the window, so the stored time must move to at least before, the
        // time read just before the click.
        PrefsUtil.setLastShownTime(activity, before - 60000);
        assertEquals(AlbumActivity.class.getName(), click(activity, R.id.btn_studio).getComponent().getClassName());
        assertTrue(PrefsUtil.getLastShownTime(activity) >= before);
    }

    @Test
    public void adsBeforeAnyLoadStillLetTheCallerGoOn() {
        final int[] done = new int[1];
        new AdManager().showInterstitial(() -> done[0]++);
        new AdManager().showFacebookAd(RuntimeEnvironment.getApplication(), null, () -> done[0]++);
        new FrameAdManager().showAd(() -> done[0]++);
        // All three callbacks must run straight away when nothing has loaded, giving 3.
        assertEquals(3, done[0]);
    }

    @Test
    public void backWhileUnratedRateOpensMarketAndExits() {
        HomeActivity activity = home(null, true);
        // A fresh activity starts unrated, so back shows the prompt.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.rl_rate).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The rate action opens the store page for this package, marks the app rated, closes the
        // dialog and finishes.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(PrefsUtil.isRated(activity));
        assertFalse(activity.exitDialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterOpensFeedbackAndExitOnlyCloses() {
        HomeActivity activity = home(null, true);
        activity.onBackPressed();
        activity.exitDialog.findViewById(R.id.tv_later).performClick();
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PrefsUtil.isRated(activity));
        assertTrue(activity.isFinishing());

        HomeActivity other = home(null, true);
        // Rated state persists in PrefsUtil across activities, so it is reset after the first part
        // set it.
        PrefsUtil.setRated(other, false);
        other.onBackPressed();
        other.exitDialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(other.exitDialog.isShowing());
        // Exit only dismisses and finishes; it neither marks the app rated nor starts any screen.
        assertFalse(PrefsUtil.isRated(other));
        assertNull(shadowOf(other).getNextStartedActivity());
        assertTrue(other.isFinishing());
    }

    @Test
    public void isHomeStartShowsPromptWhileUnratedAndKeepsHomeOpen() {
        // The IS_HOME extra makes the prompt show at start while unrated. There, exit only
        // dismisses it and home stays open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("IS_HOME", 191);
        HomeActivity activity = home(intent, true);
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        PrefsUtil.setRated(activity, true);
        // Once rated, the dialog is never created, so the field stays null.
        assertNull(home(intent, true).exitDialog);
    }

    @Test
    public void onceRatedBackMustBePressedTwiceWithinTwoSeconds() {
        HomeActivity activity = home(null, true);
        PrefsUtil.setRated(activity, true);
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertNull(activity.exitDialog);
        assertFalse(activity.isFinishing());
        // Advancing 2100 ms lets the 2 s window lapse, so the next press only starts a new window
        // and the third press, within 2 s, finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
