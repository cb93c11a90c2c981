/*
 * Binds play-history entries into rows of the list_user_history_player layout through the
 * data-binding base adapter. For each row, convert passes the holder and item to convertItem.
 * convertItem loads the entry's picture with Glide, using a default head placeholder, and sets the
 * title and description. It then parses the publication date with AppHolder's parse format and
 * shows it reformatted by AppHolder.formatDate. Any exception, including a checked parse failure,
 * is passed out unchanged through rethrow.
 */
package com.selmerio.yanxi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.data.AppHolder;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;
import com.selmerio.yanxi.databinding.ListUserHistoryPlayerBinding;
import com.selmerio.yanxi.entity.net.UserHistoryPlayerVO;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class UserHistoryPlayerAdapter
  extends DataBindingQuickAdapter<UserHistoryPlayerVO.Data.History, UserHistoryPlayerAdapter.ViewHolder>
{
  public UserHistoryPlayerAdapter()
  {
    // Only the layout id is supplied here; the item list starts as null.
    super(R.layout.list_user_history_player, null);
  }
  
  @Override
  public void convert(ViewHolder helper, UserHistoryPlayerVO.Data.History item) {
    // Delegates to the overridable convertItem so subclasses can change the row binding while
    // keeping the base adapter's hook.
    convertItem(helper, item);
  }
  
  protected void convertItem(ViewHolder helper, UserHistoryPlayerVO.Data.History item) {
    try {
      Intrinsics.checkParameterIsNotNull(helper, "helper");
      Intrinsics.checkParameterIsNotNull(item, "item");
      // The typed binding comes from the row's ViewHolder, which casts the generic binding to the
      // layout's binding class.
      ListUserHistoryPlayerBinding binding = helper.getItemBinding();
      Context mContext = this.mContext;
      // These Kotlin Intrinsics checks throw immediately if a context, view or parsed value is
      // null, instead of failing later inside Glide or setText.
      Intrinsics.checkExpressionValueIsNotNull(mContext, "mContext");
      String pic = item.getPic();
      ImageView imgHead = binding.imgHead;
      Intrinsics.checkExpressionValueIsNotNull(imgHead, "binding.imgHead");
      
      RequestBuilder<Drawable> it = Glide.with(mContext).load(pic);
      RequestOptions requestOptions = new RequestOptions();
      Intrinsics.checkExpressionValueIsNotNull(it, "it");
      // The placeholder drawable is shown while the picture loads; the request starts only when
      // into(imgHead) is called below.
      it.apply(requestOptions.placeholder(R.drawable.morentouxiang));
      
      it.into(imgHead);
      
      TextView tvTitle = binding.tvTitle;
      Intrinsics.checkExpressionValueIsNotNull(tvTitle, "binding.tvTitle");
      tvTitle.setText((CharSequence)item.getTitle());
      TextView tvContent = binding.tvContent;
      Intrinsics.checkExpressionValueIsNotNull(tvContent, "binding.tvContent");
      tvContent.setText((CharSequence)item.getDesc());
      TextView tvTime = binding.tvTime;
      Intrinsics.checkExpressionValueIsNotNull(tvTime, "binding.tvTime");
      // A pubdate that does not match AppHolder's parse pattern throws ParseException here, and
      // the catch below sends it out unchecked.
      Date date = AppHolder.getParseDateFormat().parse(item.getPubdate());
      Intrinsics.checkExpressionValueIsNotNull(date, "parseDateFormat.parse(item.pubdate)");
      tvTime.setText((CharSequence)AppHolder.formatDate(date));
    } catch (Throwable thrown) {
      // rethrow never returns normally; the throw keyword only satisfies the compiler, and the
      // original exception propagates with its own type.
      throw rethrow(thrown);
    }
  }
  
  // Rethrows checked exceptions (such as a ParseException) without declaring them
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
  
  /**
   * Inner row holder; getItemBinding gives convertItem typed access to imgHead, tvTitle, tvContent
   * and tvTime.
   */
  public final class ViewHolder
    extends DataBindingViewHolder
  {
    public ViewHolder(View view)
    {
      super(view);
    }
    
    public final ListUserHistoryPlayerBinding getItemBinding() {
      return (ListUserHistoryPlayerBinding)getBinding();
    }
  }
}
