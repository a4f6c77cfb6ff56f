// Stand-in for Tasker's helper class: tells whether Tasker is installed.
package com.NormeLia.OpenMic.Pheonix;

import android.content.Context;

public class TaskerIntent {
    static boolean taskerInstalled(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage("net.dinglisch.android.taskerm") != null;
    }
}
