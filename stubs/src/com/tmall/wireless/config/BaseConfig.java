/* Stand-in for the base configuration of the mall libraries: extra timing logs are off. */
package com.tmall.wireless.config;

public class BaseConfig {
    public static boolean printLog = false;
}
