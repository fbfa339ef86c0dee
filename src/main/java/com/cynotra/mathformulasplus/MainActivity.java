/*
 * Main menu screen with a list of five formula categories plus a share row, a floating button that
 * opens the app's store listing, an options menu with an about dialog, and a two-press rule for
 * leaving with BACK. Tapping a category starts the formula display screen with the row position as
 * its "formula" extra, so this row order must match the category order that screen uses. The
 * adapter and the touch listener share the menuItems list, which is filled after the adapter is
 * attached.
 */
package com.cynotra.mathformulasplus;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Returns this app's package info, or null when the package manager reports the name as not
     * found.
     */
    private PackageInfo getAppPackageInfo() {

        try {
            return getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The adapter holds this same list object, so adding entries and notifying the adapter is
     * enough to show them.
     */
    List<MenuEntry> menuItems = new ArrayList<MenuEntry>();
    MenuAdapter adapter;
    FloatingActionButton rateButton; RecyclerView menuList;

    /**
     * Rows 0 to 4 are passed on as category positions. The last row is recognised by its title in
     * the click handler, so both strings must change together.
     */
    void loadMenuItems() {
        menuItems.add(new MenuEntry("Algebra"));
        menuItems.add(new MenuEntry("Geometry"));
        menuItems.add(new MenuEntry("Trigonometry"));
        menuItems.add(new MenuEntry("Differentiation/Derivation"));
        menuItems.add(new MenuEntry("Integration"));
        menuItems.add(new MenuEntry("Share this app"));
        adapter.notifyDataSetChanged();
    }

    /**
     * True for about 2 seconds after a first BACK press.
     */
    boolean backPressed = false;

    /**
     * A first press shows a snackbar and sets the flag; a second press while the flag is set runs
     * the default handling and finishes. Every press also schedules the flag to clear 2000 ms
     * later.
     */
    @Override
    public void onBackPressed() {
        if(backPressed) {
            super.onBackPressed();
            finish();
        } else {
            Snackbar.make(menuList, "Quickly press 'BACK' again to exit", Snackbar.LENGTH_SHORT).show();
            backPressed = true;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        menuList = (RecyclerView) findViewById(R.id.rv_main_menu);
        rateButton = (FloatingActionButton) findViewById(R.id.fab_rate);

        // Created before loadMenuItems runs, because that method calls notifyDataSetChanged on it.
        adapter = new MenuAdapter(menuItems);

        RecyclerView.LayoutManager menuLayoutManager = new LinearLayoutManager(getApplicationContext());
        menuList.setLayoutManager(menuLayoutManager);
        menuList.setItemAnimator(new DefaultItemAnimator());
        menuList.setAdapter(adapter);

        loadMenuItems();

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing with ACTION_VIEW, then shows a thank-you toast.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mathformulasplus"));
                startActivity(intent);
                Toast.makeText(MainActivity.this, "Thank you for giving us a 5-Star rating...", Toast.LENGTH_SHORT).show();
            }
        });
        rateButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(MainActivity.this, "Rate this app!", Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        menuList.addOnItemTouchListener(new RecyclerItemTouchListener(getApplicationContext(), menuList,
                new RecyclerItemTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The share row sends a plain-text message through the system chooser. Any
                        // other row opens the display screen with its position, so tapping
                        // "Trigonometry" at row 2 sends 2.
                        if (menuItems.get(position).getTitle().equals("Share this app")) {
                            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, "Access more than 126 Math Formulas in one app...\n" +
                                    "Download Math Formulas Plus app from Google Play Store\n" +
                                    "https://play.google.com/store/apps/details?id=com.example.mathformulasplus");
                            startActivity(Intent.createChooser(intent, "Share via"));
                        } else {
                            Intent intent = new Intent(MainActivity.this, DisplayFormulaActivity.class);
                            intent.putExtra("formula", position);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {}
                }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Package info supplies the version name and code shown in the about dialog.
        PackageInfo pinfo = getAppPackageInfo();

        // The settings item opens an about dialog whose positive button leads to the store
        // listing; "OK" just closes it.
        if (id == R.id.action_settings) {
            new AlertDialog.Builder(this)
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle("About Math Formulas Plus")
                    .setMessage("Thank you for installing\n" + getString(R.string.app_name) + " v" + pinfo.versionName + "(" + pinfo.versionCode + ")\n" +
                            "Made with \u2665 by Alex Morgan")
                    .setPositiveButton("Rate the app", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.mathformulasplus"));
                            startActivity(intent);
                            Toast.makeText(MainActivity.this, "Thank you for giving us a 5-Star rating...", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("OK", null)
                    .show();

            return true;
        }
        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
