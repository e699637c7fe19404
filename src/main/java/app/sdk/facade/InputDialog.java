package app.sdk.facade;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A dialog with one text field and a submit button; the listener gets the text that was entered. */
public class InputDialog extends Dialog {
    public interface OnSubmitListener {
        void onSubmit(String str);
    }

    private final EditText input;
    private OnSubmitListener listener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(context);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmit(input.getText().toString());
                }
            }
        });
        layout.addView(input);
        layout.addView(submit);
        setContentView(layout);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.listener = listener;
    }
}
