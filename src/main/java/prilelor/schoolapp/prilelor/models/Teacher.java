/*
 * A teacher record; Gson keeps only the Name key from the JSON.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

public class Teacher {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
