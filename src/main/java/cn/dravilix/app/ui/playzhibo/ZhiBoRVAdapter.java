/*
 * Shows a list of ZhiBoRVItem entries as rows inflated from playzb_rv_item, with each row showing
 * its title. Tapping a row's item_play view passes that item's URL to the registered OnClickLis.
 * The listener must be set through setOnClickLis before any tap.
 */
package cn.dravilix.app.ui.playzhibo;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.dravilix.app.R;

import java.util.List;

public class ZhiBoRVAdapter extends RecyclerView.Adapter<ZhiBoRVAdapter.ViewHolder> {

    /**
     * Held by reference, so getItemCount and binding read the caller's list directly, and the
     * caller must notify the adapter after changing it.
     */
    private List<ZhiBoRVItem> itemList;
    Activity mContext;
    OnClickLis onClickLis;

    public ZhiBoRVAdapter(Activity context,List<ZhiBoRVItem> itemList) {
        this.mContext=context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.playzb_rv_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ZhiBoRVItem item = itemList.get(position);
        holder.itemTitle.setText(item.getItemTitle());

        holder.item_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("shx", "holder.item_play.setOnClickListener position= " + position);
                // The item is captured when the row is bound, so the URL sent matches the title
                // shown; with no listener set, this call throws NullPointerException.
                onClickLis.onClick(item.getItemUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setOnClickLis(OnClickLis onClickLis) {
        this.onClickLis = onClickLis;
    }

    public interface OnClickLis{
        void onClick(String url);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_play;
        TextView itemTitle;

        public ViewHolder(View view) {
            super(view);
            item_play = view.findViewById(R.id.item_play);
            itemTitle = view.findViewById(R.id.item_title);
        }
    }

}
