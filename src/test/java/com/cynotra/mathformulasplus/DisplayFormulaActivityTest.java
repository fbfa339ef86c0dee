/*
 * Checks that every category and formula choice in DisplayFormulaActivity loads an asset HTML page
 * naming that formula. Both spinners are driven through select, which drains the main looper so
 * that the selection listeners have run before the WebView's last loaded URL is read.
 */
package com.cynotra.mathformulasplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DisplayFormulaActivityTest {

    /**
     * Idling the main looper runs any selection callbacks still pending, so the spinners and the
     * WebView reflect the new choice before assertions.
     */
    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyCategoryAndFormulaLoadsItsAssetPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayFormulaActivity.class).putExtra("formula", 0);
        DisplayFormulaActivity activity = Robolectric.buildActivity(DisplayFormulaActivity.class, intent).setup().get();
        // Expected formula counts indexed by category position, e.g. category 1 must offer 8.
        int[] formulaCounts = {5, 8, 5, 3, 1};
        // Walking from 4 down to 0 makes the first selection move away from category 0, the one
        // given in the intent.
        for (int category = 4; category >= 0; category--) {
            select(activity.categorySpinner, category);
            assertEquals(formulaCounts[category], activity.formulaSpinner.getCount());
            for (int formula = 0; formula < formulaCounts[category]; formula++) {
                select(activity.formulaSpinner, formula);
                String url = shadowOf(activity.webView).getLastLoadedUrl();
                assertTrue(url, url.startsWith("file:android_asset/"));
                // Stripping the prefix leaves the asset path, e.g.
                // file:android_asset/trigonometry_f.html opens trigonometry_f.html.
                try (InputStream page = activity.getAssets().open(url.substring("file:android_asset/".length()))) {
                    String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
                    String name = (String) activity.formulaSpinner.getItemAtPosition(formula);
                    assertTrue(url + " lacks " + name, html.contains("<h2>") && html.contains(name));
                }
            }
        }
    }
}
