// Stand-in for MZBannerView 2.0 MZHolderCreator: makes a page holder for each banner page.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
