/*
 * Status and message answer; with no @SerializedName, Gson matches the lowercase keys status and
 * message.
 */
package prilelor.schoolapp.prilelor.models;

public class Result {
    private boolean status;
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
