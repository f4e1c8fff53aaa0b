/*
 * getInstance creates one shared instance lazily on the first call; the class holds no state.
 */
package com.solsatra.android.GloftBEHP.PackageUtils;

public class CustomProgressDialog {

    public static CustomProgressDialog instance;

    public static CustomProgressDialog getInstance() {
        return instance != null ? instance : (instance = new CustomProgressDialog());
    }

}
