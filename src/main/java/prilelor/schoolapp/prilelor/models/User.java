/*
 * Every field is set through a setter, but mobile, username, password and students have no getter,
 * so they reach only the JSON that Gson writes from the fields. MainActivity reads student for a
 * PARENT login and teacher otherwise, so the one matching loginType must be set before saving.
 */
package prilelor.schoolapp.prilelor.models;

import java.util.List;

import prilelor.schoolapp.prilelor.enums.LoginType;

/** The stored login: Util writes it into the preferences with Gson. */
public class User {
    private LoginType loginType;
    /**
     * Read back by Util.getSchoolCode; UtilTest gets an empty string, not null, when no login is
     * stored.
     */
    private String schoolCode;
    private String mobile;
    private String username;
    private String password;
    private Student student;
    private List<Student> students;
    private Teacher teacher;

    public LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Student getStudent() {
        return student;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setStudents(List<Student> students) {
        this.students = students;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }
}
