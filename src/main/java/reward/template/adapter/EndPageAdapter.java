package reward.template.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class EndPageAdapter extends RecyclerView.iIiIII11_2 {

    public EndPageAdapter(boolean isImage) {
    }

}
