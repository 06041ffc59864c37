/*
 * Backs the "welvilio" Gradle DSL block: its enable and filter setters store the user's choices in
 * JVM system properties so other code in the same build JVM can read them. Enabling also attaches
 * to this very JVM through the Attach API and loads the jar holding MyPremain as a Java agent,
 * handing it the project directory. graphPopulated later prints the stored settings.
 */
package com.welvilio.android.gradle;

import com.welvilio.compile.MyPremain;
import com.sun.tools.attach.VirtualMachine;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.URISyntaxException;

import org.gradle.api.Project;
import org.gradle.api.execution.TaskExecutionGraph;
import org.gradle.api.execution.TaskExecutionGraphListener;
import org.gradle.api.logging.Logger;

public class WelvilioPluginExtensions implements TaskExecutionGraphListener {
    boolean enable =true;
    Project project;
    Logger logger;
    String projectDir;

    /**
     * The plugin creates the extension with only a project argument, so this constructor runs and
     * projectDir stays null.
     */
    public WelvilioPluginExtensions(Project project) {
        this.project = project;
        logger = project.getLogger();
    }

    public WelvilioPluginExtensions(Project project, String projectDir) {
        this(project);
        this.projectDir = projectDir;
    }

    /**
     * Called once the build is configured, before any task runs, when a plugin registers this
     * extension as a build listener.
     */
    @Override
    public void graphPopulated(TaskExecutionGraph graph) {
        // Each property is null here if the matching setter was never called in the build script.
        System.out.println("----Welvilio Agent projectDir:" + projectDir + " enable:" + System.getProperty("WelvilioGradleEnable")
                + " filter:" + System.getProperty("welvilio_white_list") + "----");
    }

    public void enable(boolean enable) {
        if (project == null) {
            System.out.println("----Error:Welvilio Agent plug Error By project is null----");
            return;
        }
        // The property is set only after hookJvm returns, so a failed attach leaves
        // WelvilioGradleEnable unset.
        if (enable) {
            hookJvm(project, true);

            System.setProperty("WelvilioGradleEnable", "true");

            System.out.println("**********************(Bonree)***************************\n" +
                    "Bonnree Agent Plug is enable,\n" +
                    "if you need to stop Welvilio Agent Plug,\n" +
                    "please insert code: welvilio{enable false} into App build.gradle\n" +
                    "*********************************************************");
        } else {
            // With enable false, hookJvm still attaches and detaches but loads no agent.
            hookJvm(project, false);

            System.setProperty("WelvilioGradleEnable", "false");

            System.out.println("**********************(Bonree)***************************\n" +
                    "Bonnree Agent Plug is disbile,\n" +
                    "if you need to start Welvilio Agent Plug,\n" +
                    "please insert code: welvilio{enable true} into App build.gradle\n" +
                    "*********************************************************");
        }

    }

    public void filter(String white_list) {
        // The value is stored unchanged; the help text shows semicolon-separated class names, e.g.
        // "a.B;a.C;".
        System.setProperty("welvilio_white_list", white_list);
    }

    public void hookJvm(Project project, boolean enable){
        String nameOfRunningVM = ManagementFactory.getRuntimeMXBean().getName();
        // Takes the text before '@' in a name of the form "pid@host", e.g. "12345@buildhost" gives
        // "12345".
        String pid = nameOfRunningVM.substring(0, nameOfRunningVM.indexOf('@'));
        String jarFilePath;
        try {
            // Resolves the jar or directory that MyPremain was loaded from, which is passed to
            // loadAgent as the agent path.
            jarFilePath = new File(MyPremain.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath()).getCanonicalPath();
            System.out.println("Welvilio Classwriter Path:" + jarFilePath);
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        try {
            VirtualMachine vm = VirtualMachine.attach(pid);
            try {
                if (enable) {
                    // The agent receives options shaped "projectPath=/abs/dir;".
                    vm.loadAgent(jarFilePath, "projectPath=" + project.getProjectDir().getAbsolutePath() + ";");
                }
            } finally {
                // Detaching in finally releases the attach connection even when loadAgent throws.
                vm.detach();
            }
        } catch (Exception e) {

            throw new RuntimeException(e);
        }


    }
}
