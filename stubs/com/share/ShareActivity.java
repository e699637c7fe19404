// Stand-in for the social SDK's share screen (the share service is not rebuilt): it shows the item it is given,
// its image and its description.
package com.share;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.share.ShareItem;

public class ShareActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof ShareItem) {
                    ShareItem item = (ShareItem) value;
                    ImageView image = new ImageView(this);
                    image.setImageBitmap(BitmapFactory.decodeFile(item.imagePath));
                    content.addView(image);
                    TextView description = new TextView(this);
                    description.setText(item.description);
                    content.addView(description);
                }
            }
        }
        setContentView(content);
    }
}
