/*
 * Stands in for the Umeng feedback SDK's resource lookup (com.umeng.fb.util, served by no
 * registry): keeps the package name it is given.
 */
package com.umeng.fb.util;

public class Res {

    static String packageName;

    public static void setPackageName(String packageName) {
        Res.packageName = packageName;
    }
}
