package com.welvilio.android.gradle;

import org.gradle.api.Plugin;
import org.gradle.api.Project;

/**
 * Registers the "welvilio" DSL block and prints the version banner and usage help every time a
 * project applies this plugin.
 */
public class WelvilioGradlePlugin implements Plugin<Project> {
    private final static String AGENT_VERSION = "2.0.4";

    @Override
    public void apply(Project project) {
        //在project（相当于全局Gradle对象）中创建一个扩展对象，第一个参数是扩展的名字，第二个参数是扩展的类，第三个参数是构造方法的参数
        project.getExtensions().create("welvilio", WelvilioPluginExtensions.class, project);
        System.out.println("------------WELVILIO AGENT V" + AGENT_VERSION + " ------------");
        System.out.println("请到app-build.gradle 中配置相应参数启动Bonree Agent," +
                "参数说明：\n********开启Agent******** \n welvilio{ \n   enable true \n }\n" +
                "********关闭Agent******** \n welvilio{ \n   enable false \n }\n" +
                "********过滤白名单******** \n welvilio{ \n   enable true \n   filter \"com.welvilio.sample.MainActivity1;com.welvilio.sample.MainActivity2;\"\n }\n");
    }
}
