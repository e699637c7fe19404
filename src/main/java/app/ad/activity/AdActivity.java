/*
 * Bare activity that only passes creation on to the platform Activity, adding nothing.
 */
package app.ad.activity;

import android.app.Activity;
import android.os.Bundle;

public class AdActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
