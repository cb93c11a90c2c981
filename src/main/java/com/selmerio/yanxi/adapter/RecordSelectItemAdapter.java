/*
 * Lists songs to pick for recording. Each row shows the cover, the title, the credits line, a new
 * or hot badge, and a listen/stop control. The owner of the adapter tracks playback through
 * isPlaying and playPosition. At bind time, a row shows the playing state only when both of these
 * match it. The listen and make buttons are registered as child-click targets for the owner's
 * listener.
 */
package com.selmerio.yanxi.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.selmerio.base.adapter.DataBindingQuickAdapter;
import com.selmerio.base.adapter.DataBindingViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.RecordSelectSongsItemBinding;
import com.selmerio.yanxi.util.ImageLoader;

/**
 * @description: 录制选歌
 */
public final class RecordSelectItemAdapter
        extends DataBindingQuickAdapter<JsonObject, DataBindingViewHolder> {

    public RecordSelectItemAdapter() {
        super(R.layout.record_select_songs_item);
    }

    /**
     * These two fields work as a pair. playPosition is an index into the data list, excluding
     * headers, and -1 matches no row.
     */
    private boolean isPlaying;
    private int playPosition = -1;

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public final int getPlayPosition() {
        return this.playPosition;
    }

    public final void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    @Override
    protected void convert(DataBindingViewHolder helper, JsonObject item) {

        RecordSelectSongsItemBinding binding = (RecordSelectSongsItemBinding) helper.getBinding();

        // This position counts header rows. It is converted back to a data index in the playing
        // check below.
        int pos = helper.getAdapterPosition();
        if (item == null)
            kotlin.jvm.internal.Intrinsics.throwNpe();
        JsonObject song = item.getAsJsonObject();

        RecordSelectSongsItemBinding recordSelectSongsItemBinding = binding;
        // Each of the keys read below must be present in the song object. A missing key yields
        // null, and the chained getAs call then throws.
        ImageLoader.load(mContext, recordSelectSongsItemBinding.thumbIv, song.get("thumbnail").getAsString());
        binding.tvTitle.setText(song.get("mv_name").getAsString());

        binding.descTv.setText("原唱：" + song.get("mv_orisinger").getAsString() + "/作词："
                + song.get("lyricist").getAsString() + "/作曲：" + song.get("composer").getAsString());

        // "is_new" wins over "is_hot"; both branches show the icon itself, and is_hot also
        // makes the surrounding layout visible.
        if (song.get("is_new").getAsInt() == 1) {
            ImageView imageView = (ImageView) ((View) binding.typeLayout).findViewById(R.id.img_type);
            imageView.setVisibility(View.VISIBLE);
            imageView = (ImageView) ((View) binding.typeLayout).findViewById(R.id.img_type);
            imageView.setBackgroundResource(R.drawable.songs_new);
        } else if (song.get("is_hot").getAsInt() == 1) {
            binding.typeLayout.setVisibility(View.VISIBLE);
            ((ImageView) ((View) binding.typeLayout).findViewById(R.id.img_type)).setVisibility(View.VISIBLE);
            ((ImageView) ((View) binding.typeLayout).findViewById(R.id.img_type)).setBackgroundResource(R.drawable.songs_hot);
        } else {
            ((ImageView) ((View) binding.typeLayout).findViewById(R.id.img_type)).setVisibility(View.GONE);
        }

        // Subtracting the header count aligns the two indexes. For example, with one header,
        // playPosition 2 matches the row at adapter position 3.
        if (isPlaying && playPosition == pos - getHeaderLayoutCount()) {
            org.jetbrains.anko.Sdk25PropertiesKt.setBackgroundResource(binding.playBgIv, R.drawable.lyp_zuopingxuan_b);
            org.jetbrains.anko.Sdk25PropertiesKt.setBackgroundResource(binding.playIconIv, R.drawable.lyp_stzt);
            binding.tryListenTv.setText("停止");
            org.jetbrains.anko.Sdk25PropertiesKt.setSingleLine(binding.descTv, true);

            binding.descTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            binding.descTv.setHorizontallyScrolling(true);
            // A marquee only scrolls while its view is selected. That is why single line, MARQUEE
            // ellipsize and setSelected(true) are set together.
            binding.descTv.setSelected(true);
        } else {
            // Every property from the playing branch is reset here, because recycled rows would
            // otherwise keep the stop icon or the scrolling marquee.
            org.jetbrains.anko.Sdk25PropertiesKt.setBackgroundResource(binding.playBgIv, R.drawable.lyp_zuopingxuan_a);
            org.jetbrains.anko.Sdk25PropertiesKt.setBackgroundResource(binding.playIconIv, R.drawable.lyp_shitin);
            binding.tryListenTv.setText("试听");
            org.jetbrains.anko.Sdk25PropertiesKt.setSingleLine(binding.descTv, true);
            binding.descTv.setEllipsize(TextUtils.TruncateAt.END);
            binding.descTv.setHorizontallyScrolling(false);
            binding.descTv.setSelected(false);
        }

        // Both ids are registered on every bind, so a click on either one reaches the owner's
        // listener with this row's position.
        helper.addOnClickListener(R.id.ll_shiting);
        helper.addOnClickListener(R.id.ll_zhizuo);
    }

}
