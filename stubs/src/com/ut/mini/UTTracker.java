/* Stand-in for the user-tracking SDK: records nothing. */
package com.ut.mini;

import java.util.Map;

public class UTTracker {
    public void skipPage(Object page) {
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }
}
