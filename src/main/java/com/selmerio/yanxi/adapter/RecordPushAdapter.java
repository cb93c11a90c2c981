/*
 * Binds PushItem rows through data binding. Each row shows a lyric and a cover image. If the item
 * has a current image, it is shown at full opacity and the placeholder is hidden. Otherwise the
 * previous image is shown at 60% opacity with the placeholder visible. The cover view is
 * registered for child clicks, so taps are handled by whatever listener the owner of the adapter
 * sets.
 */
package com.selmerio.yanxi.adapter;

import android.view.View;

import com.selmerio.base.adapter.DataBindingQuickAdapter;
import com.selmerio.base.adapter.DataBindingViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.RecordPushItemBinding;
import com.selmerio.yanxi.entity.net.SongEditVO;
import com.selmerio.yanxi.util.ImageLoader;

public final class RecordPushAdapter
        extends DataBindingQuickAdapter<RecordPushAdapter.PushItem, DataBindingViewHolder> {

    public RecordPushAdapter() {
        super(R.layout.record_push_item);
    }

    @Override
    protected void convert(DataBindingViewHolder helper, PushItem item) {

        RecordPushItemBinding binding = (RecordPushItemBinding) helper.getBinding();

        helper.getAdapterPosition();

        // A null item throws here, before any view is touched.
        if (item == null)
            kotlin.jvm.internal.Intrinsics.throwNpe();
        binding.lyricTv.setText(item.getLyric());
        // Only the length is tested. For example, curImage "" takes the else branch, and any
        // non-empty value is treated as present.
        if (item.getCurImage().length() > 0) {
            binding.placeholderIv.setVisibility(View.GONE);
            // Alpha and placeholder visibility are set in both branches because rows are recycled.
            // A row that last showed the dimmed state would otherwise stay dimmed.
            binding.coverIv.setAlpha(1f);
            RecordPushItemBinding recordPushItemBinding = binding;
            ImageLoader.load(mContext, recordPushItemBinding.coverIv, item.getCurImage());
        } else {
            binding.placeholderIv.setVisibility(View.VISIBLE);
            binding.coverIv.setAlpha(0.6f);
            RecordPushItemBinding recordPushItemBinding = binding;
            ImageLoader.load(mContext, recordPushItemBinding.coverIv, item.getPreImage());
        }

        helper.addOnClickListener(binding.coverIv.getId());

    }

    /**
     * Mutable model for one row. The three string fields are kept non-null by the checked
     * constructor and setters. lyric has no setter, so it is fixed at construction.
     */
    public static final class PushItem {
        private String preImage;
        private String curImage;
        private int state;

        private String lyric;

        /**
         * Throws if any of the three strings is null. state is taken as given.
         */
        public PushItem(String preImage, String curImage, int state, String lyric) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(preImage, "preImg");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(curImage, "curImg");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lyric, "lyric");
            this.preImage = preImage;
            this.curImage = curImage;
            this.state = state;

            this.lyric = lyric;

        }

        public PushItem(String preImage, String curImage, int state, String lyric,
                        int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {

            // Each bit of mask replaces one argument with its default. Bit 1 replaces preImage
            // with "", bit 2 replaces curImage with "", bit 4 replaces state with STATE_ERROR, and
            // bit 8 replaces lyric with "". For example, mask 5 keeps only curImage and lyric.
            this((mask & 1) != 0 ? "" : preImage, (mask & 2) != 0 ? "" : curImage,
                    (mask & 4) != 0 ? SongEditVO.Data.PvImg.Companion.getSTATE_ERROR() : state,
                    (mask & 8) != 0 ? "" : lyric);
        }

        public final void setPreImage(String str) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.preImage = str;
        }

        public final String getPreImage() {
            return this.preImage;
        }

        public final void setCurImage(String str) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.curImage = str;
        }

        public final String getCurImage() {
            return this.curImage;
        }

        public final int getState() {
            return this.state;
        }

        public final void setState(int state) {
            this.state = state;
        }

        public final String getLyric() {
            return this.lyric;
        }

        public PushItem() {
            // Mask 15 sets all four bits, so the nulls here are replaced before the checked
            // constructor sees them.
            this(null, null, 0, null, 15, null);
        }
    }

}
