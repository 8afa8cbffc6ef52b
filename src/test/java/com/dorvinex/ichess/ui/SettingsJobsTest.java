package com.dorvinex.ichess.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.dorvinex.ichess.GameFile;
import com.dorvinex.ichess.MyApplication;
import com.dorvinex.ichess.StringResourceIds;
import com.dorvinex.server.ContentServer;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: settings screen, remove-ads purchase, settings seen by the board. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ContentServer.start();
    }

    /** A new process: not unlocked, no levels loaded yet. */
    @Before
    public void freshProcess() {
        MyApplication.enabled = false;
        MyApplication.gameFiles = new ArrayList<GameFile>();
    }

    /** The Play Store app is what makes purchases supported. */
    private static void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    @Test
    public void settingsLoadWithoutRemoveAdsWhenPurchaseUnsupportedOrEnabled() {
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        assertNotNull(settings.findPreference("key_board_theme"));
        assertNotNull(settings.findPreference("key_hide_hint"));
        assertNull(settings.findPreference("key_full_version"));

        installPlayStore();
        MyApplication.enabled = true;
        settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        assertNull(settings.findPreference("key_remove_ads"));
    }

    @Test
    public void removeAdsPurchaseEndsUnpaidAndVerificationIsRefused() throws Exception {
        installPlayStore();
        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        Preference removeAds = settings.findPreference("key_remove_ads");
        assertNotNull(removeAds);

        removeAds.getOnPreferenceClickListener().onPreferenceClick(removeAds);
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message, message.startsWith(settings.getString(StringResourceIds.inapp_error_purchasing)));

        // a purchase key the verification server is asked about is refused: nothing unlocks
        settings.launchPurchase("remove_ads");
        StoreJobsTest.waitFor(() -> settings.getString(StringResourceIds.error_freedom)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MyApplication.enabled);
        assertNotNull(settings.findPreference("key_full_version"));
    }

    @Test
    public void twoSettingsChangedTogetherShowOnTheBoardsResume() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        StoreJobsTest.waitFor(() -> MyApplication.gameFiles.size() > 0);
        home.startViewer(0);
        ActivityController<MainBoard> board = Robolectric.buildActivity(MainBoard.class,
                StoreJobsTest.waitForStarted(home, MainBoard.class)).setup();
        assertEquals(0, board.get().boardView.getUiColor());
        assertFalse(board.get().boardView.showCoordinates);
        board.pause();

        MainSettings settings = Robolectric.buildActivity(MainSettings.class).setup().get();
        ((ListPreference) settings.findPreference("key_color")).setValue("2");
        ((CheckBoxPreference) settings.findPreference("key_coordinates")).setChecked(true);
        board.resume();

        assertEquals(2, board.get().boardView.getUiColor());
        assertTrue(board.get().boardView.showCoordinates);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("sett_changed", false));
    }
}
