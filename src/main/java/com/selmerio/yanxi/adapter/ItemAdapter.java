/*
 * Shows icon-plus-label entries from one row layout through data binding. bindItem casts the
 * holder's binding to the row's generated class, sets the label text and icon resource from an
 * ItemBean, and registers the row's root layout for child clicks. ItemBean is a small mutable
 * value holder, and its equality and hash depend on both of its fields.
 */
package com.selmerio.yanxi.adapter;

import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ListMineIconItemBinding;
import com.selmerio.yanxi.base.DataBindingQuickAdapter;
import com.selmerio.yanxi.base.DataBindingViewHolder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ItemAdapter extends DataBindingQuickAdapter<ItemAdapter.ItemBean, DataBindingViewHolder> {
	
	public ItemAdapter() {
		super(R.layout.list_mine_icon_item, null);
	}
	
	@Override
	protected void convert(DataBindingViewHolder holder, ItemBean item) {
		bindItem(holder, item);
	}
	
	protected void bindItem(@Nullable DataBindingViewHolder holder, @Nullable ItemBean item) {
		if (holder == null) throw new NullPointerException();
		@NotNull
		ListMineIconItemBinding binding = (ListMineIconItemBinding) holder.getBinding();
		final int position = holder.getAdapterPosition();
		
		TextView tvName = binding.tvName;
		tvName.setText(item.getIconName());
		ImageView avatarIcon = binding.iconImage;
		avatarIcon.setImageResource(item.getIcon());
		ConstraintLayout laItem = binding.rootLayout;
		// Registering the root layout's id sends taps anywhere on the row to the adapter's
		// child-click listener.
		holder.addOnClickListener(laItem.getId());
	}
	
	public static final class ItemBean {
		public ItemBean(int icon, String iconName) {
			this.icon = icon;
			this.iconName = iconName;
		}
		
		/**
		 * Mask bits select defaults: bit 1 replaces icon with 0 and bit 2 replaces iconName with
		 * null. A mask of 2 keeps the icon and drops the name. The marker argument is ignored.
		 */
		public ItemBean(int icon, String iconName, int mask, DefaultConstructorMarker
			defaultConstructorMarker) {
			this((mask & 1) != 0 ? 0 : icon, (mask & 2) != 0 ? (String) null : iconName);
		}
		
		public final int getIcon() {
			return icon;
		}
		
		public final void setIcon(int icon) {
			this.icon = icon;
		}
		
		private int icon;
		
		public final void setIconName(@Nullable String iconName) {
			this.iconName = iconName;
		}
		
		@Nullable
		public final String getIconName() {
			return this.iconName;
		}
		
		/**
		 * Mask 3 sets both default bits, so this gives icon 0 and a null name.
		 */
		public ItemBean() {
			this(0, (String) null, 3, (DefaultConstructorMarker) null);
		}
		
		@Nullable
		private String iconName;
		
		/**
		 * Identity short-circuits to true. Otherwise the object must be an ItemBean with the same
		 * icon and a name that is null-safely equal.
		 */
		public boolean equals(@Nullable Object o) {
			if (this != o) {
				if (o instanceof ItemBean) {
					ItemBean other = (ItemBean) o;
					if (this.icon == other.icon && Intrinsics.areEqual(this.iconName,
						other.iconName)) {
						return true;
					}
				}
				
				return false;
			} else {
				return true;
			}
		}
		
		/**
		 * Example: icon 5 with a null name hashes to 155, because a null name adds 0.
		 */
		public int hashCode() {
			int result = this.icon * 31;
			String name = this.iconName;
			return result + (name != null ? name.hashCode() : 0);
		}
		
		@NotNull
		public String toString() {
			return "ItemBean(icon=" + this.icon + ", iconName=" + this.iconName + ")";
		}
	}
	
}
