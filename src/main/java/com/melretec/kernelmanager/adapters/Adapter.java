/*
 * Binds a list of FileInfo rows to a RecyclerView in which each row's layout resource id doubles
 * as its view type, so one adapter serves tunable cards, boot switches, voltage steppers, presets,
 * frequency stats, temperatures and a path picker. getItemViewType returns the row's layout id,
 * onCreateViewHolder inflates that layout, the ViewHolder constructor finds the views that layout
 * has and wires its listeners once, and onBindViewHolder fills them by branching on the same id.
 * Listeners read the holder's fileInfo, position and context when clicked, so they act on whatever
 * row was last bound into that holder. They write sysfs files through RootUtility, keep values and
 * "boot:"-prefixed Y/N flags in SharedPref, and pass the row list, position and this adapter to
 * one shared Dialogs before showing it.
 */
package com.melretec.kernelmanager.adapters;

import android.app.Fragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melretec.kernelm.R;
import com.melretec.kernelmanager.FileInfo;
import com.melretec.kernelmanager.fragments.CustomPathFolder;
import com.melretec.kernelmanager.fragments.SettingsManager;
import com.melretec.kernelmanager.functions.Dialogs;
import com.melretec.kernelmanager.functions.RootUtility;
import com.melretec.kernelmanager.functions.SharedPref;
import com.melretec.kernelmanager.functions.ThemeManager;
import com.melretec.kernelmanager.functions.Utility;

import java.util.ArrayList;

/**
 * The generic holder type lets each created holder carry only the views its layout has, with every
 * other view field left null.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    Context context;
    /**
     * The caller's list object itself, not a copy; listeners replace entries in it with
     * arrayList.set, so the caller sees those changes.
     */
    ArrayList<FileInfo> arrayList;
    /**
     * Store for each row's saved value keyed by its path, and for its restore-at-boot flag keyed
     * by "boot:" plus the path.
     */
    SharedPref pref;
    /**
     * One Dialogs instance shared by every row; each listener sets the title, text, list, path,
     * position and adapter it needs just before calling show.
     */
    Dialogs dialogs;
    ViewHolder viewHolder;
    /**
     * Holds the most recently inflated item view, overwritten on each onCreateViewHolder call.
     */
    View view;

    /**
     * Builds the preference store, dialog helper and utility from the given context, so holders
     * created later can use them in their listeners.
     */
    public Adapter(Context context, ArrayList<FileInfo> arrayList){
        this.arrayList = arrayList;
        this.context = context;
        pref = new SharedPref(context);
        dialogs = new Dialogs(context);
        utility = new Utility(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the layout resource id of the item
        view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The view type goes to the holder so its constructor can pick which view ids to look up
        // and which listeners to attach.
        return new ViewHolder(view, viewType);
    }


    /**
     * Created once in the constructor and shared by every listener.
     */
    Utility utility;
    /**
     * Replaced by a fresh ThemeManager on each bind and used only to choose light or dark icons.
     */
    ThemeManager themeManager;

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Position must be within the list; an out-of-range index throws from ArrayList.get.
        final FileInfo fileInfo = arrayList.get(position);
	// The holder keeps this row, position and context so the listeners wired once in its
	// constructor act on the row now shown, not on the first row it held.
	holder.setFileInfo(fileInfo);
        holder.setPosition(position);
	holder.setContext(context);

        themeManager = new ThemeManager(context);
        // These three card layouts share one bind path: switch state from the boot flag, title in
        // textView, formatted value in textView2.
        if(holder.id == R.layout.adapter_cardview || holder.id == R.layout.adapter_manager || holder.id == R.layout.adapter_cardview_2) {
            String boot = null;
            String path = null;
            String title,text;
            boolean checked = false;
            if (holder.id == R.layout.adapter_cardview){
                // Only rows marked as user paths get long clicks; the flag is set either way
                // because a recycled card may have held a row of the other kind.
                if (!fileInfo.isPath) {
                    holder.cardView.setLongClickable(false);
                } else {
                    holder.cardView.setLongClickable(true);
                }
            }
            // Dark themes get the light info icon so it stays visible on a dark background.
            if (themeManager.isDarkTheme()) holder.imageView.setBackgroundResource(R.drawable.ic_action_about_light);
            else holder.imageView.setBackgroundResource(R.drawable.ic_action_about);

            path = fileInfo.path;
            // Reads the flag the switch listeners write under "boot:" plus the path; "Y" checks
            // the switch, any other value or none leaves it unchecked.
            boot = pref.loadStringValue("boot:" + path);
            // Minfree rows hide the switch but keep its space; the others show it.
            holder.switcher.setVisibility(fileInfo.isMinfree ? View.INVISIBLE : View.VISIBLE);
            title = fileInfo.name;
            text = fileInfo.value;
            if (boot != null) {
                if (boot.equals("Y")) checked = true;
                else checked = false;
                holder.switcher.setChecked(checked);
            } else holder.switcher.setChecked(false);

            if (title != null) holder.textView.setText(title);
            if (text != null){
                if (fileInfo.isMinfree){
                    // A numeric minfree value goes through utility.toMb as a long and gets " MB"
                    // appended; anything non-numeric is shown as stored.
                    if (utility.isNumber(text)) holder.textView2.setText(String.valueOf(utility.toMb(Long.valueOf(fileInfo.value))) + " MB");
                    else holder.textView2.setText(text);
                }
                else{
                    // Rows flagged toMhz with a numeric value are shown through utility.toMHz plus
                    // " MHz"; other rows show the raw value.
                    if (utility.isNumber(text) && fileInfo.toMhz) holder.textView2.setText(utility.toMHz(text) + " MHz");
                    else holder.textView2.setText(text);
                }
            }
        }

        else if (holder.id == R.layout.simple_adapter_cardview){
            if (themeManager.isDarkTheme()) holder.imageView.setBackgroundResource(R.drawable.ic_action_about_light);
            else holder.imageView.setBackgroundResource(R.drawable.ic_action_about);

            // The simple card shows only the name; its info icon and card clicks are wired in the
            // constructor.
            holder.textView.setText(fileInfo.name);
        }
        /*##########BOOT##########*/
        else if (holder.id == R.layout.adapter_boot){
            // As in the card rows, no stored value leaves the switch off.
            String boot = pref.loadStringValue("boot:" + fileInfo.path);
            // Only the switch is bound here; the boot layout has no text views, since its
            // constructor looks up nothing else.
            if (boot != null) {
                if (boot.equals("Y")) holder.switcher.setChecked(true);
                else holder.switcher.setChecked(false);
            } else holder.switcher.setChecked(false);
        }
        /*##########UV##########*/
        else if (holder.id == R.layout.adapter_uv){
            // The voltage row has three icons: the row icon plus up and down buttons that step the
            // value in the listeners below.
            if (themeManager.isDarkTheme()){
                holder.imageView.setBackgroundResource(R.drawable.ic_action_uv_light);
                holder.imageView2.setBackgroundResource(R.drawable.ic_action_up_light);
                holder.imageView3.setBackgroundResource(R.drawable.ic_action_down_light);
            }
            else{
                holder.imageView.setBackgroundResource(R.drawable.ic_action_uv);
                holder.imageView2.setBackgroundResource(R.drawable.ic_action_up);
                holder.imageView3.setBackgroundResource(R.drawable.ic_action_down);
            }
            // Names such as "1200mhz" become "1200 MHz"; the value is shown with " mV" appended,
            // unconverted.
            holder.textView.setText(fileInfo.name.replace("mhz", " MHz"));
            holder.textView2.setText(fileInfo.value + " mV");
        }
        /*##########PATH SELECTOR###############*/
        else if (holder.id == R.layout.adapter_path_selector){
            holder.textView.setText(fileInfo.name);
            // Folders and files get different icons, each in a light or dark variant by theme.
            if (fileInfo.isFolder){
                if (themeManager.isDarkTheme())holder.imageView.setImageResource(R.drawable.ic_action_folder_light);
                else holder.imageView.setImageResource(R.drawable.ic_action_folder);
            }
            else{
                if (themeManager.isDarkTheme())holder.imageView.setImageResource(R.drawable.ic_action_file_light);
                else holder.imageView.setImageResource(R.drawable.ic_action_file);
            }
        }
        /*#############PRESETS################*/
        else if (holder.id == R.layout.adapter_presets){
            // Reads the live minfree file on each bind so the preset equal to the kernel's current
            // setting stands out.
            String value = RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree");
            // Looks up colorPrimary in the context's theme, with 0 as default; the TypedArray is
            // recycled right after, as the platform requires.
            TypedArray attributes = context.obtainStyledAttributes(new TypedValue().data, new int[] { R.attr.colorPrimary });
            int color = attributes.getColor(0, 0);
            attributes.recycle();
            // minfree that cannot be read (null) matches no preset
            if (fileInfo.value.equals(value)) holder.textView.setTextColor(color);
            holder.textView.setText(fileInfo.name);
            holder.textView2.setText(fileInfo.value);
        }
        /*#############STATS################*/
        else if (holder.id == R.layout.adapter_stats){
            // textView, textView2 and textView3 are the views freq, duration and percentage.
            holder.textView.setText(fileInfo.freq);
            holder.textView2.setText(fileInfo.seconds);
            holder.textView3.setText(fileInfo.percentage);
            // Percentage text such as "45%" loses its "%" and parses to 45 for the bar; it must be
            // an integer once "%" is removed or Integer.valueOf throws.
            holder.progressBar.setProgress(Integer.valueOf(fileInfo.percentage.replace("%","")));
        }
        /*#############HYPER CARDVIEW (Text)################*/
        else if (holder.id == R.layout.adapter_cardview_text || holder.id == R.layout.adapter_cardview_time){
                // Both layouts fill only textView, though in the time layout that field holds the
                // view with id textView2.
                holder.textView.setText(fileInfo.text);
        }
        /*#############TEMPERATURE################*/
        else if (holder.id == R.layout.adapter_temperature){
            String temperature = fileInfo.text;
            if (temperature != null) {
                // The text is rendered as HTML markup; the bar is set only when a value is
                // present, which must then parse as an integer.
                holder.textView.setText(Html.fromHtml(temperature));
                if (fileInfo.value != null) holder.progressBar.setProgress(Integer.valueOf(fileInfo.value));
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        FileInfo fileInfo = arrayList.get(position);
        // Each row's adapter field must be one of the layout ids handled in the ViewHolder switch;
        // an unknown id inflates but leaves every view field null.
        return fileInfo.adapter;

    }

/**
 * Inner, not static, so listeners reach the adapter's pref, dialogs, utility and arrayList; its
 * own context field shadows the adapter's for code inside the holder.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
		TextView textView;
		TextView textView2;
		TextView textView3;
		ImageView imageView;
        ImageView imageView2;
        ImageView imageView3;
		ProgressBar progressBar;
		SwitchCompat switcher;
        CardView cardView;
        FileInfo fileInfo;
        int id;
        int position;
        Context context;

        /**
         * Runs once per inflated view: looks up only the views the given layout contains and
         * attaches listeners that read fileInfo and position when clicked.
         */
        public ViewHolder(View view, int viewType) {
            super(view);
		switch(viewType){
    		    case R.layout.adapter_temperature:
                textView = (TextView)view.findViewById(R.id.textView);
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                break;
            case R.layout.adapter_cardview_text:
                textView = (TextView)view.findViewById(R.id.textView);
                break;
            case R.layout.adapter_cardview_time:
                // The time layout's text sits under id textView2 but is stored in textView, so
                // bind fills both text layouts the same way.
                textView = (TextView)view.findViewById(R.id.textView2);
                break;
            case R.layout.simple_adapter_cardview:
                textView = (TextView)view.findViewById(R.id.textView);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                cardView = (CardView)view.findViewById(R.id.card_view);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // List, position and adapter go to the shared dialog so that it can act on
                        // this row of the list.
                        dialogs.setArrayList(arrayList);
                        dialogs.setPosition(position);
                        dialogs.setAdapter(Adapter.this);
                        // Only a path card's info opens the rename dialog, on this shared Dialogs.
                        dialogs.setModify(fileInfo.isPath);
                        if (fileInfo.text != null) dialogs.setContentText(fileInfo.text);
                        else dialogs.setContentText(context.getString(R.string.not_avaiable));
                        dialogs.show(Dialogs.DIALOG2);
                    }
                });
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows with card unset open the settings screen for their path; rows with
                        // card set open the custom path folder screen, passed only the toolbar
                        // name.
                        if (!fileInfo.card){
                            Bundle args = new Bundle();
                            // Reads cpu0's current governor and, if the row's path is that
                            // governor's folder under cpufreq, passes the freshly built folder
                            // path; otherwise passes the row's path.
                            if (fileInfo.path.equals("/sys/devices/system/cpu/cpufreq/"+RootUtility.readValueOf("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"))){
                                args.putString("Path","/sys/devices/system/cpu/cpufreq/"+RootUtility.readValueOf("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor"));
                            }else args.putString("Path", fileInfo.path);
                            args.putBoolean("Back", fileInfo.back);
                            args.putBoolean("Gpu", fileInfo.gpu);
                            args.putString("ToolbarName", fileInfo.name);
                            Fragment fragment = new SettingsManager();
                            fragment.setArguments(args);
                            ((AppCompatActivity)context).getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container, fragment).commit();
                        }
                        else{
                            Bundle args = new Bundle();
                            args.putString("ToolbarName", fileInfo.name);
                            Fragment fragment = new CustomPathFolder();
                            fragment.setArguments(args);
                            ((AppCompatActivity)context).getFragmentManager().beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out).replace(R.id.container, fragment).commit();
                        }
                    }
                });
                break;
		    case R.layout.adapter_cardview:
                textView = (TextView)view.findViewById(R.id.textView);
                textView2 = (TextView)view.findViewById(R.id.textView2);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                cardView = (CardView)view.findViewById(R.id.card_view);
                switcher = (SwitchCompat)view.findViewById(R.id.switch_button);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileInfo.text != null) dialogs.setContentText(fileInfo.text);
                        else dialogs.setContentText(context.getString(R.string.not_avaiable));
                        dialogs.show(Dialogs.DIALOG2);
                    }
                });
                switcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches store the row's current value under its path; only the
                        // boot flag written under "boot:" plus the path differs, "Y" when the
                        // switch is now on.
                        if (switcher.isChecked()){
                            pref.saveStringValue("boot:"+fileInfo.path, "Y");
                            pref.saveStringValue(fileInfo.path, fileInfo.value);
                        }
                        else{
                            pref.saveStringValue("boot:"+fileInfo.path, "N");
                            pref.saveStringValue(fileInfo.path, fileInfo.value);
                        }
                        // The toast appends the switch's new state, for example "(true)".
                        Toast.makeText(context, context.getString(R.string.restore_boot_toast) + " (" + switcher.isChecked() + ")", Toast.LENGTH_SHORT).show();
                    }
                });
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.setTitle(fileInfo.name);
                        // The card click shows either a choice dialog over the row's option
                        // strings or, for switcher rows, a text dialog showing the current value.
                        dialogs.setContentList(fileInfo.string);
                        dialogs.setPath(fileInfo.path);
                        dialogs.setArrayList(arrayList);
                        dialogs.setPosition(position);
                        dialogs.setAdapter(Adapter.this);
                        if (fileInfo.switcher){
                            dialogs.setContentText(fileInfo.value);
                            dialogs.show(Dialogs.DIALOG3);
                        }else dialogs.show(Dialogs.DIALOG);
                    }
                });
                break;
            case R.layout.adapter_cardview_2:
                textView = (TextView)view.findViewById(R.id.textView);
                textView2 = (TextView)view.findViewById(R.id.textView2);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                cardView = (CardView)view.findViewById(R.id.card_view);
                switcher = (SwitchCompat)view.findViewById(R.id.switch_button);
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = fileInfo.value;
                        // Switch state captured at click so the write below keeps the boot flag as
                        // the user left it.
                        boolean checked = switcher.isChecked();
                        // Profile rows open the profile dialog instead of toggling a file.
                        if (fileInfo.isProfile){
                            dialogs.setTitle(fileInfo.title);
                            dialogs.setContentText(fileInfo.content);
                            dialogs.setAdapter(Adapter.this);
                            dialogs.setArrayList(arrayList);
                            dialogs.setAuthorView(fileInfo.authorView);
                            dialogs.setIdProfile(fileInfo.idProfile);
                            dialogs.setIdOnline(fileInfo.idOnline);
                            dialogs.setPosition(position);
                            dialogs.show(Dialogs.DIALOG12);
                        }
                        else if (value.equals(context.getString(R.string.enabled))) {
                            // exec gets both the shell command and the target path and returns
                            // whether the write took; only on success are the label and prefs
                            // updated.
                            boolean applied = RootUtility.exec("echo 0 > " + fileInfo.path, fileInfo.path);
                            if (applied) {
                                fileInfo.value = context.getString(R.string.disabled);
                                arrayList.set(position, fileInfo);
                                // The raw "0" is saved rather than the label, so the path key
                                // holds what was written to the file.
                                pref.saveStringValue(fileInfo.path, "0");
                                if (checked) pref.saveStringValue("boot:" + fileInfo.path, "Y");
                                else pref.saveStringValue("boot:" + fileInfo.path, "N");
                                Toast.makeText(context, context.getString(R.string.successfully_applied), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, context.getString(R.string.writing_failed) + " " + fileInfo.path, Toast.LENGTH_SHORT).show();
                        }
                        else{
                            boolean applied = RootUtility.exec("echo 1 > " + fileInfo.path, fileInfo.path);
                            if (applied) {
                                fileInfo.value = context.getString(R.string.enabled);
                                arrayList.set(position, fileInfo);
                                pref.saveStringValue(fileInfo.path, "1");
                                if (checked) pref.saveStringValue("boot:" + fileInfo.path, "Y");
                                else pref.saveStringValue("boot:" + fileInfo.path, "N");
                                Toast.makeText(context, context.getString(R.string.successfully_applied), Toast.LENGTH_SHORT).show();
                            } else
                                Toast.makeText(context, context.getString(R.string.writing_failed) + " " + fileInfo.path, Toast.LENGTH_SHORT).show();
                        }
                        // Redraws the list on success or failure, so the card shows the updated
                        // label or keeps the old one.
                        notifyDataSetChanged();
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileInfo.text != null) dialogs.setContentText(fileInfo.text);
                        else dialogs.setContentText(context.getString(R.string.not_avaiable));
                        dialogs.show(Dialogs.DIALOG2);
                    }
                });
                switcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switcher.isChecked()){
                            pref.saveStringValue("boot:"+fileInfo.path, "Y");
                            // fileInfo.value holds a display label for these rows, so the raw file
                            // content is read and stored instead.
                            pref.saveStringValue(fileInfo.path, RootUtility.readValueOf(fileInfo.path));
                        }
                        else{
                            pref.saveStringValue("boot:"+fileInfo.path, "N");
                            pref.saveStringValue(fileInfo.path, RootUtility.readValueOf(fileInfo.path));
                        }
                        Toast.makeText(context, context.getString(R.string.restore_boot_toast) + " (" + switcher.isChecked() + ")", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.layout.adapter_manager:
                textView = (TextView)view.findViewById(R.id.textView);
                textView2 = (TextView)view.findViewById(R.id.textView2);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                switcher = (SwitchCompat)view.findViewById(R.id.switch_button);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogs.setTitle(fileInfo.name);
                        // Minfree rows with a numeric value open their dialog with the
                        // utility.toMb number, matching the MB shown on the card.
                        if (fileInfo.isMinfree && utility.isNumber(fileInfo.value)) dialogs.setContentText(String.valueOf(utility.toMb(Long.valueOf(fileInfo.value))));
                        else dialogs.setContentText(fileInfo.value);
                        dialogs.setPath(fileInfo.path);
                        dialogs.setArrayList(arrayList);
                        dialogs.setPosition(position);
                        dialogs.setAdapter(Adapter.this);
                        // These four paths get a choice dialog; every other manager row gets the
                        // text dialog.
                        if (fileInfo.path.equals("/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor") || fileInfo.path.equals("/sys/class/kgsl/kgsl-3d0/max_gpuclk") || fileInfo.path.equals("/sys/module/cpu_boost/parameters/sync_threshold") || fileInfo.path.equals("/sys/module/cpu_boost/parameters/input_boost_freq")) {
                            if (fileInfo.path.equals("/sys/module/cpu_boost/parameters/sync_threshold") || fileInfo.path.equals("/sys/module/cpu_boost/parameters/input_boost_freq")){
                                // Prepends "0" to cpu0's available frequencies, so "300000 600000"
                                // splits into the choices 0, 300000 and 600000.
                                String string = "0 " + RootUtility.readValueOf("/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies");
                                dialogs.setContentList(string.split(" "));
                            } else dialogs.setContentList(fileInfo.string);
                            dialogs.show(Dialogs.DIALOG);
                        } else dialogs.show(Dialogs.DIALOG3);
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fileInfo.text != null) dialogs.setContentText(fileInfo.text);
                        else dialogs.setContentText(context.getString(R.string.not_avaiable));
                        dialogs.show(Dialogs.DIALOG2);
                    }
                });
                switcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (switcher.isChecked()) {
                             // A minfree row saves the whole minfree file under its path rather
                             // than the row's own value; other rows save their value.
                             if (fileInfo.isMinfree) pref.saveStringValue(fileInfo.path, RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree"));
                             else pref.saveStringValue(fileInfo.path, fileInfo.value);
                             pref.saveStringValue("boot:"+fileInfo.path, "Y");
                        }
                        else {
                            if (fileInfo.isMinfree) pref.saveStringValue(fileInfo.path, RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree"));
                            else pref.saveStringValue(fileInfo.path, fileInfo.value);
                            pref.saveStringValue("boot:"+fileInfo.path, "N");
                        }
                            // Minfree rows change the flag without a toast.
                            if (!fileInfo.isMinfree) Toast.makeText(context, context.getString(R.string.restore_boot_toast) + " (" + switcher.isChecked() + ")", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.layout.adapter_boot:
                switcher = (SwitchCompat)view.findViewById(R.id.switch_button);
                switcher.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every boot row saves its flag; only the minfree, UV table and vdd levels
                        // paths also save a value, rebuilt from the live file or from the whole
                        // list.
                        if (switcher.isChecked()) {
                            pref.saveStringValue("boot:"+fileInfo.path, "Y");
                            // The UV table and vdd levels value is rebuilt from every row in the
                            // list, with each "null" substring removed before saving.
                            if (fileInfo.path.equals("/sys/module/lowmemorykiller/parameters/minfree")) pref.saveStringValue("/sys/module/lowmemorykiller/parameters/minfree", RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree"));
                            else if (fileInfo.path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) pref.saveStringValue(fileInfo.path, utility.build(arrayList).replace("null", ""));
                            else if (fileInfo.path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", RootUtility.getVddLevels(arrayList).replace("null", ""));
                        }
                        else {
                            pref.saveStringValue("boot:"+fileInfo.path, "N");
                            if (fileInfo.path.equals("/sys/module/lowmemorykiller/parameters/minfree")) pref.saveStringValue("/sys/module/lowmemorykiller/parameters/minfree",RootUtility.readValueOf("/sys/module/lowmemorykiller/parameters/minfree"));
                            else if (fileInfo.path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) pref.saveStringValue(fileInfo.path, utility.build(arrayList).replace("null", ""));
                            else if (fileInfo.path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", RootUtility.getVddLevels(arrayList).replace("null", ""));
                        }
                    }
                });
                break;

            case R.layout.adapter_stats:
                // Stats rows have no listeners; the percentage view and bar are filled at bind
                // time.
                progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
                textView = (TextView)view.findViewById(R.id.freq);
                textView2 = (TextView)view.findViewById(R.id.duration);
                textView3 = (TextView)view.findViewById(R.id.percentage);
                break;
            case R.layout.adapter_presets:
                textView = (TextView)view.findViewById(R.id.textView);
                textView2 = (TextView)view.findViewById(R.id.textView2);
                break;
            case R.layout.adapter_path_selector:
                textView = (TextView)view.findViewById(R.id.textView);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                break;
            case R.layout.adapter_uv:
                textView = (TextView)view.findViewById(R.id.textView);
                textView2 = (TextView)view.findViewById(R.id.textView2);
                imageView = (ImageView)view.findViewById(R.id.imageView);
                imageView2 = (ImageView)view.findViewById(R.id.imageView2);
                imageView3 = (ImageView)view.findViewById(R.id.imageView3);
                imageView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Non-numeric values leave the row unchanged, though the list is still
                        // redrawn.
                        if (utility.isNumber(fileInfo.value)) {
                            int i;
                            int value = Integer.valueOf(fileInfo.value);
                            if (fileInfo.path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) {
                                // UV table rows step by 5, so 950 becomes 955; the value is
                                // updated before build so the written table already holds it.
                                i = value + 5;
                                fileInfo.value = String.valueOf(i);
                                String uv_table = utility.build(arrayList).replace("null", "");
                                // The whole rebuilt table is written in one echo and also saved,
                                // so the boot restore uses the same text.
                                RootUtility.exec("echo \"" + uv_table + "\" > /sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table", "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
                                pref.saveStringValue(fileInfo.path, uv_table);
                                arrayList.set(position, fileInfo);
                            } else if (fileInfo.path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) {
                                // vdd rows step by 12500, so 1150000 becomes 1162500, written as a
                                // single "name value" line to the vdd levels file.
                                i = value + 12500;
                                fileInfo.value = String.valueOf(i);
                                String vdd_levels = "echo "+ fileInfo.name +" "+ i +" > /sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
                                arrayList.set(position, fileInfo);
                                RootUtility.exec(vdd_levels, "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels");
                                // After writing one line, the saved vdd levels are rebuilt from
                                // every row so the stored copy covers the whole table.
                                pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", RootUtility.getVddLevels(arrayList).replace("null", ""));
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                imageView3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (utility.isNumber(fileInfo.value)) {
                            int i;
                            int value = Integer.valueOf(fileInfo.value);
                            if (fileInfo.path.equals("/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table")) {
                                // Down-stepping mirrors the up button: minus 5 for UV table rows,
                                // minus 12500 for vdd rows, with the same write and save order.
                                i = value - 5;
                                fileInfo.value = String.valueOf(i);
                                String uv_table = utility.build(arrayList).replace("null", "");
                                RootUtility.exec("echo \"" + uv_table + "\" > /sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table", "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table");
                                pref.saveStringValue(fileInfo.path, uv_table);
                                arrayList.set(position, fileInfo);
                            } else if (fileInfo.path.equals("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels")) {
                                i = value - 12500;
                                fileInfo.value = String.valueOf(i);
                                String vdd_levels = "echo "+ fileInfo.name +" "+ i +" > /sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
                                arrayList.set(position, fileInfo);
                                RootUtility.exec(vdd_levels, "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels");
                                pref.saveStringValue("/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels", RootUtility.getVddLevels(arrayList).replace("null", ""));
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            // Unknown layouts get no views or listeners, and bind matches none of its branches.
            default:
                break;
        }
            // Set after the switch; onBindViewHolder dispatches on this id to fill only the views
            // that were looked up.
            this.id = viewType;
        }
	/**
	 * Called on each bind; listeners read this field when clicked, so a recycled holder acts on
	 * its newest row.
	 */
	public void setFileInfo(FileInfo fileInfo){
		this.fileInfo = fileInfo;
	}
	/**
	 * The bound adapter position, sent to dialogs and used by arrayList.set in the listeners.
	 */
	public void setPosition(int position){
		this.position = position;
	}
	public void setContext(Context context){
		this.context = context;
	}
}
}
