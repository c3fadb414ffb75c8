/*
 * Stands in for the Umeng feedback SDK's resource lookup (com.umeng.fb.util, served by no
 * registry): the package name it is given is not needed here.
 */
package com.umeng.fb.util;

public class Res {

    public static void setPackageName(String packageName) {
    }
}
