/*
 * Kind of stored login: parent by OTP, teacher by password.
 */
package prilelor.schoolapp.prilelor.enums;

public enum LoginType {
    PARENT, TEACHER
}
