/*
 * Keeps one process-wide pool of distinct, non-empty demo strings. putDemo adds to the pool, and
 * getDemos draws a random set of exactly four from it, or null.
 */
package com.taobao.alijk.assistant;

import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class AssistantDemoProducer {

    private  Random random = new Random();
    private  int demoSize = 4;
    private List<String> demos = new LinkedList<>();

    private static AssistantDemoProducer instance = new AssistantDemoProducer();

    private AssistantDemoProducer(){}

    public static AssistantDemoProducer getInstance() {
        return instance;
    }

    public void putDemo(String demo) {
        if (!TextUtils.isEmpty(demo) && !demos.contains(demo)) {
            demos.add(demo);
        }
    }

    public List<String> getDemos() {
        // Returns null until at least four distinct demos are stored. After that it makes up to
        // 100 random picks and skips repeats. With exactly four stored, every one must be drawn
        // within those picks, and if the picks run out first the result is null.
        if (demos.size() < demoSize) {
            return null;
        } else {
            List<String> temp = new LinkedList<>();
            String demo = "";
            for (int j =0; temp.size() < demoSize && j < 100; j++) {
                demo = demos.get(random.nextInt(demos.size()));
                if (!temp.contains(demo)) {
                    temp.add(demo);
                }
            }
            if (temp.size() != demoSize) {
                temp = null;
            }
            return temp;
        }
    }
}
