package com.cylalix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryHelperTest {

    @Test
    public void searchesAreKeptNewestFirstWithoutRepeats() {
        SearchHistoryHelper history = SearchHistoryHelper.getInstace(RuntimeEnvironment.getApplication());
        history.addHistory("weather");
        history.addHistory("");
        history.addHistory("bus");
        history.addHistory("weather");

        assertEquals(Arrays.asList("weather", "bus"), history.getAll());
        assertTrue(history.getSourceId("bus"));
        assertFalse(history.getSourceId("bu"));

        history.removeAll();
        assertTrue(history.getAll().isEmpty());
    }
}
