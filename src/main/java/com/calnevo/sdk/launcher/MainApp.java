/*
 * Entry point for the SDK command-line tool, also exposed through the bridge interface. Both main
 * and process run the same launcher built from the arguments. An empty argument list is replaced
 * by -version, so a bare run prints the version line.
 */
package com.calnevo.sdk.launcher;

import com.valvaria.launcher.common.LauncherException;
import com.calnevo.bridge.Bridge;
import com.calnevo.bridge.Controller;

public class MainApp implements Bridge {

    private final SDKLauncher launcher;

    public static void main(String[] args) {
        try {
            MainApp mainApp = new MainApp(args);
            mainApp.start();
        } catch (LauncherException ex) {
            // Launcher errors end the run by printing only their message, without a stack trace.
            System.out.println(ex.getMessage());
        }
    }

    public MainApp(String[] args) {
        if (args.length == 0) {
            args = new String[]{"-version"};
        }
        launcher = new SDKLauncher(args);
    }

    public void start() throws LauncherException {
        launcher.start();
    }

    @Override
    public Controller getController() {
        return launcher.getController();
    }

    @Override
    public void process() {
        try {
            launcher.start();
        } catch (LauncherException e) {
            // Wraps the checked failure because the bridge's process method declares no checked
            // exceptions.
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}
