// Stand-in for the real-name SDK's login screen (SdkInitializer starts it): a plain screen whose one button opens
// the app's registration form (RegisterActivity); a registration reported through MessageActivity.callback closes it.
package com.realname;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.account.RegisterActivity;

import app.notice.MessageActivity;

public class RealNameLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button register = new Button(this);
        register.setText("Register");
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RealNameLoginActivity.this, RegisterActivity.class));
            }
        });
        setContentView(register);
        MessageActivity.callback = new MessageActivity.MessageCallback() {
            @Override
            public void onResult(String account) {
                setResult(RESULT_OK, new Intent().putExtra("account", account));
                finish();
            }
        };
    }
}
