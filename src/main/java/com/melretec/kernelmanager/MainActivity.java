/*
 * Hosts every screen of the app in one container and switches between them from a navigation
 * drawer. onCreate applies the saved theme before inflating the layout, picks light or dark icons,
 * then builds the drawer and a parallel list of fragments. The two must stay in the same order,
 * because the click listener looks up the fragment by the clicked position. Sound and screen
 * entries appear only when their kernel interface paths exist, and startup dialogs follow for the
 * first run, the cookie notice and a missing root.
 */
package com.melretec.kernelmanager;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.melretec.kernelm.R;
import com.melretec.kernelmanager.fragments.CpuManager;
import com.melretec.kernelmanager.fragments.CustomPath;
import com.melretec.kernelmanager.fragments.Home;
import com.melretec.kernelmanager.fragments.Information;
import com.melretec.kernelmanager.fragments.KernelSettings;
import com.melretec.kernelmanager.fragments.OnlineProfile;
import com.melretec.kernelmanager.fragments.ScreenFragment;
import com.melretec.kernelmanager.fragments.Settings;
import com.melretec.kernelmanager.fragments.SoundFragment;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.ThemeManager;
import com.melretec.kernelmanager.functions.Utility;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate; onBackPressed reads it to close an open drawer before leaving.
     */
    Drawer.Result drawer;
    /**
     * One entry per drawer item, in insertion order; null marks a divider or an item with no
     * screen.
     */
    ArrayList<Fragment> arrayList = null;
    String values;
    SharedPref pref;
    Thread thread;
    Toolbar toolbar;
    /**
     * Drawable ids chosen once in onCreate from the theme brightness: light variants on a dark
     * theme, dark ones otherwise.
     */
    int home, cpu, information,  kSettings, settings, profile, sound, screen, web, add;
    Dialogs dialogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Preferences are read before super.onCreate so that the theme is set before any view is
        // inflated.
        pref = new SharedPref(this);
        String themeName = pref.loadStringValue("Theme");
        if(themeName != null){
            // getIdentifier returns 0 when no style has the saved name: a stale or renamed theme
            // name gives the default theme.
            int resId = getResources().getIdentifier(themeName, "style", getPackageName());
            setTheme(resId != 0 ? resId : R.style.AppThemeRedDark);
        } else {
            setTheme(R.style.AppThemeRedDark);
        }

        //Set main container to process all fragments
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores its own fragments,
        // and adding Home again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new Home()).commit();
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ThemeManager theme = new ThemeManager(this);
        boolean isDark = theme.isDarkTheme();

        //set icons
        if (isDark) {
            home = R.drawable.ic_action_home_light;
            information = R.drawable.ic_action_about_light;
            cpu = R.drawable.ic_action_cpu_light;
            kSettings =  R.drawable.ic_action_kernel_light;
            settings = R.drawable.ic_action_settings_light;
            sound = R.drawable.ic_action_audio_light;
            screen = R.drawable.ic_action_screen_light;
            add = R.drawable.ic_action_add_big_light;
            profile = R.drawable.ic_action_profile_light;
            web = R.drawable.ic_action_web_light;
        } else {
            home = R.drawable.ic_action_home;
            information = R.drawable.ic_action_about;
            cpu = R.drawable.ic_action_cpu;
            kSettings =  R.drawable.ic_action_kernel;
            settings = R.drawable.ic_action_settings;
            sound = R.drawable.ic_action_audio;
            screen = R.drawable.ic_action_screen;
            add = R.drawable.ic_action_add_big;
            profile = R.drawable.ic_action_profile;
            web = R.drawable.ic_action_web;
        }

        arrayList = new ArrayList<>();
        dialogs = new Dialogs(this);
        //Show dialog at first start
        boolean showPro = pref.loadBooleanPref("show_pro_dialog");
        // Shown until the flag is stored as true, so it appears on the first launch only.
        if (!showPro) {
            dialogs.show(Dialogs.DIALOG10);
            pref.saveBooleanValue("show_pro_dialog", true);
        }

        drawer = new Drawer()
                .withActivity(this)
                .withToolbar(toolbar)
                .addDrawerItems()
                .build();
        // The three arrays are indexed together; index 7 has a name and icon but no fragment, and
        // index 9 has neither, which the loop turns into a divider.
        final Fragment[] fragments = {new Home(), new Information(), new CpuManager(), new SoundFragment(),
                new ScreenFragment(), new KernelSettings(), new CustomPath(), null,
                new OnlineProfile(), null, new Settings() };
        final int[] icons = {home, information, cpu, sound, screen, kSettings, add, profile, web, 0, settings};
        final String[] strings = { getString(R.string.home), getString(R.string.information),
                getString(R.string.cpu_manager), getString(R.string.sound_control), getString(R.string.screen_control), getString(R.string.kernel_settings),
                getString(R.string.paths), getString(R.string.profiles), getString(R.string.web_profiles), null, getString(R.string.settings) };
        // Each pass adds one drawer item and exactly one matching list entry, or neither when the
        // sound or screen paths are missing, so positions stay aligned. Example: without sound
        // control, Screen becomes the fourth item added and sits at list index 3.
        for (int i = 0; i < fragments.length; i++) {
            if (strings[i] != null && icons[i] != 0) {
                // Matched by display text, so these branches follow the strings at positions 3 and
                // 4 in whatever language is loaded.
                if (strings[i].equals(strings[3])) {
                    if (Utility.exist("/sys/kernel/sound_control_3") || Utility.exist("/sys/class/misc/soundcontrol")) {
                        drawer.addItem(new PrimaryDrawerItem().withName(strings[i]).withIcon(icons[i]));
                        arrayList.add(fragments[i]);
                    }
                } else if (strings[i].equals(strings[4])) {
                    if (Utility.exist("/sys/devices/platform/kcal_ctrl.0") || Utility.exist("/sys/module/dsi_panel")) {
                        drawer.addItem(new PrimaryDrawerItem().withName(strings[i]).withIcon(icons[i]));
                        arrayList.add(fragments[i]);
                    }
                } else {
                    drawer.addItem(new PrimaryDrawerItem().withName(strings[i]).withIcon(icons[i]));
                    arrayList.add(fragments[i]);
                }
            } else {
                drawer.addItem(new DividerDrawerItem());
                arrayList.add(null);
            }
        }
        drawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l, IDrawerItem iDrawerItem) {
                // Fragment instances are created once in onCreate, so reopening a screen puts the
                // same object back into the container.
                Fragment fragment = arrayList.get(i);
                    if (fragment != null) {
                        getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
                    } else {
                        // A null entry, such as the profiles item, opens the same dialog as the
                        // first-run notice instead of a screen.
                        dialogs.show(Dialogs.DIALOG10);
                    }
            }
        });

        // Shown on every launch while the cookie preference is false; this activity never sets it.
        boolean cookie = pref.loadBooleanPref("cookie");
        if (!cookie) {
            dialogs.show(Dialogs.DIALOG11);
        }
        // Without root the app still starts; the dialog only informs, with setModify(false)
        // applied before it is shown.
        if (!RootUtility.isRooted()){
            dialogs.setTitle(getString(R.string.no_root));
            dialogs.setContentText(getString(R.string.no_root_description));
            dialogs.setModify(false);
            dialogs.show(Dialogs.DIALOG5);
        }
    }

    @Override
    public void onBackPressed(){
        // Back closes an open drawer first and only otherwise leaves the activity.
        if(drawer.isDrawerOpen()){
            drawer.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
