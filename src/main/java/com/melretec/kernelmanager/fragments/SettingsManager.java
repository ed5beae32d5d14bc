/*
 * Shows and edits kernel tunable values for the path or paths passed in the fragment arguments.
 * The inner LoadValues task reads them into a list of FileInfo rows that the Adapter renders. The
 * Path argument picks the mode: the minfree table, one of two undervolt tables, or generic values
 * read from GPU files or from every file in a directory. onCreateView reads the arguments and
 * starts the first load, and pull-to-refresh starts another after a delay. The menu actions act
 * only once the current task is FINISHED, because they read and rewrite the shared arrayList and
 * adapter. The undervolt actions shift every voltage, write the result as root through
 * RootUtility, and save the written string in SharedPref under the same path.
 */
package com.melretec.kernelmanager.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.adapters.Adapter;
import com.melretec.kernelmanager.functions.Costants;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.Utility;
import com.melretec.kernelmanager.utils.Fragment;
import com.melretec.kernelmanager.utils.RecyclerViewAdvanced;

import java.io.File;
import java.util.ArrayList;

/**
 * Settings manager fragment
 * Fragment for edit values of paths passed as arguments.
 */

public class SettingsManager extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    Bundle bundle;
    Adapter adapter;
    /**
     * The most recent load task. It is replaced on each refresh, and its status gates every menu
     * action.
     */
    LoadValues loadValues;
    SharedPref pref;
    LinearLayoutManager layoutManager;

    /**
     * Rows shown by the list, rebuilt from scratch by each load; indices match adapter positions.
     * The minfree and undervolt modes put a boot card with no value at index 0.
     */
    ArrayList<FileInfo> arrayList;
    String path; //path to query
    String[] paths; //array of paths in case of complex path
    /**
     * Holds null before and after each menu action. While UV_mV_table is being shifted, it
     * collects the new values separated by spaces.
     */
    String command; //used for undervolting
    String toolbarName; //fragment name
    /**
     * back picks the fragment the back key returns to. gpu makes the generic mode read each path
     * as a file instead of listing it as a directory.
     */
    boolean back, gpu;

    RecyclerViewAdvanced recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView textView;
    ProgressBar progressBar;

    /**
     * The delayed reload posted by onRefresh, kept so that onDetach can cancel it.
     */
    Runnable runnable;
    Handler handler = new Handler();

    @Override
    public void onDetach() {
        super.onDetach();
        // A later menu or back key callback that reads path after detach would throw a
        // NullPointerException, and so would a pending refresh's load.
        handler.removeCallbacks(runnable);
        path = null;
    }

    /**
     * Adds +25MV and -25MV (ids 1 and 2) for either undervolt table, and Presets (id 3) for
     * minfree; these ids must match the cases in onOptionsItemSelected. path must already be set
     * from the arguments, since a null path throws here.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table") || path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")){
            menu.add(0,1,0,"+25MV").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            menu.add(0,2,0,"-25MV").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        } else if (path.equals("/sys/module/lowmemorykiller/parameters/minfree")){
            menu.add(0,3,0,"Presets").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
    }

    /**
     * Each of the three ids does nothing until the current LoadValues task has FINISHED, so no
     * action edits a list that is still being built. The method returns false in every case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case 1: //add +25mv to all voltage levels
                if (loadValues.getStatus()==AsyncTask.Status.FINISHED) {
                    // Index 0 is the boot card, whose value is null, so the null check below skips
                    // it and only voltage rows change. A value that isn't an integer makes
                    // Integer.valueOf throw NumberFormatException.
                    for (int i=0; i<adapter.getItemCount(); i++) {
                        FileInfo fileInfo = arrayList.get(i);
                        String s = fileInfo.value;
                        if (s!=null){
                            if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) {
                                //Build command with all new uv values
                                command = command + String.valueOf(Integer.valueOf(s) + 25) + " ";
                                // The row is updated with the same new value, so the list shows
                                // what is about to be written.
                                fileInfo.value = String.valueOf(Integer.valueOf(s) + 25);
                            } else if (path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) {
                                // vdd_levels moves by 12500 per step instead of 25, and command
                                // keeps only the last row's echo line; the actual writes come from
                                // getVddLevels below.
                                command = "echo " + fileInfo.name +" "+ String.valueOf(Integer.valueOf(s) + 12500) + " > /sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
                                fileInfo.value = String.valueOf(Integer.valueOf(s) + 12500);
                            }
                            //Update values in array
                            arrayList.set(i,fileInfo);
                            //Notify change to adapter
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // command started as null, so the first concatenation produced the text null.
                    // For example, values 1000 and 950 give "null1025 975 ", which this replace
                    // turns into "1025 975 ".
                    command = command.replace("null","");
                    // UV_mV_table takes every level in one write, so the whole space-separated
                    // list goes into a single root echo. The same string is saved in SharedPref
                    // under the table path.
                    if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")){
                        RootUtility.exec("echo \"" + command + "\" > /sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
                                "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
                        pref.saveStringValue("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table", command);
                    } else if (path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")){ //for qualcomm devices
                        // getVddLevels builds one command per line from the updated rows. Each
                        // line is run as its own root command, and the joined text is saved.
                        String s = RootUtility.getVddLevels(arrayList);
                        s = s.replace("null","");
                        if (s != null){
                            String[] lines = s.split("\n");
                            for (int i = 0; i < lines.length; i++){
                                RootUtility.exec(lines[i], "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels");
                            }
                        }
                        pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", s);
                    }
                    // Reset so that the next action's concatenation starts from null again.
                    command = null;
                }
                break;
            case 2: //remove 25mv from all voltage levels. See case 1 for comments
                if (loadValues.getStatus()==AsyncTask.Status.FINISHED) {
                    for (int i=0; i<adapter.getItemCount(); i++) {
                        FileInfo fileInfo = arrayList.get(i);
                        String s = fileInfo.value;
                        if (s!=null){
                            if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) {
                                // Same steps as case 1 with the sign reversed: -25 per UV_mV_table
                                // value and -12500 per vdd_levels value.
                                command = command + String.valueOf(Integer.valueOf(s) - 25) + " ";
                                fileInfo.value = String.valueOf(Integer.valueOf(s) - 25);
                            } else if (path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) {
                                command = "echo " + fileInfo.name + " "+ String.valueOf(Integer.valueOf(s) - 12500) + " > /sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
                                fileInfo.value = String.valueOf(Integer.valueOf(s) - 12500);
                            }
                            arrayList.set(i,fileInfo);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    command = command.replace("null","");
                    if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")){
                        RootUtility.exec("echo \"" + command + "\" > /sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table",
                                "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
                        pref.saveStringValue("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table", command);
                    } else if (path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")){
                        String s = RootUtility.getVddLevels(arrayList);
                        s = s.replace("null","");
                        if (s != null){
                            String[] lines = s.split("\n");
                            for (int i = 0; i < lines.length; i++){
                                RootUtility.exec(lines[i], "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels");
                            }
                        }
                        pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", s);
                    }
                    command = null;
                }
                break;
            case 3:
                // The presets dialog gets the same arrayList and adapter the list uses. It is not
                // shown while loading or when the list has no rows.
                if (loadValues.getStatus()==AsyncTask.Status.FINISHED  && !recyclerView.isEmpty()) {
                    Dialogs dialogs = new Dialogs(activity);
                    dialogs.setArrayList(arrayList);
                    dialogs.setAdapter(adapter);
                    dialogs.show(Dialogs.DIALOG8);
                }
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    /**
     * onCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recyclerview, container, false);

        // Path, Back, Gpu and ToolbarName are read first, because the load task, the menu and the
        // back key all depend on them.
        bundle = this.getArguments();

        //Get values from bundle
        if (bundle != null) {
            path = bundle.getString("Path");
            back = bundle.getBoolean("Back");
            gpu = bundle.getBoolean("Gpu");
            toolbarName = bundle.getString("ToolbarName");
        }
        //Set extra title if exist
        if (toolbarName != null)
            activity.getSupportActionBar().setTitle(toolbarName);
        else
            activity.getSupportActionBar().setTitle(activity.getString(R.string.settings_manager));
        //Initialize varaibles
        recyclerView = (RecyclerViewAdvanced) rootView.findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        textView = (TextView) rootView.findViewById(R.id.textView);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        //Set listener for swipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_light, android.R.color.holo_blue_dark,
                android.R.color.holo_green_dark, android.R.color.holo_orange_dark);
        //Disable swipeRefreshLayout if cards are not in top
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // layoutManager stays null until the first load finishes. After that, swipe
                // refresh is enabled only while the first row is fully visible, so pulling down
                // inside the list scrolls it instead of refreshing.
                if (layoutManager!=null)
                    swipeRefreshLayout.setEnabled(layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
            }
        });
        //Initialize SharedPref Interface
        pref = new SharedPref(activity);
        //Manager onbackpressed
        rootView.setFocusableInTouchMode(true);
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of BACK is consumed. It replaces the container with
                // KernelSettings or CpuManager according to back, instead of popping the back
                // stack; all other keys pass through.
                if(event.getAction() == KeyEvent.ACTION_DOWN) {
                    if(keyCode == KeyEvent.KEYCODE_BACK) {
                        if (back) //back = true means this fragment is opened from kernel settings
                            activity.getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in
                                    ,android.R.animator.fade_out)
                                    .replace(R.id.container, new KernelSettings()).commit();
                        else //start cpufreq fragment
                            activity.getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in
                                    ,android.R.animator.fade_out).replace(R.id.container, new CpuManager()).commit();
                        return true;
                    }
                }
                return false;
            }
        });
        // The first load starts here, and onRefresh later swaps loadValues for a new task.
        loadValues=new LoadValues();
        loadValues.execute();
        return rootView;
    }

    /**
     * Function that start when pulling down the list
     */
    @Override
    public void onRefresh() {
        // The reload is delayed 1.5 s; loadValues then points to the new task, so the menu checks
        // wait for it.
        swipeRefreshLayout.setRefreshing(true);
        runnable = new Runnable() {
            @Override
            public void run() {
                // Refresh items
                loadValues = new LoadValues();
                loadValues.execute();
                // The swipe spinner is cleared as soon as the task starts; the progress bar from
                // onPreExecute then covers the load itself.
                swipeRefreshLayout.setRefreshing(false);
            }

        };
        handler.postDelayed(runnable, 1500);
    }

    //
    //         LoadValues class
    //
    private class LoadValues extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (path.equals("/sys/module/lowmemorykiller/parameters/minfree") || path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"))
                activity.getSupportActionBar().setElevation(0);
            // The list stays hidden and the progress bar visible until onPostExecute reverses
            // both.
            recyclerView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Builds a new arrayList off the UI thread; onPostExecute then wraps it in a new
            // Adapter.
            if (path!=null) {
                arrayList =new ArrayList<>();
                if (path.equals("/sys/module/lowmemorykiller/parameters/minfree")) { //special settings manager for minfree
                    String s = RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree");
                    if (s!=null){
                        s = s.replace("\n","");
                        // Example: "1536,2048,4096" plus a newline gives three rows after the boot
                        // card, four items in all. Names come from Costants.MINFREE_NAMES by
                        // position, so that array needs at least as many entries as there are
                        // values.
                        String[] values = s.split(",");
                        FileInfo fileInfo = new FileInfo();
                        fileInfo.path = "/sys/module/lowmemorykiller/parameters/minfree";
                        fileInfo.adapter = R.layout.adapter_boot;
                        // The boot card carries only a path and a layout, with no name or value.
                        arrayList.add(fileInfo);
                        for (int i=0; i<values.length; i++){
                            FileInfo row = new FileInfo();
                            row.name = Costants.MINFREE_NAMES[i];
                            row.value = values[i];
                            row.path = "/sys/module/lowmemorykiller/parameters/minfree";
                            row.isMinfree = true;
                            row.adapter = R.layout.adapter_manager;
                            arrayList.add(row);
                        }
                    }
                } else if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table") ||
                        path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) { //special settings manager for undervolt
                    //Initialize uv path (can be qualcomm or mtk/exynos)
                    String uvPath = null;
                    if (path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table"))
                        uvPath = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
                    else if (path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels"))
                        uvPath = "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
                    //Add first element with boot code
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.path = uvPath;
                    fileInfo.adapter = R.layout.adapter_boot;
                    arrayList.add(fileInfo);
                    //Load and read values
                    Utility utils = new Utility(activity);
                    String s = utils.readUv(uvPath, "\n");
                    String[] array = s.split("\n");
                    for (int i=0; i < array.length; i ++) {
                        FileInfo row = new FileInfo();
                        // Each line must have text after a colon, or indexing [1] throws. Spaces
                        // are removed from both parts and mV from the value, so "1500: 1250 mV"
                        // gives name 1500 and value 1250.
                        String name = array[i].split(":")[0].replace(" ","");
                        String value = array[i].split(":")[1].replace(" ","").replace("mV", "");
                        row.name = name;
                        row.value = value;
                        row.path = uvPath;
                        row.adapter = R.layout.adapter_uv;
                        arrayList.add(row);
                    }
                } else {
                    //Check paths number
                    if (path.contains(","))
                        paths = path.split(",");
                    else //only one path
                        paths = new String[] {path};
                    //Read values from paths
                    for (int i=0; i<paths.length; i++){
                        // In GPU mode each existing path is one file, and its row gets the file
                        // name and the current value. Two known files also get a list of choices
                        // in string.
                        if (gpu) {
                            if (Utility.exist(paths[i])) {
                                FileInfo fileInfo = new FileInfo();
                                File file = new File(paths[i]);
                                fileInfo.name = file.getName(); //get name
                                fileInfo.value = RootUtility.readValueOf(paths[i]);
                                fileInfo.path = paths[i];
                                /**
                                 * Add gpu governors or gpu frequencies if needed
                                 */
                                if (paths[i].equals("/sys/class/kgsl/kgsl-3d0/max_gpuclk")) {
                                    String gpuValues = RootUtility.readValueOf("/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies");
                                    // The available frequencies are split on spaces. If the file
                                    // can't be read, no choice list is set.
                                    if (gpuValues != null)
                                        fileInfo.string = gpuValues.split(" ");
                                } else if (paths[i].equals("/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor"))
                                    fileInfo.string = Costants.GOV_GPU;
                                fileInfo.adapter = R.layout.adapter_manager;
                                arrayList.add(fileInfo);
                            }
                        } else {
                            // Outside GPU mode each path is a directory, and every child file
                            // whose read returns non-null becomes a row. A missing directory, or
                            // one that listFiles can't read, adds nothing.
                            File file = new File(paths[i]);
                            if (file.exists()) {
                                File[] files = file.listFiles();
                                if (files != null) {
                                    for (int j = 0; j < files.length; j++) {
                                        if (files[j] != null) {
                                            String output = RootUtility.readValueOf(files[j].toString());
                                            FileInfo fileInfo = new FileInfo();
                                            fileInfo.name = files[j].getName(); //get name
                                            if (files[j].toString().equals("/sys/module/cpu_boost/parameters/input_boost_freq") && output != null) {
                                                //Make special value for input boost
                                                try {
                                                    // Keeps only the text after "0:" up to the next
                                                    // space, so "0:1190400 1:0" gives 1190400. Without
                                                    // "0:", the exception is caught and the whole text
                                                    // stays.
                                                    output = output.split("0:")[1].split(" ")[0];
                                                } catch (ArrayIndexOutOfBoundsException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            fileInfo.value = output; //get value
                                            fileInfo.path = files[j].toString(); //files[j] (from listFiles)toString -> full path
                                            fileInfo.adapter = R.layout.adapter_manager;
                                            if (output!=null)
                                                arrayList.add(fileInfo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return null;
        }
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A fresh Adapter is made per load because arrayList is a new object each time.
            adapter = new Adapter(activity, arrayList);
            /**
             * Set text and adapter for recyclerview
             */
            textView.setText(activity.getString(R.string.list_empty));
            // The empty view shows list_empty when no rows were found.
            recyclerView.setEmptyView(textView);
            recyclerView.setAdapter(adapter);
            // Assigning layoutManager here is what lets the scroll listener start toggling swipe
            // refresh.
            layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
