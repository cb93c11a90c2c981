/*
 * Panel of four tappable chat action items in a four-column grid, whose labels and icons depend on
 * a sync state read from Live2D preferences. Construction inflates the data-bound layout before
 * builderInit passes the view to ViewLifecycleHelper.initAll. initView creates the adapter that
 * populateItems and initEvent use, so it must run before them. Taps on an item's la_item child are
 * forwarded by position to the listener set through setOnShowMoreItem, and refreshIfConfigChanged
 * rebuilds the items only when the stored state has changed.
 */
package com.selmerio.yanxi.widget.inputlayout;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.adapter.ItemAdapter;
import com.selmerio.yanxi.base.ViewLifecycle;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.databinding.ChatMoreWidgetBinding;

public final class InputMoreLayout extends LinearLayout implements ViewLifecycle {
    private int layoutType;

    public void builderInit() {
        ViewLifecycle.ViewLifecycleHelper.initAll(this);
    }

    public InputMoreLayout(Context context) {
        super(context);
        this.init(context,(AttributeSet)null);
    }

    public InputMoreLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        this.init(context,attributeset);

    }

    public InputMoreLayout(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
        this.init(context,attributeset);
    }

    private void init(Context context,AttributeSet attributeset){
        ViewDataBinding bind = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.widget_chat_more_layout,this,true);
        // Binding is assigned before builderInit, because initView reads binding.lvItemList.
        binding = (ChatMoreWidgetBinding)bind;
        this.builderInit();
        this.initAttributes(context,attributeset);

    }
    private void initAttributes(Context context, AttributeSet attributeset) {

    }

    @Override
    public void initStart() {

    }

    @Override
    public void initView() {
        adapterItem = new ItemAdapter();
        // Four columns, one per item.
        binding.lvItemList.setLayoutManager(new GridLayoutManager(this.getContext(),4));

        RecyclerView itemList = binding.lvItemList;
        itemList.setAdapter((RecyclerView.Adapter)adapterItem);

        Context con = this.getContext();
        // The state is remembered in layoutType so that refreshIfConfigChanged can later tell
        // whether it has changed.
        layoutType = CacheAccessorsKt.getLive2dPreferences(con).getSyncState();
        this.populateItems();
    }
    @Override
    public void initEvent() {
        BaseQuickAdapter.OnItemChildClickListener listener = new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only clicks on the la_item child are forwarded; the position is the adapter
                // position, which matches the index into iconList and iconNameList.
                switch(view.getId()) {
                    case R.id.la_item:
                        OnMoreItemListener moreListener = InputMoreLayout.getMoreItemListener(InputMoreLayout.this);
                        // If no listener has been set, taps are ignored.
                        if(moreListener != null) {
                            moreListener.onItemClick(position);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        adapterItem.setOnItemChildClickListener(listener);
    }

    @Override
    public void initFinish() {

    }

    public final ChatMoreWidgetBinding getBinding() {
        return binding;
    }

    public final void setBinding(ChatMoreWidgetBinding binding) {
        this.binding=binding;
    }

    private ItemAdapter adapterItem;
    private Integer[] iconList;
    private String[] iconNameList;
    private InputMoreLayout.OnMoreItemListener moreItemListener;

    public static final InputMoreLayout.OnMoreItemListener getMoreItemListener(InputMoreLayout $this) {
        return $this.moreItemListener;
    }

    public ChatMoreWidgetBinding binding;

    public final void setOnShowMoreItem(InputMoreLayout.OnMoreItemListener interaction) {
        this.moreItemListener = interaction;
    }

    public final void refreshIfConfigChanged() {
        Context flag = this.getContext();
        int id = CacheAccessorsKt.getLive2dPreferences(flag).getSyncState();
        // Items are rebuilt only when the stored state differs, so repeated calls with no change
        // leave the list as it is.
        if(id != this.layoutType) {
            this.layoutType = id;
            this.populateItems();
        }
    }

    private final void populateItems() {
        // State 8 puts the fenshou entry third; states 5 to 7 use the gaobai icon; any other
        // value, including negatives and values above 8, uses gaobai_bk_b. For example, state 6
        // gives gaobai and state 3 gives gaobai_bk_b.
        if(this.layoutType == 8) {
            iconNameList = new String[]{"照片", "拍照", "分手", "吐槽"};
            iconList = new Integer[]{Integer.valueOf(R.drawable.zhaopian), Integer.valueOf(R.drawable.paizhao), Integer.valueOf(R.drawable.fenshou), Integer.valueOf(R.drawable.tucao)};
        } else {
            String confess = "表白";
            String photo = "照片";
            String camera = "拍照";
            String complain = "吐槽";
            if(5 <= this.layoutType && 7 >= this.layoutType) {
                iconNameList = new String[]{photo, camera, confess, complain};
                iconList = new Integer[]{Integer.valueOf(R.drawable.zhaopian), Integer.valueOf(R.drawable.paizhao), Integer.valueOf(R.drawable.gaobai), Integer.valueOf(R.drawable.tucao)};
            } else {
                iconNameList = new String[]{photo, camera, confess, complain};
                iconList = new Integer[]{Integer.valueOf(R.drawable.zhaopian), Integer.valueOf(R.drawable.paizhao), Integer.valueOf(R.drawable.gaobai_bk_b), Integer.valueOf(R.drawable.tucao)};
            }
        }

        // addData appends, so the old items are cleared first to keep the previous set from
        // staying in the list.
        adapterItem.setNewData(null);

        int length = iconList.length;
        for(int i = 0; i < length; ++i) {
            // The icon and label at index i are paired, so both arrays must have the same length.
            ItemAdapter.ItemBean item = new ItemAdapter.ItemBean(0, (String)null, 3, null);
            item.setIcon(iconList[i]);
            item.setIconName(iconNameList[i]);
            adapterItem.addData(item);
        }
    }

    /**
     * Receives the tapped position, from 0 to 3 for the four items built by populateItems.
     */
    public interface OnMoreItemListener {
        void onItemClick(int position);
    }
}
