/*
 * Checks the com.welvilio.gradle plugin end to end. Each test runs a real gradle build in a
 * temporary folder through GradleRun.gradle and searches the combined output for banners, help
 * text and system properties printed by the build script. The last argument decides whether the
 * build JVM may attach an agent to itself. Agent loading is detected by the line
 * MyPremain.agentmain prints.
 */
package com.welvilio.android.gradle;

import static com.welvilio.android.gradle.GradleRun.gradle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WelvilioGradlePluginTest {
    /**
     * Appended after the welvilio block, so it prints the WelvilioGradleEnable property as seen by
     * the build JVM after the block ran, giving "enable:null" when unset.
     */
    private static final String PRINT_ENABLE = "\nprintln 'enable:' + System.getProperty('WelvilioGradleEnable')\n";

    /**
     * A fresh directory per test keeps one test's build.gradle and settings.gradle away from
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void applyPrintsBannerAndHelpAndRegistersTheBlock() throws Exception {
        // No task arguments, so Gradle runs its default tasks; an empty block must still print the
        // banner and the filter usage example.
        String output = gradle(tmp.getRoot(), "com.welvilio.gradle", "welvilio { }", true);
        assertTrue(output, output.contains("------------WELVILIO AGENT V2.0.4 ------------"));
        assertTrue(output, output.contains("filter \"com.welvilio.sample.MainActivity1;com.welvilio.sample.MainActivity2;\""));
        assertTrue(output, output.contains("BUILD SUCCESSFUL"));
    }

    @Test
    public void enableTrueLoadsTheAgentForTheProject() throws Exception {
        String output = gradle(tmp.getRoot(), "com.welvilio.gradle", "welvilio { enable true }" + PRINT_ENABLE, true);
        // Compared with the canonical path, so a temporary folder reached through a symbolic link
        // still matches the printed project path.
        assertTrue(output, output.contains("----Welvilio Agent loaded, projectPath:" + tmp.getRoot().getCanonicalPath() + "----"));
        assertTrue(output, output.contains("if you need to stop Welvilio Agent Plug"));
        assertTrue(output, output.contains("enable:true"));
    }

    @Test
    public void enableFalseAttachesWithoutLoadingTheAgent() throws Exception {
        String output = gradle(tmp.getRoot(), "com.welvilio.gradle", "welvilio { enable false }" + PRINT_ENABLE, true);
        assertFalse(output, output.contains("Welvilio Agent loaded"));
        assertTrue(output, output.contains("if you need to start Welvilio Agent Plug"));
        assertTrue(output, output.contains("enable:false"));
    }

    @Test
    public void filterKeepsTheWhiteListUnchanged() throws Exception {
        String output = gradle(tmp.getRoot(), "com.welvilio.gradle",
                "welvilio { filter \"com.welvilio.sample.MainActivity1;com.welvilio.sample.MainActivity2;\" }\n"
                        + "println 'list:' + System.getProperty('welvilio_white_list')", true);
        // The trailing newline proves the stored list ends exactly at the last semicolon.
        assertTrue(output, output.contains("list:com.welvilio.sample.MainActivity1;com.welvilio.sample.MainActivity2;\n"));
    }

    @Test
    public void enableWithoutSelfAttachFailsTheBuildAndLeavesEnableUnset() throws Exception {
        // The buildFinished hook comes before the block so it still prints after the block fails
        // the build; without self attach the property stays null.
        String output = gradle(tmp.getRoot(), "com.welvilio.gradle",
                "gradle.buildFinished { println 'enable:' + System.getProperty('WelvilioGradleEnable') }\nwelvilio { enable true }", false);
        assertTrue(output, output.contains("Can not attach to current VM"));
        assertTrue(output, output.contains("enable:null"));
        assertTrue(output, output.contains("BUILD FAILED"));
    }
}
