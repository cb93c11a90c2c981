/*
 * Shows songs in a BaseItemDraggableAdapter list, which brings the library's drag support. Each
 * row has the song name, the uploader and a select marker driven by isSelect, and bindItem only
 * fills these views.
 */
package com.selmerio.yanxi.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.net.ListSongs;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 *
 * 将 一个歌曲信息模板设计好 ，直接调用这个adapter 来装载相关信息
 * */
public final class SongManagerRecyclerAdapter extends BaseItemDraggableAdapter<ListSongs
	.Data.Song, BaseViewHolder> {
	
	public SongManagerRecyclerAdapter(int layoutResId,
		@NotNull List<ListSongs.Data.Song> data) {
		super(layoutResId, data);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, ListSongs.Data.Song item) {
		bindItem(helper, item);
	}
	
	protected void bindItem(@NotNull BaseViewHolder helper, @NotNull ListSongs
		.Data.Song item) {
		//展示条目
		//歌曲名称
		helper.setText(R.id.act_playlistmanager_rv_song_item_tv_songname, item.getSongname());
		//歌曲作者/上传者
		helper.setText(R.id.act_playlistmanager_rv_song_item_tv_uname, item.getNickname());
		
		// Both states set the background explicitly, so a recycled row never keeps the previous
		// song's select marker.
		if (item.isSelect()) {
			helper.setBackgroundRes(R.id.act_playlistmanager_rv_song_item_iv_select, R.mipmap
				.act_playlistmanager_select);
		} else {
			helper.setBackgroundRes(R.id.act_playlistmanager_rv_song_item_iv_select, R.mipmap
				.act_playlistmanager_unselect);
		}
		
	}
	
	
}
