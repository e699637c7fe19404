/*
 * Abstract RecyclerView adapter base for end pages; its constructor ignores the isImage flag.
 */
package reward.template.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class EndPageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public EndPageAdapter(boolean isImage) {
    }

}
