package reward.template.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ImageListAdapter extends RecyclerView.iI1III11_2<Object> {

    public ImageListAdapter(Context context, List<String> imageUrls, boolean isFullPage) {
    }
}
