package com.selmerio.yanxi.widget.rotationview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.CarouselItemBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Carousel item view that inflates a data-bound layout into itself. It shows an image loaded from
 * a URL and an unlock-condition caption, and it stores two integer ids for the caller. initView
 * runs from the three-argument constructor, so binding and mContext are set once construction
 * finishes.
 */
public final class RotationViewItem extends LinearLayout {
  private int uId;
  public CarouselItemBinding binding;
  private Context mContext;
  private int showId;

  public final CarouselItemBinding getBinding() {
    CarouselItemBinding currentBinding = this.binding;
    // Throws an uninitialized-property exception instead of returning null.
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }
    return currentBinding;
  }

  public final void setBinding(CarouselItemBinding binding) {
      Intrinsics.checkParameterIsNotNull(binding, "<set-?>");
    this.binding = binding;
  }

  public final int getShowId() {
    return this.showId;
  }

  public final void setShowId(int showId) {
    this.showId = showId;
  }

  // Kotlin default-argument constructor: bits in the mask select the defaulted arguments
  public RotationViewItem(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      // For example, mask 6 sets both bits and yields the call (context, null, 0).
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  private final void initView(Context context, AttributeSet attrs) {
    LayoutInflater inflater = LayoutInflater.from(context);
    this.mContext = context;
    // attachToRoot is true, so the layout's views become children of this LinearLayout and the
    // binding points at them.
    ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.carrouse_layout_item, (ViewGroup)this, true);
    Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…_layout_item, this, true)");
    this.binding = (CarouselItemBinding)inflated;
  }

  /**
   * The URL must be non-null. Glide loads the image asynchronously into the item's image view,
   * using the context saved by initView.
   */
  public final void setPicturl(String imgURL) {
      Intrinsics.checkParameterIsNotNull(imgURL, "imgURL");
    Context context = this.mContext;
    if (context == null) {
      Intrinsics.throwNpe();
    }

    RequestBuilder<Drawable> request = Glide.with(context).load(imgURL);
    CarouselItemBinding itemBinding = this.binding;
    if (itemBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    }

    ImageView imageView = itemBinding.itemImage;
    if (imageView == null) {
      Intrinsics.throwNpe();
    }

    request.into(imageView);
  }

  public final void setPcondition(String src) {
      Intrinsics.checkParameterIsNotNull(src, "src");
    CarouselItemBinding itemBinding;
    CharSequence text;
    // XOR with true negates the equality, so this branch runs for any non-empty string.
    if (Intrinsics.areEqual("", src) ^ true) {
      itemBinding = this.binding;
      if (itemBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      TextView textView = itemBinding.itemText;
      if (textView == null) {
        Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(textView, "binding.text!!");
      // Prefixes the fixed unlock-condition label. For example, "Lv5" is displayed as "解锁条件：Lv5".
      text = (CharSequence)("解锁条件：" + src);
      textView.setText(text);
    } else {
      itemBinding = this.binding;
      if (itemBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      TextView textView = itemBinding.itemText;
      if (textView == null) {
        Intrinsics.throwNpe();
      }

      Intrinsics.checkExpressionValueIsNotNull(textView, "binding.text!!");
      // An empty condition clears the caption instead of showing the label alone.
      text = (CharSequence)"";
      textView.setText(text);
    }
  }

  public final int getuId() {
    return this.uId;
  }

  public final void setuId(int uId) {
    this.uId = uId;
  }

    /**
     * 构造器
     */
    public RotationViewItem(Context context) {
        this(context,null);
    }

    /**
     * 加载xml文件时
     */
    public RotationViewItem(Context context, AttributeSet attrs) {
       this(context,attrs,0);
    }

    /**
     * Every constructor ends here, so initView runs after super and inflates into an already-built
     * layout.
     */
    public RotationViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
       initView(context,attrs);
    }
}
