/*
 * Tests the main screen and the rate and privacy menu items that every screen in SCREENS offers.
 * MainActivity starts through LaunchTest.launch, so each test waits for the notice check as a real
 * launch would. No local server runs here, so the screen reflects whatever reply or failure the
 * notice URL gives. The other screens are built directly from an intent made by
 * SectionsTest.entry, which gives the download and detail steps the extras they read.
 */
package com.fenvator.wings_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 4 to 6: the main screen's sections, the rate link and the privacy choice. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The activities on which both menu items are checked; a screen added here is covered by both
     * tests.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            MainActivity.class, WingMenuActivity.class, SecondaryMenuActivity.class,
            ItemMenuActivity.class, PrimaryMenuActivity.class, MainActivity2.class,
            LoadingActivity.class, WingLoadingActivity.class, WingDetailActivity.class,
            WingInfoActivity.class);

    @Test
    public void sectionButtonsOpenTheirScreensAndExitLeaves() throws Exception {
        MainActivity activity = LaunchTest.launch();
        // buttons[i] must open screens[i]; the two arrays are paired by index.
        int[] buttons = {R.id.Z0bhogwlnpcff, R.id.cve0fkn3iymrx4, R.id.rfcarbtbmyqepx, R.id.Es681n4ej5ewi, R.id.ij1xbyqsm9xdcmmji};
        Class<?>[] screens = {WingMenuActivity.class, SecondaryMenuActivity.class, ItemMenuActivity.class,
                PrimaryMenuActivity.class, WingInfoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked only
            // against its own intent.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        activity.findViewById(R.id.pbzursr).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateOpensStoreLinkFromButtonAndEveryScreensMenu() throws Exception {
        MainActivity main = LaunchTest.launch();
        // The expected link is read from the resource, so changing R.string.mqgyrr6sc needs no
        // change in this test.
        String link = main.getString(R.string.mqgyrr6sc);
        main.findViewById(R.id.X08sjzcb2u).performClick();
        assertEquals(link, shadowOf(main).getNextStartedActivity().getDataString());
        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, SectionsTest.entry(screen, "1", "1", "Wings")).setup().get();
            // clickMenuItem calls the activity's menu handler directly; true means that handler
            // took R.id.psslrttliv.
            assertTrue(shadowOf(activity).clickMenuItem(R.id.psslrttliv));
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screen.getName(), Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }

        // With no app to open it, nothing happens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.findViewById(R.id.X08sjzcb2u).performClick();
        assertTrue(shadowOf(main).clickMenuItem(R.id.psslrttliv));
        // Neither failed start is recorded, so the queue stays empty.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void privacyChoiceIsStoredByEitherButtonButNotByCancel() throws Exception {
        MainActivity main = LaunchTest.launch();
        // The main screen's own button opens the consent dialog on demand.
        main.findViewById(R.id.hbjuvaowrgyjlioh).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(LaunchTest.isConsentDialog(dialog));
        dialog.findViewById(R.id.X0m9mltzuuajyo1tt).performClick();
        // Answering dismisses the dialog as well as storing the flag.
        assertFalse(dialog.isShowing());
        assertTrue(LaunchTest.consentAnswered(main));

        for (Class<? extends Activity> screen : SCREENS) {
            Activity activity = Robolectric.buildActivity(screen, SectionsTest.entry(screen, "1", "1", "Wings")).setup().get();
            // Clears the flag stored earlier, because preferences last for the whole test and a
            // leftover true would hide the cancel case.
            activity.getSharedPreferences(MainActivity.CONSENT_PREFS, Activity.MODE_PRIVATE).edit().clear().commit();
            shadowOf(activity).clickMenuItem(R.id.Mlytvpjbc);
            dialog = ShadowDialog.getLatestDialog();
            assertTrue(screen.getName(), LaunchTest.isConsentDialog(dialog));
            // Cancelling, as back does, must store nothing. The idle call lets the posted cancel
            // work run before the check.
            dialog.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(screen.getName(), LaunchTest.consentAnswered(activity));

            shadowOf(activity).clickMenuItem(R.id.Mlytvpjbc);
            ShadowDialog.getLatestDialog().findViewById(R.id.hupyd8ugigtgel).performClick();
            assertTrue(screen.getName(), LaunchTest.consentAnswered(activity));
        }
    }
}
