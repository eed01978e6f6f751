/*
 * Gson reads the teacher-login answer into this: a Status flag and the Teacher record, of which
 * only Name is read.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

public class ResTeacherLogin {
    @SerializedName("Status")
    private boolean status;
    @SerializedName("Teacher")
    private Teacher teacher;

    public boolean getStatus() {
        return status;
    }

    public Teacher getTeacher() {
        return teacher;
    }
}
