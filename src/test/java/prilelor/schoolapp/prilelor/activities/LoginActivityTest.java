package prilelor.schoolapp.prilelor.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prilelor.schoolapp.prilelor.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void launcherOpensTheParentForm() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertEquals(R.id.rbParent, ((RadioGroup) activity.findViewById(R.id.rgLoginType)).getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewParentLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewStaffLogin).getVisibility());
    }
}
