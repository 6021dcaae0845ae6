/*
 * Endpoint URLs built by appending versioned paths to Config.BASE_URL, so that base needs a
 * trailing slash.
 */
package com.tornedex.Utill;

public class APIs {

    public static final String SETTINGS_URL = Config.BASE_URL+"api/v1/settings";
    public static final String STREAMS_URL = Config.BASE_URL+"api/v1/streams";
    public static final String SOCIAL_URL = Config.BASE_URL+"api/v1/social";
}
