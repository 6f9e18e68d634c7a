/*
 * Checks that the intro's start button launches MainActivity and finishes the intro, so going back
 * from main does not return to it.
 */
package com.ralvedex.salahsambung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class IntroActivityTest extends AppTestCase {

    @Test
    public void startOpensMainAndClosesTheIntro() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntroActivity.class)).setup().get();
        intro.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }
}
