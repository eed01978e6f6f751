/*
 * Second step of the parent login: it shows which number the code went to, checks the typed PIN
 * against the code LoginActivity received, and on a match fetches the student records for that
 * number. The screen depends on the three extras set by LoginActivity's sendOtp. A custom
 * on-screen keyboard types into the PIN field through that field's InputConnection. On success it
 * saves a parent User holding the primary student plus the full list, then replaces itself with
 * MainActivity.
 */
package prilelor.schoolapp.prilelor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import prilelor.schoolapp.prilelor.R;
import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.models.ResParentLogin;
import prilelor.schoolapp.prilelor.models.Student;
import prilelor.schoolapp.prilelor.models.User;
import prilelor.schoolapp.prilelor.rest.ApiClient;
import prilelor.schoolapp.prilelor.rest.ApiInterface;
import prilelor.schoolapp.prilelor.utils.CustomKeybord;
import prilelor.schoolapp.prilelor.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpActivity extends BaseActivity {
    private static final String TAG = OtpActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_otp);

        // These keys must match those written by LoginActivity; sent_otp is read only when a PIN
        // is entered, inside the listener below.
        final String school_code = getIntent().getStringExtra("school_code");
        final String mobile_no = getIntent().getStringExtra("mobile_no");
        final String sent_otp = getIntent().getStringExtra("sent_otp");

        TextView tvMessage = findViewById(R.id.tvMessage);

        final PinEntryEditText pinEntry = findViewById(R.id.pinEntry);
        CustomKeybord keybord = findViewById(R.id.keyboard);

        tvMessage.setText("An OTP is sent on your mobile number " + mobile_no);

        if (pinEntry != null) {
            pinEntry.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
                @Override
                public void onPinEntered(CharSequence str) {
                    String entered_otp = str.toString();
                    // The comparison ignores case, which for a code made only of digits behaves
                    // like a plain equals check. For example, "4821" against a typed "4821"
                    // proceeds to the student lookup.
                    if (sent_otp.equalsIgnoreCase(entered_otp)) {
                        getStudentDetails(school_code, mobile_no);
                    } else {
                        // Clearing the field lets the user type the whole code again, and any
                        // number of retries is allowed.
                        pinEntry.setText(null);
                        showToast("Invalid OTP!");
                    }
                }
            });
        }

        // Keys pressed on the custom keyboard are sent through this connection into the PIN field,
        // which then fires onPinEntered once the code is complete.
        keybord.setInputConnection(pinEntry.onCreateInputConnection(new EditorInfo()));
        // Focus puts the cursor in the PIN field so input lands there straight away.
        pinEntry.requestFocus();
    }

    /**
     * Completes the parent login for a number whose code has already been checked on the device.
     */
    private void getStudentDetails(final String schoolCode, final String mobile) {
        showLoading();

        Call<ResParentLogin> call = ApiClient.getClient().create(ApiInterface.class).getStudentDetails(schoolCode, mobile);

        call.enqueue(new Callback<ResParentLogin>() {
            @Override
            public void onResponse(Call<ResParentLogin> call, Response<ResParentLogin> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // Failure is handled in the same three levels as the staff login: a non-2xx
                    // reply, a false status, or no primary student.
                    if (response.body().getStatus()) {
                        Student student = response.body().getStudent();
                        if (student != null) {
                            User user = new User();
                            user.setLoginType(LoginType.PARENT);
                            user.setSchoolCode(schoolCode);
                            user.setMobile(mobile);
                            user.setStudent(student);
                            // The primary student and the full list from getStudentDetail are both
                            // stored, so the saved User carries every student linked to this
                            // number.
                            user.setStudents(response.body().getStudentDetail());

                            Util.saveUserDetailFull(OtpActivity.this, user);

                            // Calling finish before opening MainActivity drops this screen from
                            // the back stack; LoginActivity stays below it, since sendOtp never
                            // finished it.
                            finish();
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        } else {
                            Toast.makeText(OtpActivity.this, "Unable to get Student details!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(OtpActivity.this, "Invalid credentials!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(OtpActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResParentLogin> call, Throwable t) {
                // Network or conversion errors leave the user on this screen with the PIN still
                // entered.
                hideLoading();
                Toast.makeText(OtpActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                Log.e(TAG, t.toString());
            }
        });
    }
}
