/*
 * Holds one shared constant: a base web address ending in a slash.
 */
package com.hyphenate.easeui.config;

public class HttpUrlConfig {
    public static final String IP = "https://www.clinic.example/";
}
