/*
 * Runs the single screen of a wall-material calculator: a toolbar and drawer shell whose
 * main_container shows a Home, About or Donate fragment, with a ViewPager of four tabs alongside.
 * onCreate wires the toolbar, drawer toggle, tabs and drawer menu, and onPostCreate then syncs the
 * toggle icon. Each tab's layout has Def, Click and Clear handlers here that find that tab's
 * fields by id across the whole activity, so they only work while that tab's views are attached.
 * onStart and onStop bracket an App Indexing view action on one shared GoogleApiClient, and
 * onBackPressed needs two presses within three seconds to exit.
 */
package com.app.phedev.kalkulatorbata;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DrawerLayout drawerLayout;
    /**
     * Reused for every fragment change: a fresh transaction is begun before each add or replace,
     * because a committed transaction cannot be committed a second time.
     */
    FragmentTransaction fragmentTransaction;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Replaced by the Home drawer item with a new adapter holding four new tab fragments.
     */
    ViewPagerAdapter viewPagerAdapter;
    NavigationView navigationView;
    private Button calc;
    private RadioButton length;
    private RadioButton width;
    private RadioGroup radioLength;
    private RadioGroup radioWidth;
    /**
     * Set by a first back press and cleared 3000 ms later by a posted Runnable; a second press
     * while it is true exits the app.
     */
    Boolean presstwice=false;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it exists before
     * first use by the lifecycle order.
     */
    private GoogleApiClient client;
    /**
     * What the four calculate handlers take for an empty field: nothing but spaces, signs or dots,
     * which parseDouble cannot read.
     */
    private static final String NO_NUMBER = "[\\s.+-]*";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views below live in activity_main, so setContentView must run first or findViewById
        // returns null.
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        setSupportActionBar(toolbar);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // As the drawer listener, the toggle animates the toolbar's drawer icon as the drawer
        // opens and closes; onPostCreate sets its first state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);

        // Adds HomeFragment to main_container on a first start; a recreated activity gets its
        // fragment back. The Home, About and Donate drawer entries later replace whatever is there.
        if (savedInstanceState == null) {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.main_container, new HomeFragment());
            fragmentTransaction.commit();
        }

        // The order of addFragments calls fixes the page order, Bata Merah first and Bata Ringan
        // last.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragments(new BataFragment(), "Bata Merah");
        viewPagerAdapter.addFragments(new BatakoPresFragment(), "Batako Press");
        viewPagerAdapter.addFragments(new BatakoTrasFragment(), "Batako Trass");
        viewPagerAdapter.addFragments(new CelconFragment(), "Bata Ringan (Hebel)");

        viewPager.setAdapter(viewPagerAdapter);
        // Creates one tab per adapter page and keeps the selected tab and page in step.
        tabLayout.setupWithViewPager(viewPager);
        // The title starts as Home to match HomeFragment; each fragment-switching drawer case sets
        // its own title.
        getSupportActionBar().setTitle("Home");

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Runs on each drawer tap; the method returns true for every id, including ids no
                // case matches.
                switch (item.getItemId()){
                    case R.id.home_id:
                        // Home swaps HomeFragment back in, builds a new tab adapter, and makes the
                        // pager and tabs visible again after About or Donate hid them.
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_container, new HomeFragment());
                        fragmentTransaction.commit();

                        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
                        viewPagerAdapter.addFragments(new BataFragment(), "Bata Merah");
                        viewPagerAdapter.addFragments(new BatakoPresFragment(), "Batako Press");
                        viewPagerAdapter.addFragments(new BatakoTrasFragment(), "Batako Trass");
                        viewPagerAdapter.addFragments(new CelconFragment(), "Bata Ringan (Hebel)");
                        viewPager.setAdapter(viewPagerAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        viewPager.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.VISIBLE);
                        getSupportActionBar().setTitle("Home");
                        // Highlights the chosen entry in the drawer menu; About and Donate do the
                        // same for theirs.
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.about_id:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_container, new AboutFragment());
                        fragmentTransaction.commit();
                        // INVISIBLE hides the pager and tabs but keeps their layout space, unlike
                        // GONE.
                        viewPager.setVisibility(View.INVISIBLE);
                        tabLayout.setVisibility(View.INVISIBLE);
                        getSupportActionBar().setTitle("About");
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.donate_id:
                        fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.main_container, new DonateFragment());
                        fragmentTransaction.commit();
                        viewPager.setVisibility(View.INVISIBLE);
                        tabLayout.setVisibility(View.INVISIBLE);
                        getSupportActionBar().setTitle("Contribute");
                        item.setChecked(true);
                        drawerLayout.closeDrawers();
                        break;
                    case R.id.wood_app:
                        // getLaunchIntentForPackage returns null when that app is not installed,
                        // which is what sends this branch to a market: view intent.
                        Intent mIntent = getPackageManager().getLaunchIntentForPackage("com.app.phedev.kalkulatorkayu");
                        if (mIntent != null) {
                            startActivity(mIntent);
                        } else {
                            // Not installed: open its store page
                            mIntent = new Intent(Intent.ACTION_VIEW);
                            mIntent.setData(Uri.parse("market://details?id=" + "com.app.phedev.kalkulatorkayu"));
                            startActivity(mIntent);
                        }
                        break;
                    case R.id.roof_app:
                        // Same launch-or-store choice as wood_app, with one startActivity after
                        // the null check; these three app cases neither check the item nor close
                        // the drawer.
                        Intent launchRoof = getPackageManager().getLaunchIntentForPackage("com.app.phedev.kalkulatoratap");
                        if (launchRoof == null) {
                            launchRoof = new Intent(Intent.ACTION_VIEW);
                            launchRoof.setData(Uri.parse("market://details?id=" + "com.app.phedev.kalkulatoratap"));
                        }
                        startActivity(launchRoof);
                        break;
                    case R.id.floor_app:
                        Intent launchFloor = getPackageManager().getLaunchIntentForPackage("com.app.phedev.floorcalc");
                        if (launchFloor == null) {
                            launchFloor = new Intent(Intent.ACTION_VIEW);
                            launchFloor.setData(Uri.parse("market://details?id=" + "com.app.phedev.floorcalc"));
                        }
                        startActivity(launchFloor);
                        break;
                }
                return true;
            }
        });

        // Only the App Indexing API is added; the connection is opened in onStart, not here.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Makes the toggle icon match the drawer's current open or closed state once creation,
        // including any state restore, is done.
        actionBarDrawerToggle.syncState();
    }

    /**
     * Fills the Bata tab with 20, 5 and 1; if that tab's views are not attached, findViewById
     * returns null and setText throws NullPointerException.
     */
    public void onDefBata(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText);
        final EditText editWidth = (EditText)findViewById(R.id.editText2);
        final EditText editWall = (EditText)findViewById(R.id.editText3);

        assert editLength != null;
        editLength.setText("20");
        assert editWidth != null;
        editWidth.setText("5");
        assert editWall != null;
        editWall.setText("1");
    }

    /**
     * Checks length, width and wall in that order, toasts about the first field with no number and
     * stops; only with all three filled does it compute.
     */
    public void onClickBata(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText);
        final EditText editWidth = (EditText)findViewById(R.id.editText2);
        final EditText editWall = (EditText)findViewById(R.id.editText3);
        TextView result = (TextView)findViewById(R.id.textViewHasilBata);
        assert editLength != null;
        // NO_NUMBER matches "" and " - " but not "1.5"; text that passes this check yet is not a
        // number, such as "1..2", makes parseDouble throw NumberFormatException.
        if (editLength.getText().toString().matches(NO_NUMBER)) {
            Toast.makeText(this, "please enter your 'length data'", Toast.LENGTH_SHORT).show();
        } else {
            assert editWidth != null;
            if (editWidth.getText().toString().matches(NO_NUMBER)) {
                Toast.makeText(this, "please enter your 'width data'", Toast.LENGTH_SHORT).show();
            } else {
                assert editWall != null;
                if (editWall.getText().toString().matches(NO_NUMBER)) {
                    Toast.makeText(this, "please enter your 'wide of wall'", Toast.LENGTH_SHORT).show();
                } else {
                    // parseDouble also accepts signed values such as "-3" or "2.5", and they reach
                    // the formula unchanged.
                    Double num1 = Double.parseDouble(editLength.getText().toString());
                    Double num2 = Double.parseDouble(editWidth.getText().toString());
                    Double num3 = Double.parseDouble(editWall.getText().toString());

                    // Divides the wall value by (length + 2) / 100 times (width + 2) / 100; the
                    // defaults 20, 5, 1 give 1 / (0.22 × 0.07) = 1 / 0.0154 ≈ 64.94. A length or
                    // width of -2 makes the divisor 0, giving Infinity, or NaN when the wall is
                    // also 0, with no exception.
                    Double sum = (num3) / (((num1 + 2) / 100) * ((num2 + 2) / 100));
                    assert result != null;
                    // String.valueOf prints the raw double without rounding, so results show many
                    // decimals.
                    result.setText(String.valueOf(sum));
                }
            }
        }
    }

    /**
     * Empties the three Bata inputs and the result; it needs the same attached views as
     * onClickBata.
     */
    public void onClearBata(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText);
        final EditText editWidth = (EditText)findViewById(R.id.editText2);
        final EditText editWall = (EditText)findViewById(R.id.editText3);
        TextView hasil = (TextView)findViewById(R.id.textViewHasilBata);

        assert editLength != null;
        editLength.setText("");
        assert editWidth != null;
        editWidth.setText("");
        assert editWall != null;
        editWall.setText("");
        assert hasil != null;
        hasil.setText("");
    }

    /**
     * Tras defaults are 25, 14 and 1 in editText7 to editText9; each tab uses different ids, so an
     * activity-wide findViewById reaches this tab's fields even while neighbouring pages are
     * attached.
     */
    public void onDefTras(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText7);
        final EditText editWidth = (EditText)findViewById(R.id.editText8);
        final EditText editWall = (EditText)findViewById(R.id.editText9);

        assert editLength != null;
        editLength.setText("25");
        assert editWidth != null;
        editWidth.setText("14");
        assert editWall != null;
        editWall.setText("1");
    }

    public void onClickTras(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText7);
        final EditText editWidth = (EditText)findViewById(R.id.editText8);
        final EditText editWall = (EditText)findViewById(R.id.editText9);
        TextView hasil = (TextView)findViewById(R.id.textView17);
        TextView pasir = (TextView)findViewById(R.id.textView36);
        TextView semen = (TextView)findViewById(R.id.textView37);

        assert editLength != null;
        if(editLength.getText().toString().matches(NO_NUMBER)){
            Toast.makeText(this, "please enter your 'length data'", Toast.LENGTH_SHORT).show();
        }else{
            assert editWidth != null;
            if(editWidth.getText().toString().matches(NO_NUMBER)){
                Toast.makeText(this, "please enter your 'width data'", Toast.LENGTH_SHORT).show();
            }else{
                assert editWall != null;
                if(editWall.getText().toString().matches(NO_NUMBER)){
                    Toast.makeText(this, "please enter your 'wide of wall'", Toast.LENGTH_SHORT).show();
                }else{
                    Double num1 = Double.parseDouble(editLength.getText().toString());
                    Double num2 = Double.parseDouble(editWidth.getText().toString());
                    Double num3 = Double.parseDouble(editWall.getText().toString());

                    // Same count formula as onClickBata; the defaults 25, 14, 1 give 1 / (0.27 ×
                    // 0.16) = 1 / 0.0432 ≈ 23.15.
                    Double sum = (num3) / (((num1 + 2) / 100) * ((num2 + 2) / 100));
                    // Sand and cement depend only on the wall value, not on length or width: a
                    // wall of 1 gives 0.0253 and 0.215, a wall of 2 gives 0.0506 and 0.43.
                    Double sumPasir = num3*0.0253;
                    Double sumSemen = num3*0.215;

                    assert hasil != null;
                    hasil.setText(String.valueOf(sum));
                    assert pasir != null;
                    pasir.setText(String.valueOf(sumPasir));
                    assert semen != null;
                    semen.setText(String.valueOf(sumSemen));
                }
            }
        }
    }

    /**
     * Clears the Tras inputs and all three of its outputs, using the same ids as onClickTras.
     */
    public void onClearTras(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText7);
        final EditText editWidth = (EditText)findViewById(R.id.editText8);
        final EditText editWall = (EditText)findViewById(R.id.editText9);
        TextView hasil = (TextView)findViewById(R.id.textView17);
        TextView pasir = (TextView)findViewById(R.id.textView36);
        TextView semen = (TextView)findViewById(R.id.textView37);

        assert editLength != null;
        editLength.setText("");
        assert editWidth != null;
        editWidth.setText("");
        assert editWall != null;
        editWall.setText("");
        assert hasil != null;
        hasil.setText("");
        assert pasir != null;
        pasir.setText("");
        assert semen != null;
        semen.setText("");
    }

    public void onDefPres(View v){
        // Pres defaults are 40, 20 and 1 in editText4 to editText6.
        final EditText editLength = (EditText)findViewById(R.id.editText4);
        final EditText editWidth = (EditText)findViewById(R.id.editText5);
        final EditText editWall = (EditText)findViewById(R.id.editText6);

        assert editLength != null;
        editLength.setText("40");
        assert editWidth != null;
        editWidth.setText("20");
        assert editWall != null;
        editWall.setText("1");
    }

    /**
     * Same checks and outputs as onClickTras, but with the Pres ids and factors.
     */
    public void onClickPres(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText4);
        final EditText editWidth = (EditText)findViewById(R.id.editText5);
        final EditText editWall = (EditText)findViewById(R.id.editText6);
        TextView hasil = (TextView)findViewById(R.id.textView18);
        TextView pasir = (TextView)findViewById(R.id.textView6);
        TextView semen = (TextView)findViewById(R.id.textView24);

        assert editLength != null;
        if(editLength.getText().toString().matches(NO_NUMBER)){
            Toast.makeText(this, "please enter your 'length data'", Toast.LENGTH_SHORT).show();
        }else{
            assert editWidth != null;
            if(editWidth.getText().toString().matches(NO_NUMBER)){
                Toast.makeText(this, "please enter your 'width data'", Toast.LENGTH_SHORT).show();
            }else{
                assert editWall != null;
                if(editWall.getText().toString().matches(NO_NUMBER)){
                    Toast.makeText(this, "please enter your 'wide of wall'", Toast.LENGTH_SHORT).show();
                }else{
                    Double num1 = Double.parseDouble(editLength.getText().toString());
                    Double num2 = Double.parseDouble(editWidth.getText().toString());
                    Double num3 = Double.parseDouble(editWall.getText().toString());

                    // The defaults 40, 20, 1 give 1 / (0.42 × 0.22) = 1 / 0.0924 ≈ 10.82.
                    Double sum = (num3) / (((num1 + 2) / 100) * ((num2 + 2) / 100));
                    // Per unit of wall the factors are 0.015 for sand and 0.125 for cement, so a
                    // wall of 4 gives 0.06 and 0.5.
                    Double sumPasir = num3*0.015;
                    Double sumSemen = num3*0.125;

                    assert hasil != null;
                    hasil.setText(String.valueOf(sum));
                    assert pasir != null;
                    pasir.setText(String.valueOf(sumPasir));
                    assert semen != null;
                    semen.setText(String.valueOf(sumSemen));
                }
            }
        }
    }

    /**
     * Clears the Pres inputs and its three outputs, using the same ids as onClickPres.
     */
    public void onClearPres(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText4);
        final EditText editWidth = (EditText)findViewById(R.id.editText5);
        final EditText editWall = (EditText)findViewById(R.id.editText6);
        TextView hasil = (TextView)findViewById(R.id.textView18);
        TextView pasir = (TextView)findViewById(R.id.textView6);
        TextView semen = (TextView)findViewById(R.id.textView24);

        assert editLength != null;
        editLength.setText("");
        assert editWidth != null;
        editWidth.setText("");
        assert editWall != null;
        editWall.setText("");
        assert hasil != null;
        hasil.setText("");
        assert pasir != null;
        pasir.setText("");
        assert semen != null;
        semen.setText("");
    }

    /**
     * Celcon defaults are 60, 20 and 1 in editText10 to editText12.
     */
    public void onDefCelcon(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText10);
        final EditText editWidth = (EditText)findViewById(R.id.editText11);
        final EditText editWall = (EditText)findViewById(R.id.editText12);

        assert editLength != null;
        editLength.setText("60");
        assert editWidth != null;
        editWidth.setText("20");
        assert editWall != null;
        editWall.setText("1");
    }

    /**
     * Unlike the Tras and Pres tabs, this one outputs cement and water rather than sand and
     * cement, into textView30 and textView31.
     */
    public void onClickCelcon(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText10);
        final EditText editWidth = (EditText)findViewById(R.id.editText11);
        final EditText editWall = (EditText)findViewById(R.id.editText12);
        TextView hasil = (TextView)findViewById(R.id.textView21);
        TextView semen = (TextView)findViewById(R.id.textView30);
        TextView air = (TextView)findViewById(R.id.textView31);

        assert editLength != null;
        if(editLength.getText().toString().matches(NO_NUMBER)){
            Toast.makeText(this, "please enter your 'length data'", Toast.LENGTH_SHORT).show();
        }else{
            assert editWidth != null;
            if(editWidth.getText().toString().matches(NO_NUMBER)){
                Toast.makeText(this, "please enter your 'width data'", Toast.LENGTH_SHORT).show();
            }else{
                assert editWall != null;
                if(editWall.getText().toString().matches(NO_NUMBER)){
                    Toast.makeText(this, "please enter your 'wide of wall'", Toast.LENGTH_SHORT).show();
                }else{
                    Double num1 = Double.parseDouble(editLength.getText().toString());
                    Double num2 = Double.parseDouble(editWidth.getText().toString());
                    Double num3 = Double.parseDouble(editWall.getText().toString());

                    // The defaults 60, 20, 1 give 1 / (0.62 × 0.22) = 1 / 0.1364 ≈ 7.33.
                    Double sum = (num3) / (((num1 + 2) / 100) * ((num2 + 2) / 100));
                    // Both outputs grow linearly with the wall value: a wall of 1 gives 11.43 for
                    // cement and 0.16 for water.
                    Double sumSemen = num3*11.43;
                    Double sumAir = num3*0.16;

                    assert hasil != null;
                    hasil.setText(String.valueOf(sum));
                    assert semen != null;
                    semen.setText(String.valueOf(sumSemen));
                    assert air != null;
                    air.setText(String.valueOf(sumAir));
                }
            }
        }
    }

    /**
     * Clears the Celcon inputs and its three outputs, using the same ids as onClickCelcon.
     */
    public void onClearCelcon(View v){
        final EditText editLength = (EditText)findViewById(R.id.editText10);
        final EditText editWidth = (EditText)findViewById(R.id.editText11);
        final EditText editWall = (EditText)findViewById(R.id.editText12);
        TextView hasil = (TextView)findViewById(R.id.textView21);
        TextView semen = (TextView)findViewById(R.id.textView30);
        TextView air = (TextView)findViewById(R.id.textView31);

        assert editLength != null;
        editLength.setText("");
        assert editWidth != null;
        editWidth.setText("");
        assert editWall != null;
        editWall.setText("");
        assert hasil != null;
        hasil.setText("");
        assert semen != null;
        semen.setText("");
        assert air != null;
        air.setText("");
    }

    @Override
    public void onBackPressed(){
        if(presstwice){
            // finish ends the activity and System.exit(0) then stops the process, so the lines
            // below never run on this path.
            finish();
            System.exit(0);
        }

        presstwice= true;
        Toast.makeText(this,"Press Back Again to Exit",Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs on the same thread as
        // onBackPressed; a press after 3000 ms counts as a first press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presstwice=false;
            }
        },3000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client connects before the view action starts; onStop builds the same Action again
        // to end it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.app.phedev.kalkulatorbata/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Main Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.app.phedev.kalkulatorbata/http/host/path")
        );
        // end is called with the client before disconnect, the reverse of onStart's
        // connect-then-start order.
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }
}
