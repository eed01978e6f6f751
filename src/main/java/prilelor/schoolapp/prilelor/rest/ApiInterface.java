/*
 * Declares the Retrofit endpoints the app calls: sending an OTP and looking up students by school
 * code and mobile number, a staff login, a user existence check, and a school detail fetch. Each
 * method returns an unexecuted Retrofit Call whose response body is mapped to the model type in
 * its signature. The caller must run the call with execute or enqueue.
 */
package prilelor.schoolapp.prilelor.rest;

import prilelor.schoolapp.prilelor.models.ResGetSchoolDetail;
import prilelor.schoolapp.prilelor.models.ResParentLogin;
import prilelor.schoolapp.prilelor.models.ResSendOtp;
import prilelor.schoolapp.prilelor.models.ResTeacherLogin;
import prilelor.schoolapp.prilelor.models.Result;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {

    @GET("ParentAppSms.aspx?")
    Call<ResSendOtp> sendOtp(@Query("SchoolCode") String schoolCode,
                             @Query("Mobile") String phone
    );

    @GET("StudentDetailClassSectionWise.aspx?")
    Call<ResParentLogin> getStudentDetails(@Query("SchoolCode") String schoolCode,
                                           @Query("Mobile") String phone
    );

    @GET("StudentDetailClassWise.aspx?")
    Call<ResTeacherLogin> staffLogin(@Query("SchoolCode") String schoolCode,
                                     @Query("UserType") String type,
                                     @Query("Username") String uname,
                                     @Query("password") String pass
    );

    /**
     * Unlike the other endpoints, this one sends phone and device id as a form-encoded POST body
     * rather than as query parameters.
     */
    @FormUrlEncoded
    @POST("user_exist")
    Call<Result> checkUser(@Field("phone") String phone,
                           @Field("device_id") String device_id
    );

    @GET("SchoolDetail.aspx?")
    Call<ResGetSchoolDetail> getSchoolDetail(@Query("SchoolCode") String schoolCode
    );


}
