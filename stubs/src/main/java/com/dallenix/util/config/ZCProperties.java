// Stand-in for the maker's utility library (com.dallenix.util), which no registry serves: only the members the webclient calls.
package com.dallenix.util.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The web client's settings. They are read once from the file {@code webclient.properties} on the
 * class path; a Java system property of the same name overrides the file's value, so a run or a
 * test can point {@code jxml.server.url} elsewhere without touching the file.
 */
public final class ZCProperties {
    /** Name of the settings file, looked up at the root of the class path. */
    public static final String SETTINGS_FILE = "webclient.properties";

    private static Properties fileProperties;

    private ZCProperties() {
    }

    /**
     * The value of a setting: the system property of that name if set, else the settings file's
     * value, else null.
     */
    public static String getProperty(String name) {
        String value = System.getProperty(name);
        if (value != null)
            return value;
        return settings().getProperty(name);
    }

    private static synchronized Properties settings() {
        if (fileProperties == null)
            fileProperties = load();
        return fileProperties;
    }

    private static Properties load() {
        Properties properties = new Properties();
        InputStream in = null;
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null)
            in = context.getResourceAsStream(SETTINGS_FILE);
        if (in == null)
            in = ZCProperties.class.getClassLoader().getResourceAsStream(SETTINGS_FILE);
        if (in == null) {
            System.err.println("ZCProperties: " + SETTINGS_FILE + " is not on the class path; only system properties apply");
            return properties;
        }
        try {
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + SETTINGS_FILE + ": " + e, e);
        }
        return properties;
    }
}
