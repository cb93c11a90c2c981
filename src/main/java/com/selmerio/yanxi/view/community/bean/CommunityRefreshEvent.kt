package com.selmerio.yanxi.view.community.bean

/** Asks the community hall to reload its boards when isEnabled is set. */
class CommunityRefreshEvent(val isEnabled: Boolean)
