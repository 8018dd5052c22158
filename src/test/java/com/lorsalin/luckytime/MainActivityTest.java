package com.lorsalin.luckytime;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/**
 * The app as MainActivity joins it, its two lists fetched from the stand-in server of stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static HttpServer server;
    private MainActivity activity;

    @Before
    public void pointAtServer() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, Paths.get("stubs/server/data.tsv"));
        }
        Utils.HOST_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static SharedPreferences.Editor preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    private static void storeUser(String userId, String uniqueId, String mobile) {
        preferences().putString(Shared_Preferences.user_id, userId).putString(Shared_Preferences.unique_id, uniqueId)
                .putString(Shared_Preferences.Mobile_No, mobile).commit();
    }

    private static void goOffline() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the app and turns to the page, the way a tab does. */
    private View showPage(int page) {
        activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(getMainLooper()).idle();
        return activity.findViewById(R.id.pager);
    }

    /** Lets Volley's answer reach the main thread, for five seconds at most. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    private ListView listOnPage(int page, int listId) throws InterruptedException {
        ListView list = showPage(page).findViewById(listId);
        waitFor(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return list;
    }

    private static String row(ListView list, int position, int textId) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(textId)).getText().toString();
    }

    @Test
    public void startShowsRechargeWithATabForEachPage() {
        View pager = showPage(0);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Today Task", tabs.getTabAt(0).getText());
        assertEquals("User Level", tabs.getTabAt(1).getText());
        assertEquals("Notification", tabs.getTabAt(2).getText());

        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((ViewPager) pager).getCurrentItem());
        assertTrue(pager.getHeight() > 0);
        assertTrue(pager.findViewById(R.id.listviewnotification).isShown());

        // Away to another screen and back: the pages show again.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        shadowOf(getMainLooper()).idle();
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.listviewnotification).isShown());
    }

    @Test
    public void todayTaskShowsTheStoredValues() {
        preferences().putString(Shared_Preferences.Today_Click, "1").putString(Shared_Preferences.Today_Impression, "2")
                .putString(Shared_Preferences.Reamming_Click, "3").putString(Shared_Preferences.Reamming_Impression, "4")
                .putString(Shared_Preferences.Today_Install, "5").putString(Shared_Preferences.Reamming_Install, "6").commit();
        View page = showPage(0);
        int[] ids = {R.id.lblclcik, R.id.lblimpression, R.id.lblremainclick, R.id.lblremainimpression,
                R.id.lblinstall, R.id.lblremaininstall};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(String.valueOf(i + 1), ((TextView) page.findViewById(ids[i])).getText().toString());
        }
    }

    /** The banner slot of each of the four screens, each page visited in turn. */
    private Set<ViewGroup> bannerSlots() {
        Set<ViewGroup> slots = new LinkedHashSet<>();
        ViewPager pager = (ViewPager) showPage(0);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            shadowOf(getMainLooper()).idle();
            collectSlots(pager.getRootView(), slots);
        }
        assertEquals(4, slots.size());
        return slots;
    }

    private static void collectSlots(View view, Set<ViewGroup> slots) {
        if (view.getId() == R.id.rlads) {
            slots.add((ViewGroup) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectSlots(((ViewGroup) view).getChildAt(i), slots);
            }
        }
    }

    private void assertBanners(String isAdmob, Class<?> banner) {
        if (isAdmob != null) {
            preferences().putString(Shared_Preferences.IsAdmob, isAdmob).commit();
        }
        for (ViewGroup slot : bannerSlots()) {
            if (banner == null) {
                assertEquals(0, slot.getChildCount());
            } else {
                assertEquals(1, slot.getChildCount());
                assertEquals(banner, slot.getChildAt(0).getClass());
                if (slot.getChildAt(0) instanceof com.google.android.gms.ads.AdView) {
                    assertEquals("unit-7", ((com.google.android.gms.ads.AdView) slot.getChildAt(0)).getAdUnitId());
                }
            }
        }
    }

    @Test
    public void bannerFollowsIsAdmobAndTheNetwork() {
        preferences().putString(Shared_Preferences.banner_id, "unit-7").commit();
        assertBanners(null, com.google.android.gms.ads.AdView.class);
        assertBanners("true", com.google.android.gms.ads.AdView.class);
        assertBanners("false", com.facebook.ads.AdView.class);
        assertBanners("yes", null);
        preferences().putString(Shared_Preferences.IsAdmob, "true").commit();
        goOffline();
        assertBanners(null, null);
    }

    @Test
    public void notificationPageListsTheUsersNotifications() throws InterruptedException {
        storeUser("1", "a1b2c3", "9876543210");
        ListView list = listOnPage(2, R.id.listviewnotification);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome", row(list, 0, android.R.id.text1));
        assertEquals("Every click counts twice today.", row(list, 1, android.R.id.text2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void notificationPageToastsForAnUnknownUser() throws InterruptedException {
        storeUser("1", "wrong", "");
        ListView list = listOnPage(2, R.id.listviewnotification);
        assertEquals("No Any Notification Found", ShadowToast.getTextOfLatestToast());
        assertNull(list.getAdapter());
    }

    @Test
    public void notificationPageLeftBeforeTheAnswerClosesItsDialogAndIgnoresTheAnswer() throws InterruptedException {
        storeUser("1", "wrong", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.pager)).setCurrentItem(2, false);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void notificationPageShowsNoDataForAUserWithoutNotifications() throws InterruptedException {
        storeUser("2", "d4e5f6", "9123456780");
        ListView list = listOnPage(2, R.id.listviewnotification);
        assertEquals(0, list.getAdapter().getCount());
        assertTrue(list.getEmptyView().isShown());
        assertEquals(R.id.lblnodata, list.getEmptyView().getId());
    }

    @Test
    public void userLevelPageListsTheLevels() throws InterruptedException {
        storeUser("1", "a1b2c3", "9876543210");
        ListView list = listOnPage(1, R.id.listviewuserlevel);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3", row(list, 2, android.R.id.text1));
        assertEquals("Installs unlocked", row(list, 2, android.R.id.text2));
    }

    @Test
    public void userLevelPageListsNothingForAWrongMobile() throws InterruptedException {
        storeUser("1", "a1b2c3", "1");
        ListView list = showPage(1).findViewById(R.id.listviewuserlevel);
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(list.getAdapter());
    }

    @Test
    public void offlineEachPageToastsAndSendsNothing() throws InterruptedException {
        storeUser("1", "a1b2c3", "9876543210");
        goOffline();
        View pager = showPage(1);
        assertTrue(ShadowToast.showedToast("Please check your internet connection"));
        assertTrue(ShadowToast.showedToast("Please Check Your Internet Connection"));
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(500);
        shadowOf(getMainLooper()).idle();
        assertNull(((ListView) pager.findViewById(R.id.listviewuserlevel)).getAdapter());
        assertNull(((ListView) pager.findViewById(R.id.listviewnotification)).getAdapter());
    }
}
