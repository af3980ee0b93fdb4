package com.evlelix.group.modules.push.state;

import com.evlelix.group.DMGroupApp;

import java.io.FileInputStream;

/**
 * Push state of the running process. mainProcess tells whether this process is the app's main
 * process (its name equals the package name) or one of the push services' own processes.
 */
public class PushState {
    public static boolean mainProcess = isMainProcess();

    private static boolean isMainProcess() {
        if (DMGroupApp.getContext() == null) {
            return false;
        }
        try (FileInputStream input = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = input.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return DMGroupApp.getContext().getPackageName().equals(new String(buffer, 0, end).trim());
        } catch (Exception e) {
            return false;
        }
    }
}
