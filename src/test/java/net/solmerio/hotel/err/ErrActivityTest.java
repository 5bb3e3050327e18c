/*
 * Checks ErrActivity: it shows the MAC address from MacUtils, ignores back, and its first button
 * starts MainActivity. The second button finishes the activity and calls System.exit, which a
 * temporary SecurityManager turns into an exception so the test JVM keeps running.
 */
package net.solmerio.hotel.err;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.security.Permission;

import net.solmerio.hotel.BackendTestCase;
import net.solmerio.hotel.MainActivity;
import net.solmerio.hotel.R;
import net.solmerio.hotel.utils.MacUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ErrActivityTest extends BackendTestCase {

    @Test
    public void showsMacIgnoresBackAndOffersRestartAndExit() {
        ErrActivity activity = Robolectric.buildActivity(ErrActivity.class).setup().get();
        assertEquals(MacUtils.getMacAddressByFile(), activity.tv_err_mac.getText().toString());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btn_err_1).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        // checkPermission allows everything and checkExit throws, so only the exit call is stopped
        // and assertThrows sees it happen.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, () -> activity.findViewById(R.id.btn_err_2).performClick());
        } finally {
            System.setSecurityManager(previous);
        }
        // The activity is already finishing when the exception is thrown, which shows that finish
        // is called before the exit.
        assertTrue(activity.isFinishing());
    }
}
