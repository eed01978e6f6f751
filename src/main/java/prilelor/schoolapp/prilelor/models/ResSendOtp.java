/*
 * Gson fills this from the OTP request's answer: OtpStatus says whether a code went out, Otp holds
 * that code, and Error gives the reason for a refusal.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

public class ResSendOtp {
    @SerializedName("OtpStatus")
    private boolean otpStatus;
    @SerializedName("Otp")
    private String otp;
    @SerializedName("Error")
    private String error;

    public boolean getOtpStatus() {
        return otpStatus;
    }

    public String getOtp() {
        return otp;
    }

    public String getError() {
        return error;
    }
}
