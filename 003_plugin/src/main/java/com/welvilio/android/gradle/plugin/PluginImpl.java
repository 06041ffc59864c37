package com.welvilio.android.gradle.plugin;

import com.welvilio.android.gradle.WelvilioPluginExtensions;
import org.gradle.api.Plugin;
import org.gradle.api.Project;
import org.gradle.api.logging.Logger;

/**
 * Welvilio plugin
 */

public class PluginImpl implements Plugin<Project> {

    @Override
    public void apply(Project project) {
        // Registers the "welvilio" build-script block; the project is passed to the extension's
        // constructor.
        project.getExtensions().create("welvilio", WelvilioPluginExtensions.class, project);
        Logger logger = project.getLogger();

        // println always prints, while logger.info shows only with --info or more verbose logging.
        System.out.println("------------WELVILIO AGENT LOADED SUCCESS------------");
        logger.info("----Welvilio agent check----");
    }
}
