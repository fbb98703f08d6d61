/*
 * Holds one static flag for the whole process, never persisted, that callers set while a
 * profile-completion prompt is showing and check before showing another.
 */
package com.meldarex.meijia.manager;

/**
 * 个人页的完善资料提示(上传作品、填写设计费)是否正在显示，显示中时不再弹出第二个
 */
public class BadgeManager {

    private static boolean promptShown;

    private BadgeManager() {
    }

    public static boolean isPromptShown() {
        return promptShown;
    }

    public static void setPromptShown(boolean shown) {
        promptShown = shown;
    }
}
