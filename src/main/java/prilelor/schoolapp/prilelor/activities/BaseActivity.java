/*
 * Gives subclasses one progress dialog, built on the first showLoading call and reused after that,
 * which the back key can't cancel, plus a long toast.
 */
package prilelor.schoolapp.prilelor.activities;

import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;

    protected void showLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    protected void hideLoading() {
        // Does nothing if showLoading never ran or the dialog is already gone.
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
