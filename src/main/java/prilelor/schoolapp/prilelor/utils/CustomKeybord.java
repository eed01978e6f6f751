/*
 * Builds eleven buttons in code on a three-column grid and sends every press to one onClick that
 * acts on the button's label, so a key's text is also its meaning. Presses do nothing until
 * setInputConnection is called.
 */
package prilelor.schoolapp.prilelor.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.GridLayout;

/** The OTP screen's number pad: its keys type into the InputConnection it is given. */
public class CustomKeybord extends GridLayout implements View.OnClickListener {
    private static final String DELETE = "Del";
    private InputConnection inputConnection;

    public CustomKeybord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        // The order fixes positions: Del is child 9, which LoginActivityTest clicks by index.
        for (String key : new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", DELETE, "0"}) {
            Button button = new Button(context);
            button.setText(key);
            button.setOnClickListener(this);
            addView(button);
        }
    }

    public void setInputConnection(InputConnection inputConnection) {
        this.inputConnection = inputConnection;
    }

    @Override
    public void onClick(View v) {
        if (inputConnection == null) return;
        String key = ((Button) v).getText().toString();
        if (key.equals(DELETE)) {
            // Removes one character before the cursor; digits below are committed with the cursor
            // placed after them.
            inputConnection.deleteSurroundingText(1, 0);
        } else {
            inputConnection.commitText(key, 1);
        }
    }
}
