/*
 * Checks that AssistantDemoProducer hands out nothing until it holds four distinct non-empty
 * demos, and then hands out exactly those four.
 */
package com.taobao.alijk.assistant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AssistantDemoProducerTest {

    @Test
    public void demosAreHandedOutOnlyAsFourDistinctOnes() throws Exception {
        // a fresh producer: the shared one keeps what other tests stored
        Constructor<AssistantDemoProducer> c = AssistantDemoProducer.class.getDeclaredConstructor();
        c.setAccessible(true);
        AssistantDemoProducer producer = c.newInstance();
        // These seven puts leave only a, b and c once duplicates, the empty string and null are
        // set aside, so getDemos is still null.
        for (String demo : new String[]{"a", "a", "", null, "b", "c", "b"}) {
            producer.putDemo(demo);
        }
        assertNull(producer.getDemos());
        producer.putDemo("d");
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c", "d")), new HashSet<>(producer.getDemos()));
        assertEquals(4, producer.getDemos().size());
    }
}
