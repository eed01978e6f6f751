/*
 * Signs a user in either as a parent, through a mobile number and a one-time code, or as staff,
 * with a username and password, chosen by a radio group. The group's listener only swaps which
 * input panel is visible and relabels the submit button; the click handler reads the checked
 * button again and, after a connectivity check, calls sendOtp or loginStaff. sendOtp hands the
 * school code, the mobile number and the server's returned code to OtpActivity, while loginStaff
 * builds a teacher User, saves it with Util.saveUserDetailFull and opens MainActivity. Both
 * network calls wrap themselves in showLoading and hideLoading from BaseActivity.
 */
package prilelor.schoolapp.prilelor.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import prilelor.schoolapp.prilelor.R;
import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.models.ResSendOtp;
import prilelor.schoolapp.prilelor.models.ResTeacherLogin;
import prilelor.schoolapp.prilelor.models.Teacher;
import prilelor.schoolapp.prilelor.models.User;
import prilelor.schoolapp.prilelor.rest.ApiClient;
import prilelor.schoolapp.prilelor.rest.ApiInterface;
import prilelor.schoolapp.prilelor.utils.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar; the translucent flag lets the layout draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_front_login);

        final RadioGroup rgLoginType = findViewById(R.id.rgLoginType);
        final RadioButton rbParent = findViewById(R.id.rbParent);

        final EditText etMobile = findViewById(R.id.etMobile);

        final EditText etUsername = findViewById(R.id.etUsername);
        final EditText etPassword = findViewById(R.id.etPassword);

        final View viewParentLogin = findViewById(R.id.viewParentLogin);
        final View viewStaffLogin = findViewById(R.id.viewStaffLogin);
        final Button btnSubmit = findViewById(R.id.btnSubmit);

        // Any id other than rbParent counts as staff here, the same split the click handler makes,
        // so a new login type would need both places changed.
        rgLoginType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int id) {
                if (id == R.id.rbParent) {
                    viewParentLogin.setVisibility(View.VISIBLE);
                    viewStaffLogin.setVisibility(View.GONE);
                    btnSubmit.setText("Send OTP");
                } else {
                    viewParentLogin.setVisibility(View.GONE);
                    viewStaffLogin.setVisibility(View.VISIBLE);
                    btnSubmit.setText("Login");
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked, the id is -1 and findViewById returns null, which is not
                // rbParent, so the staff path runs.
                RadioButton rb = findViewById(rgLoginType.getCheckedRadioButtonId());
                if (rb == rbParent) {
                    // The number is sent unchanged; an empty field still reaches the server, and
                    // its reply decides what happens next.
                    String mobile = etMobile.getText().toString();

                    if (Util.isConnected(LoginActivity.this)) {
                        // The school code is a fixed literal, and it travels on to OtpActivity and
                        // into the saved User.
                        sendOtp("prilelor", mobile);
                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                    }
                } else if (Util.isConnected(LoginActivity.this)) {
                    loginStaff("prilelor", etUsername.getText().toString(), etPassword.getText().toString());
                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection!!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Retrofit on Android delivers these callbacks on the main thread, so they can touch views and
     * start activities directly.
     */
    private void sendOtp(final String schoolCode, final String mobile) {
        showLoading();

        Call<ResSendOtp> call = ApiClient.getClient().create(ApiInterface.class).sendOtp(schoolCode, mobile);

        call.enqueue(new Callback<ResSendOtp>() {
            @Override
            public void onResponse(Call<ResSendOtp> call, Response<ResSendOtp> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // The extra keys must match the ones OtpActivity reads, and "sent_otp" is the
                    // code that screen compares with the typed PIN.
                    if (response.body().getOtpStatus()) {
                        Intent intent = new Intent(LoginActivity.this, OtpActivity.class);
                        intent.putExtra("school_code", schoolCode);
                        intent.putExtra("mobile_no", mobile);
                        intent.putExtra("sent_otp", response.body().getOtp());
                        startActivity(intent);
                    } else {
                        // The message shown here is the error text the server put in the reply.
                        Toast.makeText(LoginActivity.this, response.body().getError(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResSendOtp> call, Throwable t) {
                hideLoading();
                Toast.makeText(LoginActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * The role sent to the server is always "Teacher", so every staff login is saved as
     * LoginType.TEACHER.
     */
    private void loginStaff(final String schoolCode, final String username, final String password) {
        showLoading();

        Call<ResTeacherLogin> call = ApiClient.getClient().create(ApiInterface.class).staffLogin(schoolCode, "Teacher", username, password);

        call.enqueue(new Callback<ResTeacherLogin>() {
            @Override
            public void onResponse(Call<ResTeacherLogin> call, Response<ResTeacherLogin> response) {
                hideLoading();
                if (response.isSuccessful()) {
                    // There are three failure levels: a non-2xx reply shows the connection
                    // message, a false status shows invalid credentials, and a true status with no
                    // teacher shows the details message.
                    if (response.body().getStatus()) {
                        Teacher teacher = response.body().getTeacher();
                        if (teacher != null) {
                            User user = new User();
                            user.setLoginType(LoginType.TEACHER);
                            user.setSchoolCode(schoolCode);
                            user.setUsername(username);
                            user.setPassword(password);
                            user.setTeacher(teacher);

                            // The full user, including the password, is persisted before
                            // MainActivity is started.
                            Util.saveUserDetailFull(LoginActivity.this, user);

                            // Calling finish first removes this screen from the back stack, so
                            // Back from MainActivity does not return to the login form.
                            finish();
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        } else {
                            Toast.makeText(LoginActivity.this, "Unable to get Staff details!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, "Invalid credentials!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResTeacherLogin> call, Throwable t) {
                // This runs on network errors or when the reply cannot be converted, and the
                // loader is hidden first so the screen never stays blocked.
                hideLoading();
                Toast.makeText(LoginActivity.this, "Unable to connect to Server!", Toast.LENGTH_LONG).show();
                Log.e(TAG, t.toString());
            }
        });
    }
}
