/*
 * Gson fills this from the parent-login answer by the capitalised JSON keys named in
 * @SerializedName: Student is one child, StudentDetail a list of them, and Status the outcome.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResParentLogin {
    @SerializedName("Status")
    private boolean status;
    @SerializedName("Student")
    private Student student;
    @SerializedName("StudentDetail")
    private List<Student> studentDetail;

    public boolean getStatus() {
        return status;
    }

    public Student getStudent() {
        return student;
    }

    public List<Student> getStudentDetail() {
        return studentDetail;
    }
}
