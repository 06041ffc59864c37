package com.welvilio.compile;

import java.lang.instrument.Instrumentation;

/**
 * The Welvilio agent. WelvilioPluginExtensions.hookJvm loads the jar that holds it into the JVM
 * running the build, with the argument "projectPath=<project dir>;".
 */
public class MyPremain {

    public static void agentmain(String agentArgs, Instrumentation inst) {
        for (String arg : agentArgs.split(";")) {
            if (arg.startsWith("projectPath=")) {
                System.out.println("----Welvilio Agent loaded, projectPath:" + arg.substring("projectPath=".length()) + "----");
            }
        }
    }
}
