package com.ixrolor.manibimeh;

import android.os.Process;

public class ExitHelper {

    // Ends the app's process
    public static void exit() {
        // Ends the process at once, so no later lifecycle callback such as onDestroy runs.
        Process.killProcess(Process.myPid());
    }
}
