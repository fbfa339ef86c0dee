/*
 * Drives MainActivity through simulated taps, clicks, menu actions and back presses under
 * Robolectric, and checks the intents, toasts, dialogs and snackbars that result. Before each
 * test, launch builds the activity from the package's launch intent and keeps its menu list in
 * rows. The helpers tap, tapRow and pressBack act on that shared state, and nextStarted pops the
 * next intent the activity started.
 */
package com.cynotra.mathformulasplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Expected store page address: the share text must end with it, and the rate intent's data
     * must equal it.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.example.mathformulasplus";
    static final String THANKS = "Thank you for giving us a 5-Star rating...";

    MainActivity activity;
    RecyclerView rows;

    @Before
    public void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cynotra.mathformulasplus");
        // setup takes the activity through creation to a resumed, visible state, so the rows are
        // laid out before any tap.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        rows = (RecyclerView) activity.findViewById(R.id.rv_main_menu);
    }

    /**
     * Sends a down and an up at the same point 50 ms apart, at x 20 and the given y in the
     * RecyclerView's coordinates.
     */
    void tap(float y) {
        long now = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, y, 0));
    }

    void tapRow(int position) {
        View row = rows.getChildAt(position);
        // Aims at the row's vertical middle, e.g. top 100 and height 48 give y 124.
        tap(row.getTop() + row.getHeight() / 2f);
    }

    Intent nextStarted() {
        // Each call removes the intent it returns, so the next call yields the following one or
        // null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTitleSixRowsAndRateButton() {
        assertEquals("Math Formulas Plus", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        String[] titles = {"Algebra", "Geometry", "Trigonometry", "Differentiation/Derivation", "Integration", "Share this app"};
        assertEquals(titles.length, rows.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(titles[i], ((TextView) row).getText().toString());
            // Every row must end within the list's height, so all six fit without scrolling.
            assertTrue(row.getBottom() <= rows.getHeight());
        }
        assertTrue(activity.findViewById(R.id.fab_rate).isShown());
    }

    @Test
    public void tapOnCategoryRowOpensItsFormulas() {
        tapRow(2);
        Intent intent = nextStarted();
        assertEquals(DisplayFormulaActivity.class.getName(), intent.getComponent().getClassName());
        // The row position travels as the formula extra, and the built activity uses it to
        // preselect category 2, Trigonometry.
        assertEquals(2, intent.getIntExtra("formula", -1));
        DisplayFormulaActivity formulas = Robolectric.buildActivity(DisplayFormulaActivity.class, intent).setup().get();
        assertEquals("Trigonometry", formulas.categorySpinner.getSelectedItem());
        assertEquals(5, formulas.formulaSpinner.getCount());
        assertEquals("Fundamental Identities", formulas.formulaSpinner.getItemAtPosition(1));
        assertEquals("file:android_asset/trigonometry_f.html", shadowOf(formulas.webView).getLastLoadedUrl());
    }

    @Test
    public void tapBelowLastRowStartsNothing() {
        // Ten pixels below the sixth row's bottom hits no child, so no intent may start.
        tap(rows.getChildAt(5).getBottom() + 10);
        assertNull(nextStarted());
    }

    @Test
    public void shareRowOpensChooser() {
        tapRow(5);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    @Test
    public void rateButtonOpensStoreAndThanks() {
        View rate = activity.findViewById(R.id.fab_rate);
        rate.performClick();
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        // A long click returns true only when a listener handled it, and here that listener shows
        // a separate hint toast.
        assertTrue(rate.performLongClick());
        assertEquals("Rate this app!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutDialogFromMenuShowsVersionAndRates() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("Math Formulas Plus v1.0(1)"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the button's click before the intent and the toast are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(STORE, nextStarted().getDataString());
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
    }

    void pressBack() {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean snackbarShown() {
        // With no snackbar in the hierarchy the lookup yields null, which counts as not shown.
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        return text != null && text.getText().toString().equals("Quickly press 'BACK' again to exit");
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        // The first press only warns; the second comes with no clock advance, falls inside the
        // two-second window and finishes the activity.
        pressBack();
        assertTrue(snackbarShown());
        assertFalse(activity.isFinishing());
        pressBack();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterTwoSecondsWarnsAgain() {
        pressBack();
        // Advancing the looper clock by 2100 ms, just past two seconds, lets the first press
        // expire, so the second press warns again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        pressBack();
        assertTrue(snackbarShown());
        assertFalse(activity.isFinishing());
    }
}
