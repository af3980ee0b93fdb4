/*
 * Reads an APK file on disk and keeps its package name, version name, version code, icon and byte
 * size. getInstance builds the object and runs parse once. The constructor takes the size from the
 * file length, and parse fills the other fields by reflection on the hidden platform package
 * parser and asset manager. If any step of parse throws, the exception is printed and the parsed
 * fields keep their defaults (null or 0), so callers must expect nulls. The setters only replace
 * stored values and never parse again.
 */
package com.evlelix.group.modules.personalcenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ApkPackageParser {

    private Context context;
    private String versionName;
    private int versionCode;
    private String packageName;
    /**
     * Byte length read once in the constructor; File.length gives 0 for a path that does not
     * exist, so a missing file yields size 0 rather than an error.
     */
    private long size;
    private File apkFile;
    /**
     * Icon loaded from the APK's own resources, or null when the application declares no icon or
     * parsing failed.
     */
    private Drawable drawable;

    private ApkPackageParser(Context context, String localPath) {
        super();
        this.context = context;
        this.apkFile = new File(localPath);
        size = apkFile.length();
    }

    /**
     * Only way to create an instance: parse runs before the object is returned, so the getters
     * describe the file as it was at this call.
     */
    public static ApkPackageParser getInstance(Context context,
                                               String localPath) {
        ApkPackageParser parser = new ApkPackageParser(context, localPath);
        parser.parse();
        return parser;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public File getApkFile() {
        return apkFile;
    }

    public void setApkFile(File apkFile) {
        this.apkFile = apkFile;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }


    /**
     * Class names resolved at run time by Class.forName; if a platform build lacks either class,
     * the lookup throws and parse leaves the fields unset.
     */
    private static final String PATH_PackageParser = "android.content.pm.PackageParser";

    private static final String PATH_AssetManager = "android.content.res.AssetManager";

    /**
     * 通过反射调用隐藏的PackageParser解析apk文件，读取包名、版本和图标。
     * 先尝试旧的API（带路径参数的构造函数），不存在时改用新的API。
     */
    private void parse() {
        try {
            Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
            Class<?>[] typeArgs;
            Constructor<?> pkgParserCt = null;
            Object[] valueArgs = null;

            typeArgs = new Class[1];
            typeArgs[0] = String.class;
            Method pkgParser_parsePackageMtd = null;
            Object pkgParser = null;

            try {

                // Older parser form: the constructor takes the archive path, and parsePackage
                // takes (File, String, DisplayMetrics, int); a NoSuchMethodException here is
                // swallowed so the newer form can be tried.
                pkgParserCt = pkgParserCls.getConstructor(typeArgs);
                valueArgs = new Object[1];
                valueArgs[0] = apkFile.getPath();
                pkgParser = pkgParserCt.newInstance(valueArgs);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();

                typeArgs = new Class[4];
                typeArgs[0] = File.class;
                typeArgs[1] = String.class;
                typeArgs[2] = DisplayMetrics.class;
                typeArgs[3] = int.class;
                pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
                        "parsePackage", typeArgs);
                valueArgs = new Object[4];
                valueArgs[0] = apkFile;
                valueArgs[1] = apkFile.getPath();
                valueArgs[2] = metrics;
                valueArgs[3] = 0;

            } catch (NoSuchMethodException e) {
            }
            // Newer parser form, a no-argument constructor with parsePackage(File, int); this
            // branch runs only when pkgParserCt is still null, that is, when the path constructor
            // was not found.
            if (pkgParserCt == null) {
                pkgParserCt = pkgParserCls.getConstructor();
                pkgParser = pkgParserCt.newInstance();
                typeArgs = new Class[2];
                typeArgs[0] = File.class;
                typeArgs[1] = int.class;
                pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod(
                        "parsePackage", typeArgs);
                valueArgs = new Object[2];
                valueArgs[0] = apkFile;
                valueArgs[1] = 0;
            }
            // valueArgs always matches the parsePackage overload chosen above; the result is the
            // parser's package object, or null when nothing was parsed.
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser,
                    valueArgs);
            if (pkgParserPkg != null) {
                Field appInfoFld = pkgParserPkg.getClass().getDeclaredField(
                        "applicationInfo");

                // Without application info there is nothing to read, so parse returns with every
                // parsed field left at its default.
                if (appInfoFld.get(pkgParserPkg) == null)
                    return;

                ApplicationInfo info = (ApplicationInfo) appInfoFld
                        .get(pkgParserPkg);// PackageParser.Package

                // A separate AssetManager pointed at the APK, wrapped in a Resources that uses
                // this context's display metrics and configuration, lets icon and label ids from
                // the APK resolve against the APK's own resources rather than the running app's.
                Class<?> assetMagCls = Class.forName(PATH_AssetManager);
                Object assetMag = assetMagCls.newInstance();
                typeArgs = new Class[1];
                typeArgs[0] = String.class;
                Method assetMag_addAssetPathMtd = assetMagCls.getDeclaredMethod(
                        "addAssetPath", typeArgs);
                valueArgs = new Object[1];
                valueArgs[0] = apkFile.getPath();
                assetMag_addAssetPathMtd.invoke(assetMag, valueArgs);

                Resources res = context.getResources();

                Constructor<Resources> resCt = Resources.class.getConstructor(
                        assetMag.getClass(), res.getDisplayMetrics().getClass(),
                        res.getConfiguration().getClass());

                valueArgs = new Object[3];
                valueArgs[0] = assetMag;
                valueArgs[1] = res.getDisplayMetrics();
                valueArgs[2] = res.getConfiguration();
                Resources apkResources = resCt.newInstance(valueArgs);
                Drawable icon = null;
                String name = null;
                String packageName = null;
                String versionName = null;
                int pm = 0;
                PackageManager pManager = context.getPackageManager();
                if (info != null) {
                    if (info.icon != 0)// 图标
                    {
                        icon = apkResources.getDrawable(info.icon);// 根据id取出图标
                    }
                    if (info.labelRes != 0)// 应用程序的lable
                    {
                        name = apkResources.getText(info.labelRes).toString();
                    } else {
                        name = info.loadLabel(pManager).toString();
                        if (name == null || "".equals(name)) {
                            name = apkFile.getName();
                        }
                    }
                    // 获取应用程序的包名
                    packageName = info.packageName;
                    // Version name and code come from getPackageArchiveInfo, not from the
                    // reflected object; if it returns null, versionName stays null and the code 0,
                    // while the package name and icon are still stored.
                    PackageInfo pkgInfos = pManager.getPackageArchiveInfo(
                            apkFile.getPath(), PackageManager.GET_ACTIVITIES);
                    if (pkgInfos != null) {
                        versionName = pkgInfos.versionName;
                        pm = pkgInfos.versionCode;
                    }
                    // All four fields are assigned together only at the end, so a failure at any
                    // earlier step leaves them all at their defaults.
                    this.packageName = packageName;
                    this.versionName = versionName;
                    this.versionCode = pm;
                    this.drawable = icon;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the file at apkFile's path; the result of File.delete is not checked, and the values
     * already parsed stay in the object.
     */
    public void deleteFile() {
        apkFile.delete();
    }
}
