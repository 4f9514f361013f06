package saf.framework.bae.wrt.API.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The map scripts' opacities (percent) become paint alpha in [0, 255]. */
public class DummyTest {

    @Test
    public void opacityInPercentBecomesAlpha() {
        assertEquals(0, Dummy.convertAlpha(0));
        assertEquals(127, Dummy.convertAlpha(50));
        assertEquals(255, Dummy.convertAlpha(100));
    }

    @Test
    public void opacityOutOfRangeIsClamped() {
        assertEquals(0, Dummy.convertAlpha(-20));
        assertEquals(255, Dummy.convertAlpha(150));
    }
}
