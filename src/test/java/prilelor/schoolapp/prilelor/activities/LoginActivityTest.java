/*
 * Drives the real login screens against a new SchoolServer for each test. Helpers fill fields or
 * press pad keys and run the main looper until the server's answer has arrived; the tests then
 * check toasts, stored preferences and the next started activity.
 */
package prilelor.schoolapp.prilelor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import prilelor.schoolapp.prilelor.R;
import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.rest.ApiClient;
import prilelor.schoolapp.prilelor.utils.Util;
import schoolserver.SchoolServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SchoolServer server;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer();
        // Set before any screen builds its client; ApiClient.getClient reads the property on each
        // call.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensTheParentForm() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher intent must open LoginActivity rather than MainActivity, which needs a
        // stored login.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(R.id.rbParent, ((RadioGroup) activity.findViewById(R.id.rgLoginType)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewParentLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewStaffLogin).getVisibility());
    }

    @Test
    public void parentGetsAnOtpForARegisteredMobile() {
        Intent otp = sendOtp("9876543210");
        TextView message = Robolectric.buildActivity(OtpActivity.class, otp).setup().get().findViewById(R.id.tvMessage);
        assertEquals("An OTP is sent on your mobile number 9876543210", message.getText().toString());

        // An unregistered mobile starts no OtpActivity and shows the server's Error text as the
        // toast.
        sendOtp("9000000000");
        assertEquals("Mobile number not registered", ShadowToast.getTextOfLatestToast());

        // Removing the active network turns the same registered number into the no-connection
        // toast; Robolectric resets this after the test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        sendOtp("9876543210");
        assertEquals("No Internet Connection!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentIsToldWhenTheServerIsUnreachable() {
        // Stopping first makes the connection fail, which needs its own toast, not the no-network
        // one.
        server.stop();
        sendOtp("9876543210");
        assertEquals("Unable to connect to Server!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parentLogsInWithTheOtp() {
        Intent otp = sendOtp("9876543210");
        // The sent code travels to OtpActivity in the sent_otp extra, so the test can read the
        // right answer.
        String code = otp.getStringExtra("sent_otp");
        Activity activity = Robolectric.buildActivity(OtpActivity.class, otp).setup().get();

        // Picks a code that can't match: 1111 if the sent one is 0000, else 0000, so a sent 4821
        // gets 0000.
        type(activity, code.equals("0000") ? "1111" : "0000");
        assertEquals("Invalid OTP!", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.pinEntry)).getText().toString());

        // Types a stray 5 and erases it with Del, the tenth key, to check deletion before the real
        // code goes in.
        type(activity, "5");
        ((ViewGroup) activity.findViewById(R.id.keyboard)).getChildAt(9).performClick(); // the delete key
        // No submit press follows: typing the last digit alone must complete the login checked
        // below.
        type(activity, code);
        assertEquals(LoginType.PARENT, Util.getLoginType(context));
        assertEquals("prilelor", Util.getSchoolCode(context));
        String stored = Util.getStringPreferences(context, Util.KEY_LOGIN_OBJ, "");
        // Diya Sharma must be stored although the main screen shows Aarav Sharma, so more than the
        // displayed student is kept.
        assertTrue(stored, stored.contains("\"mobile\":\"9876543210\"") && stored.contains("Diya Sharma"));
        assertEquals("Aarav Sharma", mainScreenName());
    }

    @Test
    public void staffLogsInWithUsernameAndPassword() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RadioGroup loginType = activity.findViewById(R.id.rgLoginType);
        loginType.check(R.id.rbStaff);
        assertEquals(View.GONE, activity.findViewById(R.id.viewParentLogin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewStaffLogin).getVisibility());
        assertEquals("Login", ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());

        submit(activity, R.id.etUsername, "anita", R.id.etPassword, "wrong");
        assertEquals("Invalid credentials!", ShadowToast.getTextOfLatestToast());

        submit(activity, R.id.etUsername, "anita", R.id.etPassword, "anita@123");
        assertEquals(LoginType.TEACHER, Util.getLoginType(context));
        assertTrue(Util.getStringPreferences(context, Util.KEY_LOGIN_OBJ, "").contains("\"username\":\"anita\""));
        assertEquals("Anita Verma", mainScreenName());

        loginType.check(R.id.rbParent);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewParentLogin).getVisibility());
        assertEquals("Send OTP", ((Button) activity.findViewById(R.id.btnSubmit)).getText().toString());
    }

    /** Sends an OTP to the mobile from the login screen, and returns the intent that opens OtpActivity, if any. */
    private Intent sendOtp(String mobile) {
        // Builds a fresh login screen on each call, so no earlier attempt carries over; only the
        // mobile field is filled.
        submit(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.etMobile, mobile);
        // Pops the oldest started intent not yet taken, so a failed send gives null when nothing
        // earlier is waiting.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Fills the fields (id, text, …) and presses the button, then waits for the server's answer. */
    private static void submit(Activity activity, Object... fields) {
        // Arguments alternate id then text, as in submit(a, R.id.etUsername, "anita",
        // R.id.etPassword, "wrong"); an odd count or a wrong type throws.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        activity.findViewById(R.id.btnSubmit).performClick();
        awaitAnswer();
    }

    /** Presses the code's keys on the OTP screen's number pad, then waits for the server's answer. */
    private static void type(Activity activity, String code) {
        ViewGroup keyboard = activity.findViewById(R.id.keyboard);
        // Each character clicks every key labelled with it, one per digit here; a character with
        // no key, such as a letter, is skipped silently.
        for (char digit : code.toCharArray()) {
            for (int i = 0; i < keyboard.getChildCount(); i++) {
                Button key = (Button) keyboard.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) key.performClick();
            }
        }
        awaitAnswer();
    }

    /** Runs the main looper until the progress dialog of a call, if one is showing, is gone. */
    private static void awaitAnswer() {
        // The first idle runs the click's queued work; Retrofit answers on another thread and
        // ApiClient's executor posts the callback to the main looper, so each later idle can
        // deliver it.
        shadowOf(getMainLooper()).idle();
        // Waits at most 100 rounds of 50 ms, about 5 seconds, then returns without failing and
        // leaves the asserts to catch a missing answer; with no dialog shown it stops at once.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
    }

    private String mainScreenName() {
        // Expects the flow to have just started MainActivity; that screen reads the saved login,
        // so the name reflects what was stored.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((TextView) Robolectric.buildActivity(MainActivity.class, main).setup().get().findViewById(R.id.tvName)).getText().toString();
    }
}
