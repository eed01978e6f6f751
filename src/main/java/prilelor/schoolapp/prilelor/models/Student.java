/*
 * A child record; Gson keeps only its Name key and ignores the others.
 */
package prilelor.schoolapp.prilelor.models;

import com.google.gson.annotations.SerializedName;

public class Student {
    @SerializedName("Name")
    private String name;

    public String getName() {
        return name;
    }
}
