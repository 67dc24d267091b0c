// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk): only the members this project calls.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
