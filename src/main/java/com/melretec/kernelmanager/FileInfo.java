/*
 * Plain mutable record for one row in the app's card lists, with public fields that producers fill
 * directly and no behaviour of its own. The static constants are layout resource ids, and the
 * adapter field holds one of them to choose how a row is drawn. DatabaseIO, for example, sets
 * ADAPTER_SETTINGS together with name, text and the profile flags for device and user profiles.
 */
package com.melretec.kernelmanager;

import com.melretec.kernelm.R;

public class FileInfo {

    //Adapter type
    public static final int CARDVIEW_ADAPTER =  R.layout.adapter_cardview;
    public static final int SIMPLE_CARDVIEW_ADAPTER = R.layout.simple_adapter_cardview;
    public static final int ADAPTER_TIME = R.layout.adapter_cardview_time;
    public static final int ADAPTER_PATH = R.layout.adapter_path_selector;
    public static final int ADAPTER_STATS = R.layout.adapter_stats;
    public static final int ADAPTER_BOOT = R.layout.adapter_boot;
    public static final int ADAPTER_PRESETS = R.layout.adapter_presets;
    public static final int ADAPTER_MANAGER = R.layout.adapter_manager;
    public static final int ADAPTER_SETTINGS = R.layout.adapter_cardview_2;
    public static final int ADAPTER_TEMP = R.layout.adapter_temperature;
    public static final int ADAPTER_TEXT = R.layout.adapter_cardview_text;
    public static final int ADAPTER_UV = R.layout.adapter_uv;
    public int id;
    /**
     * Holds one of the layout resource ids above; DatabaseIO leaves it at 0 for rows it returns
     * with ALL.
     */
    public int adapter;
    public String title;
    public boolean switcher;
    public String toolbar;
    public String name;
    public String path;
    public String edit;
    /**
     * DatabaseIO sets this and isProfile to true together for every device or user profile it
     * returns.
     */
    public  boolean isMinfree;
    public boolean isProfile;
    public int idProfile;
    public int idOnline;
    public String author;
    public String content;
    public boolean back;
    public String text;
    public boolean authorView;
    public String device;
    public String data;
    public boolean isPath;
    public boolean isFolder;
    public String[] string;
    public boolean isFavourite;
    public String value;
    public String freq;
    public boolean toMhz;
    public String seconds;
    public String percentage;
    public boolean gpu;
    public boolean card;
}
