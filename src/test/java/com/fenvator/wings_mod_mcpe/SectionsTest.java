/*
 * Tests the screens behind the main menu: the four category menus, the three download steps, the
 * detail and info screens, and the rating dialog. Screens hand one entry along as four string
 * extras under the EXTRAS keys; entry() builds such intents and assertSameEntry compares them. A
 * category menu opens MainActivity2, which leads to LoadingActivity, then WingLoadingActivity,
 * then WingDetailActivity, each handing the same four extras on. runStep drives one step to its
 * end and checks that hand-off.
 */
package com.fenvator.wings_mod_mcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 7 to 13: the category menus, the three download steps, detail, info and rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {
    /**
     * Keys of the four extras, in order: type, a second value that these tests always set to x,
     * number, and name.
     */
    private static final String[] EXTRAS = {"owczsfh4tgbmd96wg", "j0gnlmddxmn61", "hrteqe0rbuw1c", "Llrvwu4qm"};

    /** An intent for screen carrying an entry's four extras, as the category menus send them. */
    static Intent entry(Class<? extends Activity> screen, String type, String number, String name) {
        // A null number leaves that extra null, which assertSameEntry compares as well.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra(EXTRAS[0], type).putExtra(EXTRAS[1], "x").putExtra(EXTRAS[2], number).putExtra(EXTRAS[3], name);
    }

    private static void assertSameEntry(Intent expected, Intent actual) {
        // getStringExtra gives null for a missing key, so a missing extra matches only an expected
        // null.
        for (String key : EXTRAS) assertEquals(key, expected.getStringExtra(key), actual.getStringExtra(key));
    }

    @Test
    public void categoryEntriesOpenStepOneWithTheirExtras() {
        // Each row holds a menu class, the type it sends and the string resource that becomes the
        // name extra; for example, ItemMenuActivity sends type 3 and the text of
        // R.string.Gxnmgbu7cb1oo9.
        Object[][] menus = {
                {WingMenuActivity.class, "1", R.string.yb0l8xw}, {SecondaryMenuActivity.class, "2", R.string.Qzxnmhbbikkoa},
                {ItemMenuActivity.class, "3", R.string.Gxnmgbu7cb1oo9}, {PrimaryMenuActivity.class, "4", R.string.Ihfhwxqz}};
        // Both views of row n open entry number n + 1 in every menu; for example, R.id.f9yod2z and
        // R.id.nhgsi1gsi both open number 3.
        int[][] entries = {{R.id.f9wfzgmap, R.id.rihhpm07eyzh}, {R.id.b4jbmgu2onw2krrx, R.id.jdivmsmtv7zqep},
                {R.id.f9yod2z, R.id.nhgsi1gsi}, {R.id.Mh6zzb7mm0ks9norw, R.id.qujo9c37oi4y}};
        for (Object[] menu : menus) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) menu[0]).setup().get();
            // The number starts null and is set for each row below, so one expected intent serves
            // the whole menu.
            Intent expected = entry(MainActivity2.class, (String) menu[1], null, activity.getString((Integer) menu[2]));
            for (int n = 0; n < entries.length; n++) {
                // putExtra replaces the previous value, so the number follows the current row.
                expected.putExtra(EXTRAS[2], String.valueOf(n + 1));
                for (int id : entries[n]) {
                    activity.findViewById(id).performClick();
                    Intent opened = shadowOf(activity).getNextStartedActivity();
                    assertEquals(MainActivity2.class.getName(), opened.getComponent().getClassName());
                    assertSameEntry(expected, opened);
                }
            }
            activity.findViewById(R.id.F8ipdklknm3jvgk).performClick();
            assertTrue(activity.isFinishing());
        }
    }

    /** Runs one download step to its end, checks the screen, and returns what Next opened. */
    private static Intent runStep(Class<? extends Activity> step, int startId, int titleId, Intent entry) throws Exception {
        // Built with the entry intent, whose name extra Wings is expected at the end of the step's
        // title.
        Activity activity = Robolectric.buildActivity(step, entry).setup().get();
        TextView status = activity.findViewById(R.id.aminjg7b);
        Button start = activity.findViewById(startId);
        View next = activity.findViewById(R.id.Mcucwsgfd074ohq);
        assertEquals(activity.getString(titleId) + " Wings", ((TextView) activity.findViewById(R.id.jibunz3l3fx)).getText().toString());
        // The image must be a BitmapDrawable holding a bitmap; any other drawable type fails with
        // ClassCastException.
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.zmdrrsf23)).getDrawable()).getBitmap());
        // Next stays hidden until a run reaches its end.
        assertEquals(View.INVISIBLE, next.getVisibility());

        // Start disables itself at once, so it cannot be pressed again during the run.
        start.performClick();
        assertFalse(start.isEnabled());
        // A run needs both main-looper turns and real time, so the loop idles the looper and
        // sleeps 10 ms per round, for up to about ten seconds, until Next appears.
        for (int i = 0; i < 1000 && next.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A finished run reads exactly 100% OK. If the wait ran out, this check fails first.
        assertEquals("100% OK", status.getText().toString());
        assertEquals(View.VISIBLE, next.getVisibility());

        // Next resets the step for another run, with an empty status, Start enabled and Next
        // hidden, and opens the following screen with the same entry.
        next.performClick();
        assertEquals("", status.getText().toString());
        assertTrue(start.isEnabled());
        assertEquals(View.INVISIBLE, next.getVisibility());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertSameEntry(entry, opened);
        return opened;
    }

    @Test
    public void stepOneRunsAndOpensStepTwo() throws Exception {
        // Each step uses its own type and number, so assertSameEntry catches a step that hands on
        // different values.
        Intent opened = runStep(MainActivity2.class, R.id.rqvsqiqxirc, R.string.Haq73rgs8muzxo, entry(MainActivity2.class, "1", "2", "Wings"));
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void stepTwoRunsAndOpensStepThree() throws Exception {
        Intent opened = runStep(LoadingActivity.class, R.id.alsgw7hdoyrkd, R.string.cvcferhdow, entry(LoadingActivity.class, "3", "4", "Wings"));
        assertEquals(WingLoadingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void stepThreeRunsAndOpensDetail() throws Exception {
        Intent opened = runStep(WingLoadingActivity.class, R.id.dpinvpq, R.string.m7v79royepyt1uf, entry(WingLoadingActivity.class, "4", "1", "Wings"));
        assertEquals(WingDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void detailShowsEntryAndGoesBack() {
        Activity activity = Robolectric.buildActivity(WingDetailActivity.class, entry(WingDetailActivity.class, "2", "3", "Wings")).setup().get();
        // With the name Wings, the detail title reads exactly this phrase.
        assertEquals("Your Wings are ready", ((TextView) activity.findViewById(R.id.jibunz3l3fx)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.zmdrrsf23)).getDrawable()).getBitmap());
        activity.findViewById(R.id.F8ipdklknm3jvgk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoGoesBack() {
        // Built with no extras at all, so this screen must work without an entry.
        Activity activity = Robolectric.buildActivity(WingInfoActivity.class).setup().get();
        activity.findViewById(R.id.F8ipdklknm3jvgk).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Searches depth first with the root first, returning the first match in tree order or null.
     * Button extends TextView, so a search for TextView would also stop at buttons.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void ratingDialogShowsOnceAndOpensStorePage() {
        Intent intent = entry(MainActivity2.class, "1", "1", "Wings");
        Activity activity = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        // Setup adds the rating dialog as a DialogFragment under the tag custom-dialog.
        DialogFragment rating = (DialogFragment) activity.getFragmentManager().findFragmentByTag("custom-dialog");
        assertNotNull(rating);
        View content = rating.getDialog().getWindow().getDecorView();
        // Five stars are checked on the first RatingBar found in the dialog's window.
        assertEquals(5, find(content, RatingBar.class).getNumStars());
        assertNotNull(find(content, ImageView.class).getDrawable());
        // Clicks the first Button found, which must open the app's own store page.
        find(content, Button.class).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.fenvator.wings_mod_mcpe", opened.getDataString());

        // A second MainActivity2 built with the same intent shows no rating dialog, so the
        // once-only record outlives the first activity within the test.
        Activity again = Robolectric.buildActivity(MainActivity2.class, intent).setup().get();
        assertNull(again.getFragmentManager().findFragmentByTag("custom-dialog"));
    }
}
