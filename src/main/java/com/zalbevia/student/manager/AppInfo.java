/*
 * Gathers app-wide values: flags and endpoints read from manifest meta-data, package version data,
 * storage directory paths, and a few keys kept through JsonHelper in the "com_tiantian_student"
 * store. Three meta-data getters cache their first non-null result in static fields, while
 * getCustomConfigId reads the manifest on every call. The directory helpers prefer app-specific
 * external storage when media is mounted, fall back to internal storage, and return paths ending
 * in "/". clearAllData wipes files, caches, the local store, database tables and preferences, and
 * resetPreferences keeps the login token across its clear.
 */
package com.zalbevia.student.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.zalbevia.student.StudentApp;
import com.zalbevia.util.JsonHelper;
import com.zalbevia.util.TimeFormatter;

import java.io.File;

public class AppInfo {

    /**
     * Null means the value has not been read yet; these static caches last for the process and are
     * filled on first call without locking.
     */
    private static Boolean isDebugBuild = null;
    private static String baseUrl = null;
    private static String wxAppId = null;

    public static boolean isDebug(Context context) {
        if (isDebugBuild == null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // A manifest without an ISDEBUG entry gives false through the default argument.
                isDebugBuild = appInfo.metaData.getBoolean("ISDEBUG", false);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return isDebugBuild;
    }

    public static String getBaseUrl(Context context) {
        // Only a null field triggers a lookup, so if the meta-data value is absent the manifest is
        // read again on every call.
        if (baseUrl == null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                baseUrl = appInfo.metaData.getString("BASE_URL");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return baseUrl;
    }

    public static String getWxAppId(Context context) {
        if (wxAppId == null) {
            try {
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                wxAppId = appInfo.metaData.getString("WX_APP_ID");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return wxAppId;
    }

    public static String getCustomConfigId(Context context) {
        // This value is not cached, unlike the three getters above, so each call queries the
        // PackageManager.
        String id = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            id = appInfo.metaData.getString("CUSTOM_CONFIG_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    public static String getPackageName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info.applicationInfo.packageName;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info.versionCode;
    }

    /**
     * Returns null when the lookup throws; getPackageName, getVersionName and getVersionCode read
     * fields from the result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    public static String getFilesDirPath() {
        String state = Environment.getExternalStorageState();
        // When storage is mounted the base is the app's external Downloads files directory,
        // otherwise the internal files directory; the appended "/" lets callers add names such as
        // "hw/" directly.
        File rootDir = Environment.MEDIA_MOUNTED.equals(state) ? StudentApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) : StudentApp.getContext().getFilesDir();
        String uRootDir = rootDir.getAbsolutePath();
        return uRootDir + "/";
    }

    public static String getCacheDirPath() {
        String state = Environment.getExternalStorageState();
        // Same choice as getFilesDirPath, but the external branch goes through getExternalCacheDir
        // so that a null from the platform still yields a path.
        File rootDir = Environment.MEDIA_MOUNTED.equals(state)?getExternalCacheDir():StudentApp.getContext().getCacheDir();
        String uRootDir = rootDir.getAbsolutePath();
        return uRootDir + "/";
    }

    public static File getExternalCacheDir()
    {
        // getExternalCacheDir can return null, for example when storage is unavailable; the path
        // /Android/data/<package>/cache/ under the external storage root is then built by hand and
        // not created here.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            File appCacheDir = StudentApp.getContext().getExternalCacheDir();
            if(appCacheDir != null)
                return appCacheDir;
        }
        String cacheDirPath = "/Android/data/" + StudentApp.getContext().getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDirPath);
    }

    public static String getHwDir() {
        String result = getFilesDirPath() + "hw/";
        File f = new File(result);
        // The directory is created on demand; the result of mkdirs is not checked, so the path is
        // returned even if creation failed.
        if (!f.isDirectory()) f.mkdirs();
        return result;
    }

    public static long getUpdateDownloadId(Context context) {
        // -1 is returned when no download id has been stored yet.
        return JsonHelper.getLong(context, "com_tiantian_student", "UPDATE_DOWNLOAD_ID", -1L);
    }

    public static void setUpdateDownloadId(Context context, long downloadId) {
        JsonHelper.put(context, "com_tiantian_student", "UPDATE_DOWNLOAD_ID", downloadId);
    }

    public static String getHwUploadDir() {
        // The upload directory sits inside the hw directory, and mkdirs also creates hw when it is
        // missing.
        String result = getFilesDirPath() + "hw/upload/";
        File f = new File(result);
        if (!f.isDirectory()) f.mkdirs();
        return result;
    }

    public static String getUploadSignature() {
        long ts = JsonHelper.getTimestamp(new File(getFilesDirPath()));
        String rk = LocalStore.getInstance().getKey();

        // long plus String is string concatenation, so a timestamp of 1700 and a key "k" are
        // encoded as "1700k".
        return TimeFormatter.encode(ts + rk);
    }

    public static void clearAllData(Context context) {
        // Files and caches are deleted first, then in-memory and stored state is reset.
        // peekInstance does not create a SessionManager, so one must already exist before this
        // runs.
        JsonHelper.deleteFiles(getFilesDirPath(), false);
        JsonHelper.deleteFiles(getCacheDirPath(), false);
        LocalStore.getInstance().clear(context);
        SessionManager.peekInstance().setHomepageImage(null);
        DbManager.getInstance(context).resetTables();
        resetPreferences(context);
    }

    public static void resetPreferences(Context context) {
        // The token is read before the clear and written back after it, so resetting preferences
        // does not log the student out; getToken loads it from the store if it is not yet in
        // memory.
        String token = SessionManager.getInstance(context).getToken();
        JsonHelper.clear(context, "com_tiantian_student");
        SessionManager.getInstance(context).setToken(token);
    }

    public static boolean isNewVersion(Context mContext) {
        // The -1 default makes a first launch count as new for any version code of 0 or more; a
        // stored 12 with a current 13 also gives true.
        int lastOpenVersion = JsonHelper.getInt(mContext, "com_tiantian_student", "LAST_OPEN_VERSION_CODE", -1);
        return getVersionCode(mContext) > lastOpenVersion;
    }

    public static void saveLastOpenVersion(Context mContext) {
        JsonHelper.put(mContext, "com_tiantian_student", "LAST_OPEN_VERSION_CODE", getVersionCode(mContext));
    }
}
