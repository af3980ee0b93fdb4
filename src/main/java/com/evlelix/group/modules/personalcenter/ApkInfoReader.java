/*
 * Reads the package name and version code from an APK file on disk without installing it. create()
 * builds the reader and runs parseApk() at once, so the two getters only hold values once that
 * call has finished. parseApk() reaches the hidden platform classes PackageParser and AssetManager
 * through reflection, then asks PackageManager for the archive's version info. Any exception is
 * printed and swallowed, so a failed parse leaves the fields at their defaults (0 and null).
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Apk信息工具类
 */
public class ApkInfoReader {
    /**
     * Stays 0 if parsing stops early or if getPackageArchiveInfo returns null.
     */
    private int versionCode;
    /**
     * Stays null unless parseApk reaches its final assignments.
     */
    private String packageName;
    private File apkFile;
    private Context context;

    /**
     * 通过apk文件路径构建
     */
    private ApkInfoReader(Context context, String apkFileName) {
        this.context = context;
        apkFile = new File(apkFileName);
        apkFile.length();
    }

    /**
     * 构建方法
     */
    public static ApkInfoReader create(Context context, String path) {
        // Parsing runs synchronously inside the factory, so callers receive either a populated
        // reader or one holding defaults, never a half-built one.
        final ApkInfoReader holder = new ApkInfoReader(context, path);
        holder.parseApk();
        return holder;
    }

    /**
     * 解析apk文件
     */
    private void parseApk() {
        // Every reflective step below can throw; the single catch at the end turns any failure
        // into a printed stack trace with the fields left unset.
        try {
            Class<?> pkgParserCls = Class.forName("android.content.pm.PackageParser");
            Object pkgParser = null;
            Object[] args = null;
            Method method = null;
            Constructor<?> constructor = null;
            // PackageParser(String) with the four-argument parsePackage; otherwise the no-arg constructor is used below
            try {
                // First tries the PackageParser constructor that takes a path, paired with the
                // four-argument parsePackage that also takes display metrics and flags.
                constructor = pkgParserCls.getConstructor(String.class);
                pkgParser = constructor.newInstance(apkFile.getPath());
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                method = pkgParserCls.getDeclaredMethod("parsePackage",
                        File.class, String.class, DisplayMetrics.class, int.class);
                args = new Object[]{apkFile, apkFile.getPath(), metrics, 0};
            } catch (NoSuchMethodException e) {
            }
            // A null constructor here means the String-constructor lookup threw
            // NoSuchMethodException, so the no-arg constructor and the two-argument
            // parsePackage(File, int) are used instead.
            if (constructor == null) {
                pkgParser = pkgParserCls.getConstructor().newInstance();
                method = pkgParserCls.getDeclaredMethod("parsePackage", File.class, int.class);
                args = new Object[]{apkFile, 0};
            }
            // Whichever parser form was chosen, a null result means the archive could not be
            // parsed, and the method returns with nothing recorded.
            Object pkgParserPkg = method.invoke(pkgParser, args);
            if (pkgParserPkg == null) {
                return;
            }

            // The parsed package exposes its ApplicationInfo only as a field, so it is read
            // reflectively; a null value ends parsing early.
            Field appInfoFld = pkgParserPkg.getClass().getDeclaredField("applicationInfo");
            if (appInfoFld.get(pkgParserPkg) == null) {
                return;
            }
            ApplicationInfo info = (ApplicationInfo) appInfoFld.get(pkgParserPkg);

            // An AssetManager pointed at the APK path lets the new Resources resolve resource ids
            // from the archive rather than from this app. It reuses this app's display metrics and
            // configuration.
            Class<?> assetMagCls = Class.forName("android.content.res.AssetManager");
            Object assetMag = assetMagCls.newInstance();
            Method addAssetPathMethod = assetMagCls.getDeclaredMethod("addAssetPath", String.class);
            addAssetPathMethod.invoke(assetMag, apkFile.getPath());
            Class<Resources> resCls = Resources.class;
            Resources res = context.getResources();
            Constructor<Resources> mCsr = resCls.getConstructor(assetMag.getClass(), res
                    .getDisplayMetrics().getClass(), res.getConfiguration().getClass());
            res = mCsr.newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());

            PackageManager pm = context.getPackageManager();
            if (info == null) {
                return;
            }

            CharSequence lable = null;
            if (info.icon != 0) {
                res.getDrawable(info.icon);
            }
            // A non-zero labelRes is resolved through the archive's resources; otherwise loadLabel
            // is used, falling back to the file name when that label is empty.
            if (info.labelRes != 0) {
                lable = res.getText(info.labelRes);
            } else {
                lable = info.loadLabel(pm).toString();
                if (lable == null || "".equals(lable)) {
                    lable = apkFile.getName();
                }
            }
            String pkename = info.packageName;
            // Version data comes from a second, public parse via getPackageArchiveInfo; a null
            // result leaves vcode at 0.
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(apkFile.getPath(),
                    PackageManager.GET_ACTIVITIES);
            String version = null;
            int vcode = 0;
            if (pkgInfo != null) {
                version = pkgInfo.versionName;
                vcode = pkgInfo.versionCode;
            }
            // Both fields are assigned only here, so every earlier return leaves them at their
            // defaults.
            this.packageName = pkename;
            this.versionCode = vcode;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public int getVersionCode() {
        return versionCode;
    }


    public String getPackageName() {
        return packageName;
    }
}
