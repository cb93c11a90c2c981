/*
 * Renders one kind of search result per adapter instance. The layout id given to the constructor
 * inflates the rows and also selects, in bindItem, which generated binding class and which fields
 * of the shared result item are used. Four layouts are handled: works, users, boards and song
 * lists. Each loads an image with Glide, fills text views and registers one root view for child
 * clicks. A layout id outside those four still inflates rows but binds nothing into them.
 */
package com.selmerio.yanxi.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.selmerio.base.util.LogUtil;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ListSearchPageBankuaiItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageSonglistItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageUserItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageWorkItemBinding;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.entity.transfer.PlayEvent;
import com.selmerio.yanxi.entity.net.HomeSearchNewBean;
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchPageItemAdapter extends DataBindingQuickAdapter<HomeSearchNewBean.Data
	.Datalist, DataBindingViewHolder> {
	
	
	//条目的布局id
	private int layoutRes;
	
	/**
	 * The id is kept because bindItem switches on it. It must be one of the case layouts for rows
	 * to get content, and it is written to the log on creation.
	 */
	public SearchPageItemAdapter(int layoutRes) {
		super(layoutRes, null);
		this.layoutRes = layoutRes;
		LogUtil.log("##" + layoutRes);
	}
	
	private Function1<? super Integer, Unit> onFirstClick;
	
	public final void setOnFirstClick(Function1<? super Integer, Unit> listener) {
		this.onFirstClick = listener;
	}
	
	private Function1<? super Integer, Unit> onSecondClick;
	
	public final void setOnSecondClick(Function1<? super Integer, Unit> listener) {
		this.onSecondClick = listener;
	}
	
	private Function1<? super Integer, Unit> onThirdClick;
	
	public final void setOnThirdClick(Function1<? super Integer, Unit> listener) {
		this.onThirdClick = listener;
	}
	
	private Function1<? super Integer, Unit> onFourthClick;
	
	public final void setOnFourthClick(Function1<? super Integer, Unit> listener) {
		this.onFourthClick = listener;
	}
	
	private Function1<? super Integer, Unit> onFifthClick;
	
	public final void setOnFifthClick(Function1<? super Integer, Unit> listener) {
		this.onFifthClick = listener;
	}
	
	@Nullable
	private Function2<? super Integer, ? super TextView, Unit> textBinder;
	@NotNull
	private final String mentionPrefix = "@";
	@NotNull
	private final String separator = ":";
	@NotNull
	private final String emptyText = "";
	
	public final void setTextBinder(@NotNull Function2<? super Integer, ? super TextView, Unit>
		                                textBind) {
		this.textBinder = textBind;
	}
	
	
	private PlayEvent pageParams = new PlayEvent(null, 0L, null, false, 15, null);
	
	@Override
	protected void convert(DataBindingViewHolder holder, HomeSearchNewBean.Data.Datalist item) {
		bindItem(holder, item);
	}
	
	protected void bindItem(@Nullable DataBindingViewHolder holder, @Nullable HomeSearchNewBean
		.Data.Datalist item) {
		if (holder == null) throw new NullPointerException();
		final int position = holder.getAdapterPosition();
		
		// Each case casts holder.getBinding() to the class generated for its own layout, so the
		// cast only holds when the rows were inflated from that same layout id.
		switch (layoutRes) {
			
			
			// Work result: cover, song name and uploader name, then comment_cnt goes into tvFensi
			// and play_cnt into tvZuopin.
			case R.layout.list_search_page_work_item: { //作品
				
				@NotNull
				ListSearchPageWorkItemBinding binding = (ListSearchPageWorkItemBinding) holder.getBinding();
				
				if (item == null) throw new NullPointerException();
				String cover = item.getCover();
				// A null item or null cover ends binding here with a NullPointerException, before
				// any view is touched.
				if (cover == null) throw new NullPointerException();
				RequestBuilder<Drawable> request = Glide.with(mContext).load(cover);
				// Centre crop runs before rounding, so the corners are cut on the cropped bitmap.
				// The radius is the value dpToPx returns for 5 on this context. The default
				// song-sheet image shows while loading and when the load fails.
				RequestOptions options = new RequestOptions().transforms(new com.bumptech
					.glide.load.resource.bitmap.CenterCrop(mContext), new RoundedCorners(BannerLayoutHelper.DEFAULT
					.dpToPx(mContext, 5.0f)));
				options.placeholder(R.mipmap.fra_home_songsheet_default);
				options.error(R.mipmap.fra_home_songsheet_default);
				request.apply(options);
				request.into(binding.imgSrc);
				
				// name
				TextView tvName = binding.tvTitle;
				tvName.setText(item.getSname());
				
				// username
				TextView tvUserName = binding.tvUsername;
				tvUserName.setText(item.getUname());
				
				// fensi
				TextView tvNumFensi = binding.tvFensi;
				tvNumFensi.setText(String.valueOf(item.getComment_cnt()));
				
				// zuopin
				TextView tvNumZuopin = binding.tvZuopin;
				tvNumZuopin.setText(String.valueOf(item.getPlay_cnt()));
				
				// A tap on la_search_work reaches the adapter's child-click listener together with
				// this row's position.
				holder.addOnClickListener(R.id.la_search_work)
					;
				
				break;
			}
			
			// User result: a circle-cropped avatar, then the user name, intro, fan_cnt in tvFensi
			// and song_cnt in tvZuopin.
			case R.layout.list_search_page_user_item: { //用户
				
				@NotNull
				ListSearchPageUserItemBinding binding = (ListSearchPageUserItemBinding) holder.getBinding();
				
				// The head image goes through toString to get the string that Glide loads.
				String unproguard = item.getHeadimg()
					.toString();
				
				RequestBuilder<Drawable> request = Glide.with(mContext)
					.load(unproguard);
				request.apply(new RequestOptions().circleCrop());
				request.into(binding.imgSrc);
				PhotoAddVipView.loadImage$default(binding.imgSrc,
					item.getV_type(),
					item.getV_type_icon(),
					0,
					4, null);
				
				
				// name
				TextView tvName = binding.tvTitle;
				tvName.setText(item.getUname());
				
				// intro
				TextView tvUserName = binding.tvContent;
				tvUserName.setText(item.getIntro());
				
				// fensi
				TextView tvNumFensi = binding.tvFensi;
				tvNumFensi.setText(String.valueOf(item.getFan_cnt()));
				
				// zuopin
				TextView tvNumZuopin = binding.tvZuopin;
				tvNumZuopin.setText(String.valueOf(item.getSong_cnt()));
				
				holder.addOnClickListener(R.id.la_search_user)
					;
				
				break;
			}
			
			// Board result: a cover with 25-pixel rounded corners, the board name, and heat in
			// tvHuoyueNum. For example, a heat of 1200 shows as 1200.
			case R.layout.list_search_page_bankuai_item: {//板块
				@NotNull
				ListSearchPageBankuaiItemBinding binding = (ListSearchPageBankuaiItemBinding) holder.getBinding();
				
				
				if (item == null) throw new NullPointerException();
				String cover = item.getCover();
				if (cover == null) throw new NullPointerException();
				RequestBuilder<Drawable> request = Glide.with(mContext).load(cover);
				RequestOptions options = new RequestOptions().transform(new RoundedCorners(25));
				options.placeholder(R.mipmap.fra_home_songsheet_default);
				options.error(R.mipmap.fra_home_songsheet_default);
				request.apply(options);
				// The second apply merges into the options set above. The 300 by 200 pixel target
				// size is added alongside the rounding and placeholders and does not replace them.
				request.apply(RequestOptions.overrideOf(300, 200));
				request.into(binding.imgSrc);
				
				// name
				TextView tvName = binding.tvTitle;
				tvName.setText(item.getName());
				
				// num
				TextView tvNum = binding.tvHuoyueNum;
				tvNum.setText(String.valueOf(item.getHeat()));
				
				holder.addOnClickListener(R.id.la_search_bankuai);
				
				break;
			}
			// Song-list result: the same crop and rounding as the work case, then slname, col_cnt
			// in tvPinglunNum and play_cnt in tvPlayNum.
			case R.layout.list_search_page_songlist_item: { // 歌单
				@NotNull
				ListSearchPageSonglistItemBinding binding = (ListSearchPageSonglistItemBinding) holder.getBinding();
				
				
				if (item == null) throw new NullPointerException();
				String cover = item.getCover();
				if (cover == null) throw new NullPointerException();
				RequestBuilder<Drawable> request = Glide.with(mContext).load(cover);
				RequestOptions options = new RequestOptions().transforms(new com.bumptech
					.glide.load.resource.bitmap.CenterCrop(mContext), new RoundedCorners
					(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)));
				options.placeholder(R.mipmap.fra_home_songsheet_default);
				options.error(R.mipmap.fra_home_songsheet_default);
				request.apply(options);
				request.into(binding.imgSrc);
				
				// name
				TextView tvName = binding.tvTitle;
				tvName.setText(item.getSlname());
				
				// collect count
				TextView tvNumFensi = binding.tvPinglunNum;
				tvNumFensi.setText(String.valueOf(item.getCol_cnt()));
				
				// play count
				TextView tvNumZuopin = binding.tvPlayNum;
				tvNumZuopin.setText(String.valueOf(item.getPlay_cnt()));
				
				
				// Each case registers a different root id, so a child-click handler can tell from
				// the view id which result type was tapped.
				holder.addOnClickListener(R.id.la_search_songlist);
				
				break;
			}
			
			
		}
		
	}
	
}
