/*
 * Shows a formula reference page in a WebView, chosen through two linked spinners. The launching
 * intent's "formula" extra picks the starting category. Selecting a category fills the URL fields
 * with that category's local asset pages, replaces the second spinner's list, and resets it to its
 * first entry. Selecting an entry in the second spinner loads the URL stored for its position, so
 * position 0 shows the category's combined page. The URL fields are shared state: only the
 * category listener writes them and only the formula listener reads them.
 */
package com.cynotra.mathformulasplus;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class DisplayFormulaActivity extends AppCompatActivity {

    // Declare Variables
    WebView webView;
    Spinner categorySpinner, formulaSpinner;
    List<String> categoryNames = new ArrayList<String>();
    List<String> formulaNames = new ArrayList<String>();
    ArrayAdapter<String> categoryAdapter, formulaAdapter;
    /**
     * Category position taken from the launch intent; it stays -1 when the extras bundle is empty.
     */
    int selectedIndex = -1;
    /**
     * baseUrl backs position 0 of the formula spinner and formulaUrlN backs position N. A category
     * with fewer pages leaves later fields empty or holding an earlier category's value, but its
     * shorter list never reaches those positions.
     */
    String baseUrl, formulaUrl1, formulaUrl2, formulaUrl3, formulaUrl4, formulaUrl5,
            formulaUrl6, formulaUrl7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_formula);

        // Find the View by their IDs
        webView = (WebView) findViewById(R.id.webview);
        categorySpinner = (Spinner) findViewById(R.id.spinner1);
        formulaSpinner = (Spinner) findViewById(R.id.spinner2);

        // Set a WebChromeClient
        webView.setWebChromeClient(new WebChromeClient());
        // Configure viewport, zoom and caching of the WebView

        webView.getSettings().setUseWideViewPort(true);
        // Wide viewport with overview mode scales the page to fit the screen width on first load.
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Pages are loaded without using the WebView cache, and page scripts may use DOM storage.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        // Uses a hardware layer on KitKat and newer and a software layer on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        Bundle bundle = getIntent().getExtras();
        if (!bundle.isEmpty()) {
            // The extra is converted through toString and parsed, so the int row position sent by
            // the main menu arrives unchanged; for example, tapping "Geometry" at row 1 yields 1.
            selectedIndex = Integer.parseInt(bundle.get("formula").toString());
        }

        // This order must match the main menu rows and the switch cases below, because the extra
        // is only a position.
        categoryNames.add("Algebra");
        categoryNames.add("Geometry");
        categoryNames.add("Trigonometry");
        categoryNames.add("Differentiation/Derivation");
        categoryNames.add("Integration");

        // Placeholder shown until the category listener supplies the real list.
        formulaNames.add("...");

        categoryAdapter = new ArrayAdapter<String>(this, R.layout.spinner_text, categoryNames);
        formulaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, formulaNames);

        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        formulaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        categorySpinner.setAdapter(categoryAdapter);
        formulaSpinner.setAdapter(formulaAdapter);
        // The spinner reports selections after layout, so the listener registered below still
        // receives this initial category and fills the formula spinner from it.
        categorySpinner.setSelection(selectedIndex);

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case sets the URLs and refills formulaNames in matching order; for example,
                // Geometry's "Circle" is entry 4 and so loads geometry_f4.html.
                switch (position) {
                    case 0:
                        baseUrl = "file:android_asset/algebra_f.html";
                        formulaUrl1 = "file:android_asset/algebra_f1.html";
                        formulaUrl2 = "file:android_asset/algebra_f2.html";
                        formulaUrl3 = "file:android_asset/algebra_f3.html";
                        formulaUrl4 = "file:android_asset/algebra_f4.html";
                        // The list is cleared and refilled in place, and a new adapter over it is
                        // then set on the formula spinner below.
                        formulaNames.clear();
                        formulaNames.add("All Formulae");
                        formulaNames.add("Factoring Formulae");
                        formulaNames.add("Product Formulae");
                        formulaNames.add("Power Formulae");
                        formulaNames.add("Logarithm Formulae");
                        formulaAdapter = new ArrayAdapter<String>(DisplayFormulaActivity.this, android.R.layout.simple_spinner_item, formulaNames);
                        break;
                    case 1:
                        baseUrl = "file:android_asset/geometry_f.html";
                        formulaUrl1 = "file:android_asset/geometry_f1.html";
                        formulaUrl2 = "file:android_asset/geometry_f2.html";
                        formulaUrl3 = "file:android_asset/geometry_f3.html";
                        formulaUrl4 = "file:android_asset/geometry_f4.html";
                        formulaUrl5 = "file:android_asset/geometry_f5.html";
                        formulaUrl6 = "file:android_asset/geometry_f6.html";
                        formulaUrl7 = "file:android_asset/geometry_f7.html";
                        formulaNames.clear();
                        formulaNames.add("All Formulae");
                        formulaNames.add("Square");
                        formulaNames.add("Rectangle");
                        formulaNames.add("Parallelogram/Rhombus");
                        formulaNames.add("Circle");
                        formulaNames.add("Cylinder");
                        formulaNames.add("Cone");
                        formulaNames.add("Sphere");
                        formulaAdapter = new ArrayAdapter<String>(DisplayFormulaActivity.this, android.R.layout.simple_spinner_item, formulaNames);
                        break;
                    case 2:
                        baseUrl = "file:android_asset/trigonometry_f.html";
                        formulaUrl1 = "file:android_asset/trigonometry_f1.html";
                        formulaUrl2 = "file:android_asset/trigonometry_f2.html";
                        formulaUrl3 = "file:android_asset/trigonometry_f3.html";
                        formulaUrl4 = "file:android_asset/trigonometry_f4.html";
                        formulaNames.clear();
                        formulaNames.add("All Formulae");
                        formulaNames.add("Fundamental Identities");
                        formulaNames.add("Formulae for conversion of Product into Sum and Difference");
                        formulaNames.add("Trigonometric Ratios of Multiple Angles");
                        formulaNames.add("Formulae for Conversion of Powers into Sum and Difference");
                        formulaAdapter = new ArrayAdapter<String>(DisplayFormulaActivity.this, android.R.layout.simple_spinner_item, formulaNames);
                        break;
                    case 3:
                        baseUrl = "file:android_asset/differentiation_f.html";
                        formulaUrl1 = "file:android_asset/differentiation_f1.html";
                        formulaUrl2 = "file:android_asset/differentiation_f2.html";
                        // Differentiation lists only three entries, so positions 3 and 4 and their
                        // empty URLs cannot be selected.
                        formulaUrl3 = "";
                        formulaUrl4 = "";
                        formulaNames.clear();
                        formulaNames.add("All Formulae");
                        formulaNames.add("Hyperbolic Functions");
                        formulaNames.add("Inverse Hyperbolic Functions");
                        formulaAdapter = new ArrayAdapter<String>(DisplayFormulaActivity.this, android.R.layout.simple_spinner_item, formulaNames);
                        break;
                    case 4:
                        baseUrl = "file:android_asset/integration_f.html";
                        // Integration offers only "All Formulae", so only baseUrl can be loaded
                        // for it.
                        formulaUrl1 = "";
                        formulaUrl2 = "";
                        formulaUrl3 = "";
                        formulaUrl4 = "";
                        formulaNames.clear();
                        formulaNames.add("All Formulae");
                        formulaAdapter = new ArrayAdapter<String>(DisplayFormulaActivity.this, android.R.layout.simple_spinner_item, formulaNames);
                        break;
                    default:
                        // Any position outside 0 to 4 leaves the formula spinner and URLs
                        // unchanged.
                        return;
                }
                formulaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter and selecting entry 0 makes the formula listener load
                // baseUrl, so every category change first shows its combined page.
                formulaSpinner.setAdapter(formulaAdapter);
                formulaSpinner.setSelection(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        formulaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the current list length cannot occur, and Geometry's eight
                // entries (0 to 7) are the longest list.
                switch (position) {
                    case 0:
                        webView.loadUrl(baseUrl);
                        break;
                    case 1:
                        webView.loadUrl(formulaUrl1);
                        break;
                    case 2:
                        webView.loadUrl(formulaUrl2);
                        break;
                    case 3:
                        webView.loadUrl(formulaUrl3);
                        break;
                    case 4:
                        webView.loadUrl(formulaUrl4);
                        break;
                    case 5:
                        webView.loadUrl(formulaUrl5);
                        break;
                    case 6:
                        webView.loadUrl(formulaUrl6);
                        break;
                    case 7:
                        webView.loadUrl(formulaUrl7);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
