/*
 * Gathers a snapshot of the device's OS, model, identifiers, memory, storage, CPU and battery into
 * string fields, all filled once by the constructor and then exposed through plain getters and
 * setters. The constructor calls the helpers in turn, each reading a platform service or a kernel
 * file and scaling raw counts down by steps of 1024. A separate static path, getUserInfo, builds a
 * JSON string from the current Taobao login session nickname, the telephony device id, the
 * whitespace-free model name and the network type. Most helpers return 0, 1 or "0" instead of
 * throwing when a read fails.
 */
package com.talrevex.maila.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.alibaba.baichuan.android.trade.adapter.login.AlibcLogin;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {
    private String android_id;
    private String battery_percent = "";
    private String cpu_cores;
    private String cpu_frequency;
    private String device_type;
    private String imei;
    private String imsi;
    private String mem_free_size;
    private String mem_size;
    private String model;
    private String os_info;
    private String os_type;
    private String os_version;
    private String screen_size;
    private String serial;
    private String storage_free_size;
    private String storage_size;
    private String vendor;
    private static final String STRING_KEY = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    /**
     * Selector codes passed to getSDCardStorage and getPhoneStorage: 0 picks total capacity and 1
     * picks free space; any other value makes both return 0.
     */
    private static final int ALL_STORAGE_SIZE = 0;
    private static final int STORAGE_FREE_SIZE = 1;

    public static String getStringKey() {
        return STRING_KEY;
    }

    /**
     * Needs an active login session, because getSession() is dereferenced directly. Unlike the
     * constructor, the device-id read here is not wrapped in a try, so a failure from the
     * telephony service reaches the caller.
     */
    public static String getUserInfo(Context context) {
        NetworkHelper networkHelper = new NetworkHelper(context);
        JSONObject obj = new JSONObject();
        AlibcLogin instance = AlibcLogin.getInstance();
        String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        obj.put("taoBaoUserNick", instance.getSession().nick);
        obj.put("osType", "android");
        obj.put("imei", deviceId);
        obj.put("mn", getDeviceModel());
        obj.put("net", networkHelper.getNetType(context));
        return obj.toJSONString();
    }

    private static String getDeviceModel() {
        String model = Build.MODEL;
        if (model != null) {
            // The regex removes every whitespace run, not just the ends, so " Pixel 7 Pro "
            // becomes "Pixel7Pro"; a null model yields an empty string instead.
            return model.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    /**
     * Fills every field in a fixed order on the calling thread, touching the window, telephony,
     * activity and settings services plus sysfs and procfs files, so construction is not cheap.
     */
    public DeviceInfo(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService("phone");
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        int densityDpi = metrics.densityDpi;
        this.os_version = Build.VERSION.RELEASE;
        // device_type is set only when the telephony service exists; otherwise it stays null. The
        // label is picked by isTablet.
        if (phoneManager != null) {
            if (!isTablet(context)) {
                this.device_type = "手机端";
            } else {
                this.device_type = "平板";
            }
        }
        this.os_type = "Android";
        this.model = getDeviceModel();
        this.screen_size = width + "x" + height;
        this.os_info = Build.VERSION.RELEASE;
        this.vendor = Build.MANUFACTURER;
        this.serial = Build.SERIAL;
        // Identifier reads are grouped in one try, so a SecurityException or other failure leaves
        // the remaining identifier fields null and construction continues.
        try {
            this.imei = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
            this.imsi = ((TelephonyManager) context.getSystemService("phone")).getSubscriberId();
            this.android_id = Settings.System.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
        }
        this.mem_size = getTotalMemory(context);
        this.mem_free_size = getAvailableMemory(context);
        // Adds the byte totals of external storage and the system root partition, then two integer
        // divisions by 1024 give MiB. For example, 68719476736 + 2147483648 = 70866960384 bytes,
        // which becomes 69206016 and then 67584.
        this.storage_size = (getSDCardStorage(ALL_STORAGE_SIZE) + getPhoneStorage(ALL_STORAGE_SIZE)) + "";
        this.storage_size = (Long.parseLong(this.storage_size) / 1024) + "";
        this.storage_size = (Long.parseLong(this.storage_size) / 1024) + "";
        // Same sum and scaling as storage_size but over available blocks, so an unmounted external
        // volume contributes 0 and only root free space remains.
        this.storage_free_size = (getSDCardStorage(STORAGE_FREE_SIZE) + getPhoneStorage(STORAGE_FREE_SIZE)) + "";
        this.storage_free_size = (Long.parseLong(this.storage_free_size) / 1024) + "";
        this.storage_free_size = (Long.parseLong(this.storage_free_size) / 1024) + "";
        this.cpu_cores = getCpuCoreCount() + "";
        this.cpu_frequency = getMaxCpuFreq() + "";
        // Passing a null receiver returns the last sticky BATTERY_CHANGED intent without
        // registering anything, so nothing needs unregistering; null means no such broadcast
        // exists yet.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        if (batteryStatus != null && batteryStatus.getAction() != null) {
            String action = batteryStatus.getAction();
            if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
                // Integer percent from level and scale, with scale defaulting to 100 when absent.
                // For example, level 57 and scale 100 give "57", and level 150 and scale 200 give
                // "75". If the intent is missing, the field keeps its empty-string default.
                this.battery_percent = (((batteryStatus.getIntExtra("level", 0) * 100) / batteryStatus.getIntExtra("scale", 100)) + "") + "";
            }
        }
    }

    private boolean isTablet(Context context) {
        // Masks the screen-size bits of screenLayout; both LARGE and XLARGE compare at or above
        // LARGE, so both count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private int getCpuCoreCount() {
        try {
            // Counts the entries under the CPU sysfs directory that CpuFilter accepts. If listing
            // fails, listFiles returns null and the resulting exception drops to the fallback of
            // 1.
            File[] cpuInfos = new File("/sys/devices/system/cpu/").listFiles(new CpuFilter());
            return cpuInfos.length;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }

    private String getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availMem = memoryInfo.availMem;
        // availMem is in bytes, and two divisions give MiB, e.g. 3221225472 becomes "3072". There
        // is no catch here, so a failure propagates to the constructor.
        return ((availMem / 1024) / 1024) + "";
    }

    private String getTotalMemory(Context context) {
        long result;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            // Only the first line is read, e.g. "MemTotal: 3875340 kB", which splits into
            // ["MemTotal:", "3875340", "kB"]; field 1 is in kB, and dividing by 1024 gives "3784".
            // Any read or parse failure returns "0".
            String[] fields = reader.readLine().split("\\s+");
            result = Long.parseLong(fields[1]);
            reader.close();
        } catch (IOException e) {
            return "0";
        } catch (Exception e) {
            return "0";
        }
        return (result / 1024) + "";
    }

    /**
     * Reads only cpu0's maximum, in kHz, and divides by 1024, so 2016000 gives 1968. A missing
     * file or bad content leaves result at 0, so 0 is returned. The finally block closes both
     * readers whenever they were opened.
     */
    public static int getMaxCpuFreq() {
        int result = 0;
        FileReader fileReader = null;
        BufferedReader br = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            br = new BufferedReader(fileReader);
            result = Integer.parseInt(br.readLine().trim());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result / 1024;
    }

    /**
     * Returns 0 unless external storage reports "mounted". API 18 and later use the long-returning
     * StatFs getters, and older releases use the int variants widened to long before multiplying.
     * An unknown selector or any exception also gives 0.
     */
    public long getSDCardStorage(int number) {
        long totalSize = 0;
        try {
            boolean status = "mounted".equals(Environment.getExternalStorageState());
            if (status) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    long blockSize = stat.getBlockSizeLong();
                    long blockCount = stat.getBlockCountLong();
                    long availCount = stat.getAvailableBlocksLong();
                    switch (number) {
                        case ALL_STORAGE_SIZE:
                            totalSize = blockSize * blockCount;
                            break;
                        case STORAGE_FREE_SIZE:
                            totalSize = blockSize * availCount;
                            break;
                    }
                } else {
                    long blockSize = stat.getBlockSize();
                    long blockCount = stat.getBlockCount();
                    long availCount = stat.getAvailableBlocks();
                    switch (number) {
                        case ALL_STORAGE_SIZE:
                            totalSize = blockSize * blockCount;
                            break;
                        case STORAGE_FREE_SIZE:
                            totalSize = blockSize * availCount;
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }

    /**
     * Stats the partition holding the system root directory, choosing long or int StatFs getters
     * by API level as getSDCardStorage does. Any exception returns 0.
     */
    public long getPhoneStorage(int number) {
        try {
            File path = Environment.getRootDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = 0;
            long blockCount = 0;
            long availCount = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blockSize = stat.getBlockSizeLong();
                blockCount = stat.getBlockCountLong();
                availCount = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                blockCount = stat.getBlockCount();
                availCount = stat.getAvailableBlocks();
            }
            switch (number) {
                case ALL_STORAGE_SIZE:
                    return blockSize * blockCount;
                case STORAGE_FREE_SIZE:
                    return blockSize * availCount;
                default:
                    return 0L;
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    public String getOs_version() {
        return this.os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * Null when the constructor found no telephony service.
     */
    public String getDevice_type() {
        return this.device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getOs_type() {
        return this.os_type;
    }

    public void setOs_type(String os_type) {
        this.os_type = os_type;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getScreen_size() {
        return this.screen_size;
    }

    public void setScreen_size(String screen_size) {
        this.screen_size = screen_size;
    }

    public String getOs_info() {
        return this.os_info;
    }

    public void setOs_info(String os_info) {
        this.os_info = os_info;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getSerial() {
        return this.serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getImei() {
        return this.imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return this.imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getAndroid_id() {
        return this.android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getMem_size() {
        return this.mem_size;
    }

    public void setMem_size(String mem_size) {
        this.mem_size = mem_size;
    }

    public String getMem_free_size() {
        return this.mem_free_size;
    }

    public void setMem_free_size(String mem_free_size) {
        this.mem_free_size = mem_free_size;
    }

    public String getStorage_size() {
        return this.storage_size;
    }

    public void setStorage_size(String storage_size) {
        this.storage_size = storage_size;
    }

    /**
     * Megabytes, as a decimal string, of free space summed over the mounted external volume and
     * the root partition.
     */
    public String getStorage_free_size() {
        return this.storage_free_size;
    }

    public void setStorage_free_size(String storage_free_size) {
        this.storage_free_size = storage_free_size;
    }

    public String getCpu_cores() {
        return this.cpu_cores;
    }

    public void setCpu_cores(String cpu_cores) {
        this.cpu_cores = cpu_cores;
    }

    /**
     * Derived from cpu0 only, in kHz divided by 1024; "0" when the sysfs file could not be read.
     */
    public String getCpu_frequency() {
        return this.cpu_frequency;
    }

    public void setCpu_frequency(String cpu_frequency) {
        this.cpu_frequency = cpu_frequency;
    }

    /**
     * An empty string rather than null when no battery broadcast was available at construction.
     */
    public String getBattery_percent() {
        return this.battery_percent;
    }

    public void setBattery_percent(String battery_percent) {
        this.battery_percent = battery_percent;
    }
}
