/*
 * Shows the logged-in user's name: the login stored through Util decides whether it is the parent
 * login's student or the teacher.
 */
package prilelor.schoolapp.prilelor.activities;

import android.os.Bundle;
import android.widget.TextView;

import prilelor.schoolapp.prilelor.R;
import prilelor.schoolapp.prilelor.enums.LoginType;
import prilelor.schoolapp.prilelor.models.User;
import prilelor.schoolapp.prilelor.utils.Util;

public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Needs a saved login, as Util.getLoginUser gives null when none is stored.
        User user = Util.getLoginUser(this);
        TextView tvName = findViewById(R.id.tvName);
        if (user.getLoginType() == LoginType.PARENT) {
            tvName.setText(user.getStudent().getName());
        } else {
            tvName.setText(user.getTeacher().getName());
        }
    }
}
