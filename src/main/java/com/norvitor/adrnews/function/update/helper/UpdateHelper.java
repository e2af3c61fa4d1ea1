package com.norvitor.adrnews.function.update.helper;

/**
 * The older version's app-update helper. Its screens (InitActivity, WelcomeActivity, MainActivity2)
 * only keep a field of this type and call nothing on it; the update check itself goes through
 * UpdateNetInterface.
 */
public class UpdateHelper {
}
