// Stand-in for the wrapper SDK's Application (com.buongiorno.wrapper.MainApplication): keeps the application context.
package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
