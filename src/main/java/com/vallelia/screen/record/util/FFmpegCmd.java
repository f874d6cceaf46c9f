/*
 * Runs an argument array through a native routine from the "ffmpegCode" library, directly or on a
 * new thread that reports start and the integer result to an optional callback.
 */
package com.vallelia.screen.record.util;

public class FFmpegCmd {
    public interface CommandCallback {
        void onStart();
        void onFinish(int resultCode);
    }

    public static void runCmdInBackground(final String[] cmd, final CommandCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
                // Argc comes from the array length; a null cmd throws here, after onStart, so
                // onFinish never fires.
                int resultCode = runCmd(cmd.length, cmd);
                if (callback != null) {
                    callback.onFinish(resultCode);
                }
            }
        }).start();
    }


    public native static int runCmd(int argc, String[] argv);

    static {
        System.loadLibrary("ffmpegCode");
    }
}
