/*
 * Drives one full launch of MainActivity and prints what a person would read there: every shown,
 * non-empty text in the activity's window, then in the latest dialog. It reuses LaunchTest.launch
 * to wait for the notice check, and LaunchTest.isConsentDialog to spot the consent dialog. It
 * asserts nothing beyond what launch itself asserts.
 */
package com.fenvator.wings_mod_mcpe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start: launches the launcher activity, MainActivity, under Robolectric as Android would, lets
 * it ask the notice server that R.string.lrhnrep names, and prints the texts that the screen and
 * each dialog show. A consent dialog is answered with its accept button. Run it with
 * {@code mvn -q test -Dtest=Launch}; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    private static void print(String what, View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        System.out.println(what + ":" + texts);
    }

    /**
     * Walks the tree depth first with parents before children, so texts come out in layout order,
     * each on its own indented line in brackets. Buttons are TextViews, so their labels appear
     * too. isShown is false when the view or any ancestor is hidden, so hidden texts are skipped.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append("\n  [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void launch() throws Exception {
        MainActivity activity = LaunchTest.launch();
        print("MainActivity", activity.getWindow().getDecorView());
        System.out.println("region: " + activity.regionStatus);
        // Null when the launch showed no dialog, and then nothing more is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (LaunchTest.isConsentDialog(dialog)) {
            print("Consent dialog (pressing accept)", dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.X0m9mltzuuajyo1tt).performClick();
            // Runs whatever the click posted up to 300 ms ahead before the latest dialog is
            // fetched again, which may now be the notice.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            dialog = ShadowDialog.getLatestDialog();
        }
        if (dialog != null && dialog.isShowing()) print("Dialog", dialog.getWindow().getDecorView());
    }
}
