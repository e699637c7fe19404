/*
 * Runs a sign-up form that collects an account, a password typed twice and an ID number, then
 * sends them to AppContext and returns the account to MessageActivity.callback on success.
 * onCreate binds the views and creates the Handler before bindListeners, because every watcher and
 * callback posts to that Handler. The ID watcher keeps the inherited message field updated with
 * IdCardUtil's verdict, and register() reads that field. The other two watchers schedule delayed
 * toasts only. Network results come back through a StatusCallback and are moved onto the Handler
 * before any UI is touched.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jh.ddlydmx.mi.R;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;
import app.sdk.user.notice.AppContext;
import app.notice.IdCardUtil;
import app.notice.MessageActivity;

public class RegisterActivity extends MessageActivity {
    /**
     * The tag used for the account watcher's Log.i call.
     */
    public String logTag = ByteDecoderOne.decode(new byte[]{}, 167);

    public ImageView backButton;
    public EditText accountInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText idNumberInput;
    public ImageView submitButton;

    /**
     * Checks the inputs in a fixed order and stops at the first problem, showing its toast, so
     * only one message appears per tap. The request is sent only when every check passes.
     */
    public final void register() {
        final String account = this.accountInput.getText().toString().trim();
        if (account.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 6));
            return;
        }
        String password = this.passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 114));
            return;
        }
        String confirmPassword = this.confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(ByteDecoderOne.decode(new byte[]{}, 24));
            return;
        }
        // The empty-ID check comes before the chain of else-ifs, so the account, password-match
        // and ID-verdict checks run only once all four fields are non-empty.
        String idNumber = this.idNumberInput.getText().toString().trim();
        if (idNumber.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 230));
        } else if (!account.contains(StringDecoder2.decode(new byte[]{}, 210))) {
            showToast(StringDecoder2.decode(new byte[]{}, 18));
        } else if (!password.equals(confirmPassword)) {
            showToast(ByteDecoderOne.decode(new byte[]{}, 69));
        } else if (!message.equals(ByteDecoderOne.decode(new byte[]{}, 30))) {
            showToast(message);
        } else {
            // Kept in the inherited progressDialog field so the callback below can dismiss it.
            progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 115));
            AppContext.getInstance().uploadWithTag(account, password, idNumber, new AppContext.StatusCallback() {
                @Override
                public void onStatus(final int code, final String msg, int extra) {
                    // onStatus may arrive off the main thread, so all handling is posted to the
                    // Handler created in onCreate.
                    RegisterActivity.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            RegisterActivity.this.progressDialog.dismiss();
                            // A code of 0 means success: toast first, then after 1000 ms hand the
                            // account to the shared callback and close, so the toast is seen
                            // before the screen goes.
                            if (code == 0) {
                                RegisterActivity.this.showToast(StringDecoder2.decode(new byte[]{}, 115));
                                RegisterActivity.this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageActivity.callback.onResult(account);
                                        RegisterActivity.this.finish();
                                    }
                                }, 1000);
                                return;
                            }
                            // Any non-zero code shows a prefix followed by the server's msg, and
                            // the screen stays open so the user can retry.
                            RegisterActivity.this.showToast(ByteDecoderOne.decode(new byte[]{}, 131) + msg);
                        }
                    });
                }
            });
        }
    }

    /**
     * Each watcher debounces: every edit first cancels its pending task, then reposts it for 3000
     * ms only if the text is still unacceptable, so a hint appears 3 s after the user stops typing
     * and never appears if the text is fixed in time.
     */
    public final void bindListeners() {
        this.accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(RegisterActivity.this.logTag, ByteDecoderOne.decode(new byte[]{}, 13) + editable.toString().trim());
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.handler.removeCallbacks(registerActivity.shortToastTask);
                if (!editable.toString().trim().contains(ByteDecoderOne.decode(new byte[]{}, 56))) {
                    RegisterActivity registerActivity2 = RegisterActivity.this;
                    registerActivity2.handler.postDelayed(registerActivity2.shortToastTask, 3000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.handler.removeCallbacks(registerActivity.longToastTask);
                // Compares the raw texts without trimming, unlike register(), so a stray space in
                // either field also schedules the mismatch hint.
                if (!passwordInput.getText().toString().equals(editable.toString())) {
                    RegisterActivity registerActivity2 = RegisterActivity.this;
                    registerActivity2.handler.postDelayed(registerActivity2.longToastTask, 3000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        this.idNumberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                RegisterActivity registerActivity = RegisterActivity.this;
                registerActivity.handler.removeCallbacks(registerActivity.repeatMessageTask);
                // Recomputed on every edit, so register() always sees the verdict for the current
                // ID text.
                message = IdCardUtil.validateIdNumber(editable.toString().trim());
                if (!message.equals(StringDecoder2.decode(new byte[]{}, 149))) {
                    RegisterActivity registerActivity2 = RegisterActivity.this;
                    registerActivity2.handler.postDelayed(registerActivity2.repeatMessageTask, 3000);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });


        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 300 ms fade-in is started, but finish() follows at once without waiting for
                // it.
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                RegisterActivity.this.finish();
            }
        });


        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{0.0f, 1.0f}).setDuration(300).start();
                // Runs the same validation and upload as described in register().
                register();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ojo);
        this.backButton = (ImageView) findViewById(R.id.xc4);
        this.accountInput = (EditText) findViewById(R.id.wj);
        this.passwordInput = (EditText) findViewById(R.id.vtd);
        this.confirmPasswordInput = (EditText) findViewById(R.id.ztg);
        this.idNumberInput = (EditText) findViewById(R.id.kob);
        this.submitButton = (ImageView) findViewById(R.id.tv_realname_login);
        // Must exist before bindListeners, since the watchers call removeCallbacks and postDelayed
        // on it.
        this.handler = new Handler();
        bindListeners();
    }

}
