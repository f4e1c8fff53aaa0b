// Stand-in for the wrapper SDK's process utilities (com.buongiorno.wrapper.util.Utils). Both end the process through
// android.os.Process, never System.exit, which would end the JVM hosting the app.
package com.buongiorno.wrapper.util;

import android.os.Process;

public class Utils {

    public static void kill(int pid) {
        Process.killProcess(pid);
    }

    // The exit code has no meaning to android.os.Process; the own process is killed.
    public static void exit(int code) {
        Process.killProcess(Process.myPid());
    }
}
