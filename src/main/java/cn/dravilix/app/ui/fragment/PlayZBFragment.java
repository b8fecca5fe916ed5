/*
 * Lists a fixed set of live stream channels in a single-column RecyclerView. On a tap it either
 * opens SPlayZBActivity with the stream URL or shows UnlockVipDialog. initView fills
 * recommendItems through initItems and then hands that same list to ZhiBoRVAdapter, so the items
 * must be filled before the adapter is built. Which path a tap takes depends on two MMKV values,
 * "LockVideo" and "AdvVideoNUm", read at the moment of the click.
 */
package cn.dravilix.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.dravilix.app.R;
import cn.dravilix.app.dialog.UnlockVipDialog;
import cn.dravilix.app.ui.playzhibo.SPlayZBActivity;
import cn.dravilix.app.ui.playzhibo.ZhiBoRVAdapter;
import cn.dravilix.app.ui.playzhibo.ZhiBoRVItem;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class PlayZBFragment extends Fragment {

    View view;
    RecyclerView mRecyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_playzb, null);
        initView();

        return view;
    }

    private void initView() {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        initItems();
        // A StaggeredGridLayoutManager with one span lays the items out as a plain vertical list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter receives the field list itself, already filled by initItems above.
        ZhiBoRVAdapter zhiBoRVAdapter = new ZhiBoRVAdapter(getActivity(),recommendItems);
        mRecyclerView.setAdapter(zhiBoRVAdapter);
        zhiBoRVAdapter.setOnClickLis(new ZhiBoRVAdapter.OnClickLis() {
            @Override
            public void onClick(String url) {
                // Playback opens only when "LockVideo" is true (true if unset) and "AdvVideoNUm"
                // is at least 2 (0 if unset); a stored count of 1 shows the dialog, and a count of
                // 2 opens the player.
                if (MMKV.defaultMMKV().decodeBool("LockVideo", true) && MMKV.defaultMMKV().decodeInt("AdvVideoNUm", 0) >= 2) {
                    Intent intent = new Intent();
                    // The player activity reads the stream address from the "url" extra.
                    intent.putExtra("url",url);
                    intent.setClass(getActivity(), SPlayZBActivity.class);
                    startActivity(intent);
                } else {
                    UnlockVipDialog unlockVipDialog = new UnlockVipDialog();
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(unlockVipDialog, "UnlockVipDialog");
                    // commitAllowingStateLoss lets the dialog be added even after the activity has
                    // saved its state, though such a transaction may be lost if the activity is
                    // restored.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        });
    }
    private List<ZhiBoRVItem> recommendItems = new ArrayList<>();

    /**
     * Each call fills the list afresh, so a view created again on the same instance shows every
     * channel once. Insertion order is the display order.
     */
    public void initItems() {
        recommendItems.clear();
        recommendItems.add(new ZhiBoRVItem("5", "河北卫视超清","http://223.110.245.149/ott.js.chinamobile.com/PLTV/3/224/3221225840/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("6", "浙江卫视蓝光","http://223.110.243.173/PLTV/3/224/3221227215/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("7", "湖北卫视蓝光","http://223.110.243.171/PLTV/3/224/3221227211/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("8", "安徽卫视蓝光","http://223.110.245.147/ott.js.chinamobile.com/PLTV/3/224/3221225634/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("9", "深圳卫视蓝光","http://223.110.243.171/PLTV/3/224/3221227217/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("10", "辽宁卫视蓝光","http://223.110.245.145/ott.js.chinamobile.com/PLTV/3/224/3221227410/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("11", "宁夏卫视超清","http://223.110.245.151/ott.js.chinamobile.com/PLTV/3/224/3221225842/index.m3u8"));

        // Ids are kept as given rather than renumbered, so entries 1 to 3 appear after 5 to 11 in
        // the list.
        recommendItems.add(new ZhiBoRVItem("1","Newtv精品电影", "http://183.207.249.14/PLTV/3/224/3221225567/index.m3u8"));
        recommendItems.add(new ZhiBoRVItem("2","CHC高清电影","http://ivi.bupt.edu.cn/hls/chchd.m3u8"));
        recommendItems.add(new ZhiBoRVItem("3", "美丽中国4K","https://hls.cntv.baishancdnx.cn/asp/hls/8000/0303000a/3/default/9891cea600df4e8a83851b1b1ce23194/8000.m3u8"));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
