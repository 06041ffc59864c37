package com.welvilio.android.gradle;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the gradle command, as a user does, on a build script in dir that applies the plugin
 * from the jars this build made, and returns what it printed.
 */
public class GradleRun {

    public static String gradle(File dir, String plugin, String script, boolean allowAttachSelf, String... args) throws Exception {
        String jars = "'" + System.getProperty("jars").replace(File.pathSeparator, "','") + "'";
        Files.write(new File(dir, "settings.gradle").toPath(), new byte[0]);
        Files.write(new File(dir, "build.gradle").toPath(), ("buildscript { dependencies { classpath files(" + jars + ") } }\n"
                + "apply plugin: '" + plugin + "'\n" + script).getBytes());
        List<String> command = new ArrayList<>(Arrays.asList("gradle", "--no-daemon", "-p", dir.getPath()));
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        builder.environment().remove("JAVA_TOOL_OPTIONS");
        builder.environment().put("GRADLE_OPTS", allowAttachSelf ? "-Djdk.attach.allowAttachSelf=true" : "");
        Process process = builder.start();
        String output = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return output;
    }
}
