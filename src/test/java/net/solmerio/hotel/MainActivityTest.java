package net.solmerio.hotel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import net.solmerio.hotel.err.ErrActivity;
import net.solmerio.hotel.index.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends BackendTestCase {

    @Test
    public void registeredBoxGoesToTheWelcomeScreen() throws Exception {
        registerBox();
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent intent = nextStartedActivity();
        assertEquals(IndexActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Test Hotel", IndexActivity.clientName);
    }

    @Test
    public void unregisteredBoxGoesToErrActivity() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(ErrActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }
}
