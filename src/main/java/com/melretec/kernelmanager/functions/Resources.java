/*
 * Builds fixed arrays of localized labels and descriptions for the settings screens, resolving
 * them from the given activity's strings when the object is constructed. The toggle, edit-text,
 * sound, CPU and CPU-card groups each have a name array and a description array. In the
 * description arrays null marks an entry with no description text. Screen labels and path labels
 * have no description array. The constructor fills every array in one pass.
 */
package com.melretec.kernelmanager.functions;

import android.support.v7.app.AppCompatActivity;

import com.melretec.kernelm.R;

public class Resources {
    /**
     * 23 toggle labels; temperature appears at both index 8 and index 22, so entries have to be
     * matched by position, not by text.
     */
    public String[] toggleNames;
    /**
     * null at indexes 0, 3 and 8 and from 13 to the end, where no description text is given.
     */
    public String[] toggleDescriptions;

    /**
     * 14 labels; vibration fills indexes 2 to 4 and the max SoC temperature label fills 6 and 7.
     */
    public String[] editTextNames;
    /**
     * Same 14-entry order as editTextNames, with the repeated labels sharing repeated descriptions
     * and no nulls.
     */
    public String[] editTextDescs;

    /**
     * 12 labels; indexes 3 and 4 are literal strings rather than resources, so they read the same
     * in every language.
     */
    public String[] soundNames;
    /**
     * 12 entries; indexes 0 and 2 to 6 are null and the rest are descriptions.
     */
    public String[] soundDescs;

    /**
     * 18 labels with no matching description array; the RGB colors label appears at indexes 2 and
     * 8.
     */
    public String[] screenNames;

    /**
     * Six labels; hotplug occupies both index 1 and index 2.
     */
    public String[] namePaths;

    /**
     * Six labels: the max and min frequency, the same pair for screen off, then governor and
     * scheduler.
     */
    public String[] cpuNames;
    /**
     * Six descriptions in the same order as cpuNames, none of them null.
     */
    public String[] cpuDescs;

    /**
     * Five card labels; undervolt appears at both index 2 and index 3.
     */
    public String[] cardsNames;
    /**
     * Five descriptions in the same order; only the last, for CPU boost, is null.
     */
    public String[] cpuCardsDescs;

    /**
     * Kept after construction; the arrays already hold resolved strings, so a later configuration
     * change does not alter them.
     */
    AppCompatActivity activity;
    public Resources(final AppCompatActivity activity) {
        this.activity = activity;
        // Each getString call resolves the text in the activity's current configuration, so the
        // activity's resources must be available when this constructor runs.
        namePaths = new String[] {activity.getString(R.string.low_memory_killer), activity.getString(R.string.hotplug),
                activity.getString(R.string.hotplug), activity.getString(R.string.thermal_control),
                activity.getString(R.string.ksm_control), activity.getString(R.string.uksm_control)};

        toggleNames = new String[] {activity.getString(R.string.adaptive_brightness), activity.getString(R.string.force_fast_charge),
                activity.getString(R.string.fsync), activity.getString(R.string.fsync_dynamic), activity.getString(R.string.ksm),
                activity.getString(R.string.uksm),activity.getString(R.string.dtim), activity.getString(R.string.crc),
                activity.getString(R.string.temperature), activity.getString(R.string.wifi_pm), activity.getString(R.string.logcat),
                activity.getString(R.string.scaling_3d), activity.getString(R.string.intelliplug), activity.getString(R.string.notification),
                activity.getString(R.string.led_on_touch), activity.getString(R.string.led_on_touchkey), activity.getString(R.string.led_fade_in),
                activity.getString(R.string.led_fade_out), activity.getString(R.string.slide2wake), activity.getString(R.string.calibration),
                activity.getString(R.string.vdd_restriction),activity.getString(R.string.core_control),
                activity.getString(R.string.temperature)};

        toggleDescriptions = new String[] {null, activity.getString(R.string.fast_charge_description),
                activity.getString(R.string.fsync_description), null, activity.getString(R.string.ksm_description),
                activity.getString(R.string.uksm_description), activity.getString(R.string.dtim_description),
                activity.getString(R.string.crc_description), null,
                activity.getString(R.string.wifi_pm_description),
                activity.getString(R.string.logcat_description), activity.getString(R.string.scaling_description),
                activity.getString(R.string.intelliplug_description), null, null, null,
                null, null, null, null, null,
                null, null, null};

        editTextNames = new String[] {activity.getString(R.string.algorithm_tcp), activity.getString(R.string.read_ahead_buffer_size),
                activity.getString(R.string.vibration), activity.getString(R.string.vibration),
                activity.getString(R.string.vibration), activity.getString(R.string.battery_life),
                activity.getString(R.string.max_temp_soc), activity.getString(R.string.max_temp_soc),
                activity.getString(R.string.gpu_oc), activity.getString(R.string.ac_usb),
                activity.getString(R.string.multicore), activity.getString(R.string.doubletap2wake),
                activity.getString(R.string.wake_timeout), activity.getString(R.string.sweep2wake)};
        editTextDescs = new String[] {activity.getString(R.string.tcp_description), activity.getString(R.string.rabs_description),
                activity.getString(R.string.vibration_description), activity.getString(R.string.vibration_description),
                activity.getString(R.string.vibration_description), activity.getString(R.string.battery_description),
                activity.getString(R.string.temp_soc_description), activity.getString(R.string.temp_soc_description),
                activity.getString(R.string.gpu_oc_description), activity.getString(R.string.ac_description),
                activity.getString(R.string.multicore_description), activity.getString(R.string.doubletap2wake_description),
                activity.getString(R.string.wake_timeout_description),activity.getString(R.string.sweep2wake_description)};

        soundNames = new String[] {activity.getString(R.string.sound_control_2), activity.getString(R.string.high_performance_sound),
                activity.getString(R.string.cam_mic_gain), "gpl_headphone_gain",
                "gpl_headphone_pa_gain", activity.getString(R.string.mic_gain),
                activity.getString(R.string.speaker_gain), activity.getString(R.string.headphone_boost),
                activity.getString(R.string.call_boost), activity.getString(R.string.mic_boost),
                activity.getString(R.string.speaker_boost), activity.getString(R.string.volume_boost)};
        soundDescs = new String[] {null, activity.getString(R.string.high_performance_sound_description), null,
                null, null,
                null, null, activity.getString(R.string.headset_description),
                activity.getString(R.string.mic_description), activity.getString(R.string.mic_description),
                activity.getString(R.string.speaker_description), activity.getString(R.string.volume_description)};

        screenNames = new String[] {activity.getString(R.string.inverted_colors), activity.getString(R.string.rgb_multiplier_control), activity.getString(R.string.rgb_colors),
                activity.getString(R.string.min_rgb_value), activity.getString(R.string.saturation),
                activity.getString(R.string.screen_color), activity.getString(R.string.contrast_screen),
                activity.getString(R.string.screen_value), activity.getString(R.string.rgb_colors), activity.getString(R.string.blue_negative),
                activity.getString(R.string.blue_positive), activity.getString(R.string.green_negative), activity.getString(R.string.green_positive),
                activity.getString(R.string.red_negative), activity.getString(R.string.red_positive), activity.getString(R.string.white_point),
                activity.getString(R.string.backlight_dimmer), activity.getString(R.string.min_brightness)};

        cpuNames = new String[] {activity.getString(R.string.max_freq_cpu), activity.getString(R.string.min_freq_cpu),
                activity.getString(R.string.max_freq_cpu_screen_off), activity.getString(R.string.min_freq_cpu_screen_off),
                activity.getString(R.string.governor), activity.getString(R.string.scheduler)};

        cpuDescs = new String[] {activity.getString(R.string.max_freq_cpu_description), activity.getString(R.string.min_freq_cpu_description),
                activity.getString(R.string.max_freq_cpu_screen_off_description), activity.getString(R.string.min_freq_cpu_screen_off_description),
                activity.getString(R.string.governor_description), activity.getString(R.string.scheduler_description)};

        cardsNames = new String[] {activity.getString(R.string.governor_control), activity.getString(R.string.scheduler_control),
                activity.getString(R.string.undervolt), activity.getString(R.string.undervolt), activity.getString(R.string.cpu_boost)};

        cpuCardsDescs = new String[] {activity.getString(R.string.governor_control_description), activity.getString(R.string.scheduler_control_description),
                activity.getString(R.string.undervolt_description), activity.getString(R.string.undervolt_description), null};

    }

}
