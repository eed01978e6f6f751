/*
 * Checks Util's stored login, plain preferences, connectivity check, text helpers and share
 * intent; Robolectric gives each test a fresh application, so preferences start empty every time.
 */
package prilelor.schoolapp.prilelor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.models.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Saves a minimal login of type and school code, which is enough for isUserLoggedIn and both
     * getters below.
     */
    private void saveLogin() {
        User user = new User();
        user.setLoginType(LoginType.TEACHER);
        user.setSchoolCode("prilelor");
        Util.saveUserDetailFull(context, user);
    }

    @Test
    public void storedLoginReadsBack() {
        // With nothing saved: a null user, logged out, and an empty school code rather than null.
        assertNull(Util.getLoginUser(context));
        assertFalse(Util.isUserLoggedIn(context));
        assertEquals("", Util.getSchoolCode(context));

        saveLogin();
        assertTrue(Util.isUserLoggedIn(context));
        assertEquals("prilelor", Util.getSchoolCode(context));
        assertEquals(LoginType.TEACHER, Util.getLoginType(context));
    }

    @Test
    public void logoutClearsMyprefButKeepsTheBooleans() {
        saveLogin();
        Util.saveIntPreferences(context, "count", 3);
        Util.saveStringPreferences(context, "name", "value");
        Util.saveBoolPreferences(context, "seen", true);

        // Logout drops the login and the int and string values, so their defaults come back, yet
        // the boolean stays true.
        Util.logoutPref(context);
        assertFalse(Util.isUserLoggedIn(context));
        assertEquals(-1, Util.getIntPreferences(context, "count", -1));
        assertEquals("none", Util.getStringPreferences(context, "name", "none"));
        assertTrue(Util.getBoolPreferences(context, "seen"));
    }

    @Test
    public void isConnectedFollowsTheActiveNetwork() {
        // Robolectric starts with a connected active network.
        assertTrue(Util.isConnected(context));
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // A network that is present but disconnected counts as offline, as does no active network
        // at all.
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Util.isConnected(context));
        connectivity.setActiveNetworkInfo(null);
        assertFalse(Util.isConnected(context));
    }

    @Test
    public void textHelpers() {
        // Only trailing newlines are trimmed: the two after "a\nb" go, a trailing space stays, and
        // newlines alone leave an empty text.
        assertEquals("a\nb", Util.getSnippedText("a\nb\n\n").toString());
        assertEquals("a ", Util.getSnippedText("a ").toString());
        assertEquals("", Util.getSnippedText("\n\n").toString());

        // isURL needs a scheme: https passes, a bare www host fails, and null gives false without
        // throwing.
        assertTrue(Util.isURL("https://example.org"));
        assertFalse(Util.isURL("www.example.org"));
        assertFalse(Util.isURL(null));
    }

    @Test
    public void shareTextOffersTheTextAndTheStoreLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Util.shareText(activity, "Results are out");
        // Util starts a chooser whose wrapped send intent carries the text, a blank line, then
        // "Shared by:-" and the store link for the app's package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Results are out\n\nShared by:- https://play.google.com/store/apps/details?id=prilelor.schoolapp.prilelor",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }
}
