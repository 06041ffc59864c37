/*
 * Checks the com.welvilio.agent plugin: enabling it prints the success banner and loads the agent,
 * and its check message appears only at info log level.
 */
package com.welvilio.android.gradle.plugin;

import static com.welvilio.android.gradle.GradleRun.gradle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void applyPrintsSuccessAndEnableLoadsTheAgent() throws Exception {
        String output = gradle(tmp.getRoot(), "com.welvilio.agent", "welvilio { enable true }", true);
        assertTrue(output, output.contains("------------WELVILIO AGENT LOADED SUCCESS------------"));
        assertTrue(output, output.contains("----Welvilio Agent loaded, projectPath:" + tmp.getRoot().getCanonicalPath() + "----"));
        // At the default log level the check message must stay hidden.
        assertFalse(output, output.contains("----Welvilio agent check----"));
    }

    @Test
    public void agentCheckShowsWithInfo() throws Exception {
        // An empty script applies the plugin without any welvilio block; "--info" makes info-level
        // messages such as the agent check visible.
        String output = gradle(tmp.getRoot(), "com.welvilio.agent", "", true, "--info");
        assertTrue(output, output.contains("----Welvilio agent check----"));
    }
}
