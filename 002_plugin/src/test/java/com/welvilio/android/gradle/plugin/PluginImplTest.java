/*
 * Runs a com.welvilio.plugin build with enable and filter set and checks the project dir from
 * apply, the agent loaded line and the listener's echo of both settings.
 */
package com.welvilio.android.gradle.plugin;

import static com.welvilio.android.gradle.GradleRun.gradle;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PluginImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void applyPrintsTheProjectAndTheListenerPrintsTheBlockSettings() throws Exception {
        String dir = tmp.getRoot().getCanonicalPath();
        // The "help" argument runs only Gradle's help task.
        String output = gradle(tmp.getRoot(), "com.welvilio.plugin", "welvilio { enable true; filter \"a;b;\" }", true, "help");
        assertTrue(output, output.contains("Welvilio Plugin project dir:" + dir));
        assertTrue(output, output.contains("----Welvilio Agent loaded, projectPath:" + dir + "----"));
        assertTrue(output, output.contains("----Welvilio Agent projectDir:" + dir + " enable:true filter:a;b;----"));
    }
}
