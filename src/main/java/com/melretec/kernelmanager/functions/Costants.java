/*
 * Defines the fixed /proc and /sys paths of kernel tunables and status files, plus string arrays
 * of choice values and grouped path lists. Most single paths are compile-time constant strings.
 * The arrays gather them into sets such as editable values, toggles, screen, sound and CPU paths.
 * Many arrays refer to constants declared further down through the Costants. prefix, which Java
 * accepts because those constants are inlined. The only value computed at run time is the first
 * entry of cpuCardsPaths, which is built during class initialization by reading the current
 * governor through RootUtility.
 */
package com.melretec.kernelmanager.functions;

public class Costants {

	/**
	 * VIRTUAL_MACHINE, SKERNEL and FS carry no trailing slash, unlike the two directories packed
	 * into NET.
	 */
	public static final String VIRTUAL_MACHINE = "/proc/sys/vm";
	public static final String SKERNEL = "/proc/sys/kernel";
	/**
	 * Holds two directories in one string separated by a comma, so it is not a usable path as is;
	 * a reader has to split it on ',' to get /proc/sys/net/core/ and /proc/sys/net/ipv4/.
	 */
	public static final String NET = "/proc/sys/net/core/,/proc/sys/net/ipv4/";
	public static final String FS= "/proc/sys/fs";
    /**
     * Comma-joined list of five directories equal to VIRTUAL_MACHINE, FS, SKERNEL and the two NET
     * entries, in that order; it is a separate literal, so editing any of those constants leaves
     * this one unchanged.
     */
    public static final String SYSCTL = "/proc/sys/vm,/proc/sys/fs,/proc/sys/kernel,/proc/sys/net/core/,/proc/sys/net/ipv4/";
    /**
     * TCP_LISTA and TCP_CORRENTE are sibling files in the same ipv4 directory; TCP_CORRENTE is
     * also listed in EDIT_TEXT and ALL_KERNEL.
     */
    public static final String TCP_LISTA = "/proc/sys/net/ipv4/tcp_available_congestion_control";
    public static final String TCP_CORRENTE = "/proc/sys/net/ipv4/tcp_congestion_control";
    public static final String DALVIK_CACHE = "/data/dalvik-cache";
    public static final String CACHE = "/cache";
    public static final String MEMORIA = "/proc/meminfo";
    /**
     * Same path as MEMORIA, written as an independent literal, so changing one does not change the
     * other.
     */
    public static final String INFORMAZIONI_MEMORIA = "/proc/meminfo";
	public static final String KERNEL = "/proc/version";
	public static final String CPU_INFO = "/proc/cpuinfo";
    public static final String GAMMA_SHIFT = "/sys/class/lcd/panel/user_gamma_adjust";
    public static final String LUMINOSITA_ADATTIVA = "/sys/class/backlight/s6e8aa0/acl_set";
    public static final String CARICA_VELOCE = "/sys/kernel/fast_charge/force_fast_charge";
    /**
     * FAUX_SOUND and SOUND name the same directory, but only FAUX_SOUND ends in a slash, which
     * pathsSound relies on when it appends names such as gpl_mic_gain directly.
     */
    public static final String FAUX_SOUND = "/sys/kernel/sound_control_3/";
    public static final String SOUND = "/sys/kernel/sound_control_3";
    public static final String SUONO_S2 = "/sys/class/sound/sound_mc1n2";
    public static final String FSYNC = "/sys/module/sync/parameters/fsync_enabled";
    public static final String FSYNC_DINAMICO = "/sys/kernel/dyn_fsync/Dyn_fsync_active";
    /**
     * READ_AHEAD_BUFFER, SCHEDULER, SCHEDULER_MOD and the IO queue files all name the mmcblk0
     * block device.
     */
    public static final String READ_AHEAD_BUFFER = "/sys/block/mmcblk0/queue/read_ahead_kb";
    /**
     * KSM_GENERICO is the directory and KSM its run file, and UKSM_GENERICO pairs with USKM the
     * same way; the directories go into kernelCardsPaths and the run files into TOGGLE.
     */
    public static final String KSM_GENERICO = "/sys/kernel/mm/ksm";
    public static final String KSM = "/sys/kernel/mm/ksm/run";
    public static final String UKSM_GENERICO = "/sys/kernel/mm/uksm";
    public static final String USKM = "/sys/kernel/mm/uksm/run";
    /**
     * Thirty-two ascending values from 128 to 4096 in steps of 128, so index i holds 128 × (i +
     * 1): index 0 is 128 and index 31 is 4096; they are kept as strings, not numbers.
     */
    public static final String RABS[] = { "128", "256", "384" ,"512" ,"640" ,"768" ,"896", "1024", "1152",
            "1280", "1408", "1536", "1664", "1792", "1920", "2048" ,"2176" ,"2304" ,"2432" ,"2560" ,"2688" ,"2816" ,"2944",
            "3072", "3200", "3328", "3456", "3584", "3712", "3840", "3968", "4096"};
    /**
     * DIMMER_MIN and BACKLIGHT_DIMMER sit in the same module parameters directory; both end
     * screenPaths, and BACKLIGHT_DIMMER is also in ALL_KERNEL.
     */
    public static final String DIMMER_MIN = "/sys/module/lm3630_bl/parameters/min_brightness";
    public static final String BACKLIGHT_DIMMER = "/sys/module/lm3630_bl/parameters/backlight_dimmer";
    public static final String SCHEDULER = "/sys/block/mmcblk0/queue/scheduler";
    public static final String SCHEDULER_MOD = "/sys/block/mmcblk0/queue/iosched";
    /**
     * Both entries are declared above this line, so simple names work here without the Costants.
     * prefix.
     */
    public static final String[] KERNEL_LIST = {SCHEDULER_MOD, SUONO_S2};
    public static final String OMAP_GAMMA = "/sys/devices/platform/omapdss/manager0/gamma";
    public static final String REGOLATORE_TEMPERATURA = "/sys/module/omap_temp_sensor/parameters/throttle_enabled";
    public static final String LOGCAT = "/sys/module/logger/parameters/enabled";
    public static final String MULTICORE = "/sys/devices/system/cpu/sched_mc_power_savings";
    public static final String CORE_CONTROL = "/sys/module/msm_thermal/core_control/enabled";
    public static final String WIFI_PM = "/sys/module/bcmdhd/parameters/wifi_pm";
    public static final String CRC = "/sys/module/mmc_core/parameters/crc";
    public static final String LED_TIMEOUT = "/sys/class/misc/notification/led_timeout_ms";
    public static final String TIMEOUT_NOTIFICHE = "/sys/class/misc/notification/notification_timeout";
    /**
     * Thirty-one values from 0 to 30000 in steps of 1000, so index i holds i × 1000; index 5 is
     * 5000.
     */
    public static final String[] TIMEOUT_LED = { "0", "1000", "2000", "3000", "4000", "5000", "6000", "7000", "8000",
            "9000", "10000", "11000", "12000", "13000", "14000", "15000", "16000", "17000", "18000", "19000", "20000",
            "21000", "22000", "23000", "24000", "25000", "26000", "27000", "28000", "29000", "30000"};
    /**
     * Thirteen values from 0 to 720000 in steps of 60000, so index i is i × 60000 and index 2 is
     * 120000; the trailing comma adds no element.
     */
    public static final String[] NOTIFICHE_TIMEOUT = { "0","60000", "120000", "180000", "240000", "300000", "360000", "420000", "480000", "540000",
            "600000", "660000", "720000",};
    /**
     * Refers to VIBRAZIONE, GPU_OC, SWEEP2WAKE and other fields declared later. A simple name
     * there would be an illegal forward reference, so they are written as Costants.X; because each
     * is a constant string its value is inlined and the array never holds null. If one of them
     * became a non-constant expression, this array would pick up null during class initialization.
     */
    public static final String[] EDIT_TEXT = {TCP_CORRENTE, READ_AHEAD_BUFFER, Costants.VIBRAZIONE, Costants.VIBRAZIONE_N5,
            Costants.VIBRATION, Costants.ESTENDI_BATTERIA, Costants.MAX_TEMP_SOC, Costants.MAX_TEMP, Costants.GPU_OC,
            Costants.AC_USB, MULTICORE, Costants.DOUBLETAP2WAKE, Costants.WAKE_TIMEOUT, Costants.SWEEP2WAKE};
                                                /*CPU FREQ*/
                            /*CPU Freq Path*/
    public static final String SCALING_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_max_freq";
    /**
     * The CPU frequency, governor and undervolt files here are all read from cpu0's directory;
     * per-core online and current-frequency files are listed separately in CORE_CPU and
     * CORE_CPU_FREQ.
     */
    public static final String CPU_MAX_FREQ_SCREEN_OFF = "/sys/devices/system/cpu/cpu0/cpufreq/screen_off_max_freq";
    public static final String SCALING_MIN_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_min_freq";
    public static final String CPU_MIN_FREQ_SCREEN_OFF = "/sys/devices/system/cpu/cpu0/cpufreq/screen_on_min_freq";
    /**
     * Ends in a slash, so cpuCardsPaths can append the governor name read from GOVERNOR_CUR; a
     * value of ondemand yields /sys/devices/system/cpu/cpufreq/ondemand.
     */
    public static final String GOVERNOR = "/sys/devices/system/cpu/cpufreq/";
    public static final String GOVERNOR_CUR = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor";
    public static final String VDD_LEVELS = "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
    public static final String UNDERVOLT = "/sys/devices/system/cpu/cpu0/cpufreq/UV_mV_table";
    /**
     * Same path as VDD_LEVELS, held as a separate literal.
     */
    public static final String UNDERVOLT_N5 = "/sys/devices/system/cpu/cpufreq/vdd_table/vdd_levels";
    public static final String CPU_CUR_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq";
    public static final String CPU0 = "/sys/devices/system/cpu/cpu0";
    public static final String GPU_CUR_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/gpu_cur_freq";
    /**
     * Same path as GPU_CUR_FREQ, held as a separate literal.
     */
    public static final String GPU_CUR_FREQ_GALAXY_NEXUS = "/sys/devices/system/cpu/cpu0/cpufreq/gpu_cur_freq";
    public static final String CPU_ALL_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_frequencies";
    public static final String ALL_GOVERNOR = "/sys/devices/system/cpu/cpu0/cpufreq/scaling_available_governors";
    /**
     * Five governor names as plain strings, not paths.
     */
    public static final String GOV_GPU[] =
            {"performance", "ondemand", "simple","interactive", "conservative"};
                /*CPU/GPU Freq Array*/
    public static final String ALL_KERNEL[] = {SCALING_MAX_FREQ, SCALING_MIN_FREQ, GOVERNOR_CUR, CPU_MAX_FREQ_SCREEN_OFF,
            CPU_MIN_FREQ_SCREEN_OFF, READ_AHEAD_BUFFER, UNDERVOLT, Costants.VIBRAZIONE, Costants.VIBRAZIONE_N5,
            LUMINOSITA_ADATTIVA, CARICA_VELOCE, FSYNC, FSYNC_DINAMICO, KSM, BACKLIGHT_DIMMER, REGOLATORE_TEMPERATURA,
            Costants.MAX_TEMP_SOC, "/sys/devices/virtual/misc/soundcontrol/volume_boost", Costants.MIC_GAIN, Costants.MIC_BOOST,
            Costants.SPEAKER_BOOST, Costants.ESTENDI_BATTERIA, WIFI_PM,
            Costants.GPU_OC, Costants.GPU_MAX_FREQ, Costants.GPU_UP_THRESHOLD, Costants.GPU_DOWN_THRESHOLD,
            Costants.GPU_SAMPLE_TIME_MS, Costants.SR_CORE, Costants.SR_IVA, Costants.SR_MPU,
            Costants.SWEEP2WAKE, Costants.TOUCHWAKE, Costants.MPDECISION, Costants.CONTROLLO_TERMICO, LOGCAT, MULTICORE,
            Costants.ECO_MODE, Costants.DTIM_SKIP_OVERRIDE,
            Costants.MINFREE, TCP_CORRENTE, "/sys/block/mmcblk0/queue/add_random", "/sys/block/mmcblk0/queue/iostats",
            "/sys/block/mmcblk0/queue/nomerges", "/sys/block/mmcblk0/queue/rotational",
            "/sys/block/mmcblk0/queue/rq_affinity", Costants.SCALAGGIO_3D, Costants.INTELLIPLUG, Costants.NOTIFICATION,
            Costants.LED_ON_TOUCH, Costants.FORCE_DISABLE,
            Costants.LED_FADE_IN, Costants.LED_FADE_OUT, Costants.SLIDE2WAKE, Costants.SMART_CORE, Costants.SMART_IVA,
            Costants.SMART_MPU, Costants.CALIBRAZIONE,
            "/sys/kernel/debug/smartreflex/sr_iva/enable_highvolt", "/sys/kernel/debug/smartreflex/sr_mpu/enable_highvolt",
            Costants.LED_LUMINOSITA, LED_TIMEOUT, TIMEOUT_NOTIFICHE,
            Costants.SUONO_ALTE_PRESTAZIONI, Costants.MIN_BL, Costants.MIN_GAMMA, Costants.MAX_GAMMA, GAMMA_SHIFT,
            Costants.CPU_IDLE,
            Costants.SWEEP2WAKE, Costants.DOUBLETAP2WAKE, Costants.WAKE_TIMEOUT, Costants.GPU_GOVERNOR};
    /**
     * Three GPU tuning paths, each also listed in ALL_KERNEL; ALL_KERNEL gathers single setting
     * paths from every group, including queue and smartreflex files written as literals. Like
     * EDIT_TEXT, both arrays reach later fields through Costants.
     */
    public static final String GPU2[] = {Costants.GPU_UP_THRESHOLD, Costants.GPU_DOWN_THRESHOLD, Costants.GPU_SAMPLE_TIME_MS};

    /**
     * Six CPU and I/O scheduler paths; the arrays field below has the same length and lines up
     * with this one by index.
     */
    public static final String[] cpuPaths = { SCALING_MAX_FREQ,
            SCALING_MIN_FREQ, CPU_MAX_FREQ_SCREEN_OFF, CPU_MIN_FREQ_SCREEN_OFF, GOVERNOR_CUR,
            SCHEDULER };

    /**
     * Lines up with cpuPaths by index: the four frequency entries pair with CPU_ALL_FREQ,
     * GOVERNOR_CUR with ALL_GOVERNOR, and SCHEDULER with itself. Reordering or resizing one array
     * without the other breaks that pairing.
     */
    public static final String[] arrays = { CPU_ALL_FREQ,
           CPU_ALL_FREQ, CPU_ALL_FREQ, CPU_ALL_FREQ, ALL_GOVERNOR, SCHEDULER };

    /**
     * The governor directory is built once, during class initialization, from the value
     * RootUtility reads out of GOVERNOR_CUR. Initialization happens on first use of a non-constant
     * member such as an array, so a later governor change does not show up here. CPU_BOOST is
     * declared further down and reached through Costants. like the fields in EDIT_TEXT.
     */
    public static final String[] cpuCardsPaths = { GOVERNOR + RootUtility.readValueOf(GOVERNOR_CUR), SCHEDULER_MOD, UNDERVOLT,
            VDD_LEVELS, Costants.CPU_BOOST };
	/**
	 * Four entries for cpu0 to cpu3, so index i names core i and there is no entry past index 3.
	 */
	public static final String[] CORE_CPU = { "/sys/devices/system/cpu/cpu0/online", "/sys/devices/system/cpu/cpu1/online",
			"/sys/devices/system/cpu/cpu2/online", "/sys/devices/system/cpu/cpu3/online" };
	/**
	 * Same index order as CORE_CPU, so entry i of each array refers to the same core.
	 */
	public static final String[] CORE_CPU_FREQ = { "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq", "/sys/devices/system/cpu/cpu1/cpufreq/scaling_cur_freq",
			"/sys/devices/system/cpu/cpu2/cpufreq/scaling_cur_freq", "/sys/devices/system/cpu/cpu3/cpufreq/scaling_cur_freq" };
                            /*TOGGLE*/
    public static final String TOGGLE[] = {LUMINOSITA_ADATTIVA, CARICA_VELOCE, FSYNC,
            FSYNC_DINAMICO, KSM, USKM, Costants.DTIM_SKIP_OVERRIDE, CRC, REGOLATORE_TEMPERATURA,
            WIFI_PM, LOGCAT, Costants.SCALAGGIO_3D, Costants.INTELLIPLUG, Costants.NOTIFICATION, Costants.LED_ON_TOUCH,
            Costants.FORCE_DISABLE,
            Costants.LED_FADE_IN, Costants.LED_FADE_OUT, Costants.SLIDE2WAKE, Costants.CALIBRAZIONE,
            Costants.VDD_RESTRICTION, CORE_CONTROL, Costants.SOC_TEMP};
                            /*GPU Freq & IO*/
    public static final String IO[] = {"/sys/block/mmcblk0/queue/add_random", "/sys/block/mmcblk0/queue/iostats",
            "/sys/block/mmcblk0/queue/nomerges",
            "/sys/block/mmcblk0/queue/rotational", "/sys/block/mmcblk0/queue/rq_affinity"};

                            /*Temperatura*/
	public static final String CPU_BOOST = "/sys/module/cpu_boost/parameters";
	/**
	 * DTIM_SKIP_OVERRIDE is listed in TOGGLE and ALL_KERNEL above, both of which reach it through
	 * Costants. before this declaration; CPU_BOOST above is reached the same way by cpuCardsPaths.
	 */
	public static final String DTIM_SKIP_OVERRIDE = "/sys/module/bcmdhd/parameters/dtim_skip_override";
	/**
	 * Five temperature file paths under different drivers and directories, held in one array
	 * rather than as separate constants.
	 */
	public static final String TEMPERATURE[] = { "/sys/devices/platform/omap/omap_temp_sensor.0/temperature", "/sys/class/thermal/thermal_zone0/temp",
	"/sys/devices/virtual/thermal/thermal_zone7/temp", "/sys/devices/platform/tegra-i2c.4/i2c-4/4-004c/temperature", "/sys/bus/platform/devices/s5p-tmu/curr_temp"};
    public static final String MAX_TEMP = "/sys/module/msm_thermal/parameters/temp_threshold";
    /**
     * MAX_TEMP is listed in EDIT_TEXT, and MAX_TEMP_SOC in both EDIT_TEXT and ALL_KERNEL.
     */
    public static final String MAX_TEMP_SOC = "/sys/class/misc/tempcontrol/templimit";
                            /*Voltage & gpu*/
    public static final String CORES = "/sys/devices/system/cpu/present";
    public static final String CPU = "/sys/devices/system/cpu/cpu0/cpufreq/stats/time_in_state";
    public static final String GAMMA = "/sys/module/dsi_panel";
    public static final String GENERICA_OFFSET = "/sys/class/misc/samoled_color/";
    /**
     * Same directory as GENERICA_OFFSET, trailing slash included; COLORI_MOLTIPLICATORI and
     * COLORI_OFFSET spell out their full paths instead of appending to it.
     */
    public static final String SAMOLED_COLOR = "/sys/class/misc/samoled_color/";
    public static final String GPU_FREQ = "/sys/class/kgsl/kgsl-3d0/gpu_available_frequencies";
    public static final String GPU_CUR = "/sys/class/kgsl/kgsl-3d0/gpuclk";
    public static final String GPU_MAX_FREQ = "/sys/class/kgsl/kgsl-3d0/max_gpuclk";
	public static final String CONTRASTO = "/sys/class/misc/gammacontrol/contrast";
	public static final String CONTRASTO_TRINITY = "/sys/module/panel_s6e8aa0/parameters/contrast";
	public static final String CORE_VOLTAGGI = "/sys/class/misc/customvoltage/core_voltages";
    public static final String IVA_VOLTAGGI = "/sys/class/misc/customvoltage/iva_voltages";
                            /*Minfree*/
	public static final String MINFREE = "/sys/module/lowmemorykiller/parameters/minfree";
	/**
	 * Six labels in a fixed order; these are names, not paths.
	 */
	public static final String[] MINFREE_NAMES = { "FOREGROUND_APP", "VISIBLE_APP", "SECONDARY_SERVER", "HIDDEN_APP", "CONTENT_PROVIDER", "EMPTY_APP" };
                            /*Heximal*/
	public static final String GPU_OC = "/sys/devices/system/cpu/cpu0/cpufreq/gpu_oc";
	public static final String GPU_UP_THRESHOLD = "/sys/module/msm_kgsl_core/parameters/up_threshold";
	public static final String GPU_DOWN_THRESHOLD = "/sys/module/msm_kgsl_core/parameters/down_threshold";
	public static final String GPU_SAMPLE_TIME_MS = "/sys/module/msm_kgsl_core/parameters/sample_time_ms";
	public static final String GPU_GOVERNOR = "/sys/class/kgsl/kgsl-3d0/pwrscale/trustzone/governor";
	
                                /*GPU*/
    public static final String GPU[] = {"0", "1", "2"};

                            /*Galaxy S3*/
	public static final String VIBRAZIONE = "/sys/vibrator/pwmvalue";
	/**
	 * Red, green and blue files at indexes 0, 1 and 2; COLORI_OFFSET below keeps the same colour
	 * order.
	 */
	public static final String COLORI_MOLTIPLICATORI[] = { "/sys/class/misc/samoled_color/red_multiplier",	"/sys/class/misc/samoled_color/green_multiplier", "/sys/class/misc/samoled_color/blue_multiplier" };
	public static final String COLORI_OFFSET[] = { "/sys/class/misc/samoled_color/red_v1_offset", "/sys/class/misc/samoled_color/green_v1_offset", "/sys/class/misc/samoled_color/blue_v1_offset" };
	public static final String COLORI_GAMMA = "/sys/class/misc/colorcontrol/v1_offset";
	public static final String SAFETY_ENABLED = "/sys/class/misc/colorcontrol/safety_enabled";
	public static final String MAX_GAMMA = "/sys/class/misc/brightness_curve/max_gamma";
	public static final String MIN_GAMMA = "/sys/class/misc/brightness_curve/min_gamma";
	public static final String MIN_BL = "/sys/class/misc/brightness_curve/min_bl";
	public static final String SOUNDCONTROL = "/sys/class/misc/soundcontrol";
	public static final String MIC_GAIN = "/sys/class/misc/soundcontrol/mic_gain";
	public static final String MIC_BOOST = "/sys/class/misc/soundcontrol/mic_boost";
    public static final String SPEAKER_BOOST = "/sys/class/misc/soundcontrol/speaker_boost";
    public static final String VOLUME_BOOST = "/sys/class/misc/soundcontrol/volume_boost";

                            /*Nexus 5*/
	public static final String RGB = "/sys/class/graphics/fb0/rgb";
	public static final String COLORS = "/sys/devices/platform/kcal_ctrl.0/kcal";
	   //Kcal
    public static final String KCAL = "/sys/devices/platform/kcal_ctrl.0";
    /**
     * KCAL has no trailing slash, so each derived path adds its own; KCAL_ENABLE becomes
     * /sys/devices/platform/kcal_ctrl.0/kcal_enable. Concatenating constants keeps these constant
     * expressions too.
     */
    public static final String KCAL_ENABLE = KCAL + "/kcal_enable";
    public static final String KCAL_VAL = KCAL + "/kcal_val";
    public static final String INVERT = KCAL + "/kcal_invert";
    public static final String COLOR_DISPLAY = KCAL + "/kcal_hue";
    public static final String KCAL_CONT = KCAL + "/kcal_cont";
    public static final String SATURATION = KCAL + "/kcal_sat";
    public static final String MIN_VALUE = KCAL + "/kcal_min";
    //Gamma
    public static final String KGAMMA = "/sys/module/dsi_panel/kgamma_";
    /**
     * A single multiplier file, unlike the three-entry COLORI_MOLTIPLICATORI.
     */
    public static final String COLORI_MOLTIPLICATORI_TUNA = "/sys/class/misc/colorcontrol/multiplier";
    public static final String ZRAM = "/sys/block/zram0/disksize";
    /**
     * IDLE_CPU holds four labels and IDLE holds four values, 0 to 3.
     */
    public static final String IDLE_CPU[] = {"Idle+LPA", "AFTR+LPA", "AFTR", "Idle"};
    public static final String CPU_IDLE = "/sys/module/cpuidle_exynos4/parameters/enable_mask";
    public static final String IDLE[] = {"0", "1", "2", "3"};
    public static final String NOTIFICATION = "/sys/class/misc/notification/notification_enabled";
    public static final String LED_ON_TOUCH = "/sys/class/misc/notification/led_on_touch";
    public static final String FORCE_DISABLE = "/sys/devices/virtual/sec/sec_touchkey/force_disable";
    public static final String LED_FADE_IN = "/sys/devices/virtual/misc/notification/led_fadein";
    public static final String LED_FADE_OUT = "/sys/devices/virtual/misc/notification/led_fadeout";
    public static final String SLIDE2WAKE = "/sys/devices/virtual/sec/sec_touchscreen/tsp_slide2wake";
    /**
     * Seventeen values from 2500 to 3300 in steps of 50, so index i is 2500 + 50 × i and index 10
     * is 3000.
     */
    public static final String LED[] = { "2500", "2550", "2600", "2650", "2700", "2750", "2800", "2850", "2900",
            "2950", "3000", "3050", "3100", "3150", "3200", "3250", "3300"};
    public static final String SMART_CORE = "/sys/kernel/debug/smartreflex/sr_core/vmin";
    public static final String SMART_IVA = "/sys/kernel/debug/smartreflex/sr_iva/vmin";
    public static final String SMART_MPU = "/sys/kernel/debug/smartreflex/sr_mpu/vmin";
    /**
     * CALIBRAZIONE is the sr_core enable_highvolt file; the sr_iva and sr_mpu counterparts have no
     * constants and appear as literals in ALL_KERNEL.
     */
    public static final String CALIBRAZIONE = "/sys/kernel/debug/smartreflex/sr_core/enable_highvolt";
    public static final String SR_CORE = "/sys/kernel/debug/smartreflex/sr_core/autocomp";
    public static final String SR_IVA = "/sys/kernel/debug/smartreflex/sr_iva/autocomp";
    public static final String SR_MPU = "/sys/kernel/debug/smartreflex/sr_mpu/autocomp";
    public static final String LED_LUMINOSITA = "/sys/devices/virtual/sec/sec_touchkey/touchkey_brightness";
    public static final String VIBRAZIONE_N5 = "/sys/class/timed_output/vibrator/amp";
    public static final String VIBRATION = "/sys/class/timed_output/vibrator/pwmvalue";
    public static final String ESTENDI_BATTERIA = "/sys/class/misc/batterylifeextender/charging_limit";
    public static final String CONTROLLO_TERMICO = "/sys/kernel/msm_thermal/conf/";
    public static final String TOUCHWAKE = "/sys/class/misc/touchwake/enabled";
    public static final String INTELLIPLUG = "/sys/module/intelli_plug/parameters/intelli_plug_active";
    public static final String VDD_RESTRICTION = "/sys/module/msm_thermal/vdd_restriction/enabled";
    public static final String ECO_MODE = "/sys/module/intelli_plug/parameters/eco_mode_active";
    /**
     * MP_DECISION and HOTPLUG2 hold the same directory, and MPDECISION is the enabled file inside
     * it; kernelCardsPaths uses HOTPLUG2.
     */
    public static final String MP_DECISION = "/sys/kernel/msm_mpdecision/conf/";
    public static final String MPDECISION = "/sys/kernel/msm_mpdecision/conf/enabled";
    public static final String HOTPLUG2 = "/sys/kernel/msm_mpdecision/conf/";
    public static final String HOTPLUG = "/sys/module/stand_hotplug/parameters";
    public static final String PARAMETERS = "/sys/module/blu_plug/parameters";
    public static final String PARAMETERS2 = "/sys/module/msm_thermal_v2/parameters";
    public static final String SCALAGGIO_3D = "/sys/devices/gr3d/enable_3d_scaling";
    public static final String POWER = "/sys/module/qpnp_power_on/parameters/pwrkey_suspend";
    public static final String SOC_TEMP = "/sys/module/msm_thermal/parameters/enabled";
    public static final String AC_USB = "/sys/class/misc/charge_current/charge_current";
    public static final String SUONO_ALTE_PRESTAZIONI = "/sys/class/misc/soundcontrol/highperf_enabled";
    public static final String SUONO_ALTE_PRESTAZIONI_CUFFIA = "/sys/class/misc/soundcontrol/headset_boost";
    public static final String SWEEP2WAKE = "/sys/android_touch/sweep2wake";
    public static final String DOUBLETAP2WAKE = "/sys/android_touch/doubletap2wake";
    public static final String WAKE_TIMEOUT = "/sys/android_touch/wake_timeout";
    public static final String SWEEP[] = {"off", "s2w+s2s", "s2s"};
    /**
     * Both entries are declared above, so simple names suffice here.
     */
    public static final String WAKE[] = {TOUCHWAKE, ECO_MODE};

    /**
     * Eighteen screen paths. KGAMMA ends in the prefix kgamma_ rather than a slash, so its seven
     * suffixed entries become files such as /sys/module/dsi_panel/kgamma_bn.
     */
    public static final String[] screenPaths = {INVERT, KCAL_ENABLE, COLORS, MIN_VALUE, SATURATION, COLOR_DISPLAY,
            KCAL_CONT, KCAL_VAL, RGB, KGAMMA + "bn", KGAMMA + "bp", KGAMMA + "gn", KGAMMA + "gp", KGAMMA + "rn",
            KGAMMA + "rp", KGAMMA + "w", BACKLIGHT_DIMMER, DIMMER_MIN};
    /**
     * Twelve sound paths. The six gpl_ entries are FAUX_SOUND plus a file name, which depends on
     * FAUX_SOUND's trailing slash. The rest are full soundcontrol paths, one written as a literal
     * equal to SUONO_ALTE_PRESTAZIONI.
     */
    public static final String[] pathsSound = {FAUX_SOUND + "gpl_sound_control_locked",
            "/sys/class/misc/soundcontrol/highperf_enabled", FAUX_SOUND + "gpl_cam_mic_gain",
            FAUX_SOUND + "gpl_headphone_gain", FAUX_SOUND + "gpl_headphone_pa_gain", FAUX_SOUND + "gpl_mic_gain",
            FAUX_SOUND + "gpl_speaker_gain", SUONO_ALTE_PRESTAZIONI_CUFFIA, MIC_GAIN, MIC_BOOST, SPEAKER_BOOST,
            VOLUME_BOOST};
    /**
     * Mixes the MINFREE file with five directories; HOTPLUG2 and CONTROLLO_TERMICO end in a slash
     * and the others do not.
     */
    public static final String[] kernelCardsPaths = {MINFREE, HOTPLUG, HOTPLUG2, CONTROLLO_TERMICO, KSM_GENERICO,
            UKSM_GENERICO};

}
