package com.welvilio.android.gradle.plugin;

import com.welvilio.android.gradle.WelvilioPluginExtensions;
import org.gradle.api.Plugin;
import org.gradle.api.Project;

public class PluginImpl implements Plugin<Project> {

    private final String version = "2.2.1.8";

    @Override
    public void apply(Project project) {
        // Build scripts configure this as the "welvilio" block; Gradle passes the project and its
        // directory to the constructor.
        WelvilioPluginExtensions extension = project.getExtensions().create("welvilio",
                WelvilioPluginExtensions.class, project, project.getProjectDir().getAbsolutePath());
        // Registers the extension for Gradle build callbacks, so it must implement a Gradle
        // listener interface.
        project.getGradle().addListener(extension);
        System.out.println("Welvilio Plugin project:" + project.getName());
        System.out.println("Welvilio Plugin project:" + project.getPath());
        System.out.println("Welvilio Plugin project dir:" + project.getProjectDir().getAbsolutePath());
    }
}
