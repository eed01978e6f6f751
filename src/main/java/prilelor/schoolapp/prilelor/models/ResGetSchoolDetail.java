/*
 * Gson reads the school-detail answer into this: Status tells whether the school code was known,
 * and SchoolName then gives its name.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

public class ResGetSchoolDetail {
    @SerializedName("Status")
    private boolean status;
    @SerializedName("SchoolName")
    private String schoolName;

    public boolean getStatus() {
        return status;
    }

    public String getSchoolName() {
        return schoolName;
    }
}
