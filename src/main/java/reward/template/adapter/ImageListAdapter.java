/*
 * Abstract RecyclerView adapter base that takes a context, image URLs and a full-page flag, none
 * of which its constructor stores.
 */
package reward.template.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageListAdapter(Context context, List<String> imageUrls, boolean isFullPage) {
    }
}
