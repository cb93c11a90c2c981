package android.databinding;

import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivityAboutMeBinding;
import com.selmerio.yanxi.databinding.ActivityChallengeBinding;
import com.selmerio.yanxi.databinding.ActivityCommentListBinding;
import com.selmerio.yanxi.databinding.ActivityCommunityDetailBinding;
import com.selmerio.yanxi.databinding.ActivityCommunityFavourListBinding;
import com.selmerio.yanxi.databinding.ActivityCommunityPublishBinding;
import com.selmerio.yanxi.databinding.ActivityCreatesongBinding;
import com.selmerio.yanxi.databinding.ActivityEditTextBinding;
import com.selmerio.yanxi.databinding.ActivityEditorsonginfoBinding;
import com.selmerio.yanxi.databinding.ActivityHeinfoBinding;
import com.selmerio.yanxi.databinding.ActivityHomeRankingBinding;
import com.selmerio.yanxi.databinding.ActivityLauncherBinding;
import com.selmerio.yanxi.databinding.ActivityLive2dBinding;
import com.selmerio.yanxi.databinding.ActivityLoginBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsFullscreenBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsSelectBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsshareBinding;
import com.selmerio.yanxi.databinding.ActivityMainBinding;
import com.selmerio.yanxi.databinding.ActivityMessageAtMeBinding;
import com.selmerio.yanxi.databinding.ActivityMessageCommentBinding;
import com.selmerio.yanxi.databinding.ActivityMessageFavourBinding;
import com.selmerio.yanxi.databinding.ActivityPlaylistmanaerBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectItemBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectListBinding;
import com.selmerio.yanxi.databinding.ActivityRecommendAndNewBinding;
import com.selmerio.yanxi.databinding.ActivitySafetyBinding;
import com.selmerio.yanxi.databinding.ActivitySearchBinding;
import com.selmerio.yanxi.databinding.ActivitySettingsBinding;
import com.selmerio.yanxi.databinding.ActivityShareBinding;
import com.selmerio.yanxi.databinding.ActivityShowBigImageBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeEditBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakePushBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeSelectBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerCommentBinding;
import com.selmerio.yanxi.databinding.ActivitySonginfoBinding;
import com.selmerio.yanxi.databinding.ActivitySongmakeeditcoverBinding;
import com.selmerio.yanxi.databinding.ActivitySongplayerMainBinding;
import com.selmerio.yanxi.databinding.ActivitySongsheetmoreBinding;
import com.selmerio.yanxi.databinding.ActivitySplashBinding;
import com.selmerio.yanxi.databinding.ActivityUpdateBinding;
import com.selmerio.yanxi.databinding.ActivityUserAttentionBinding;
import com.selmerio.yanxi.databinding.ActivityUserFansBinding;
import com.selmerio.yanxi.databinding.ActivityUserHistoryPlayerBinding;
import com.selmerio.yanxi.databinding.ActivityUserHomeBinding;
import com.selmerio.yanxi.databinding.ActivityUserInfoBinding;
import com.selmerio.yanxi.databinding.ActivityWebViewBinding;
import com.selmerio.yanxi.databinding.ActivityWorksmoreBinding;
import com.selmerio.yanxi.databinding.ButtombarLayoutBinding;
import com.selmerio.yanxi.databinding.CarrouseLayoutItemBinding;
import com.selmerio.yanxi.databinding.DialogDatePickerBinding;
import com.selmerio.yanxi.databinding.DialogGenderPickerBinding;
import com.selmerio.yanxi.databinding.DialogLoadingBinding;
import com.selmerio.yanxi.databinding.DialogReportBinding;
import com.selmerio.yanxi.databinding.FragmentCommunityListBinding;
import com.selmerio.yanxi.databinding.FragmentHomeBinding;
import com.selmerio.yanxi.databinding.FragmentLoginPasswordViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginRegisterViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginUserinfoViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginViewBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleFiveBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleFourBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleOneBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleSevenBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleSixBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleThreeBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleTwoBinding;
import com.selmerio.yanxi.databinding.FragmentMainBannerBinding;
import com.selmerio.yanxi.databinding.FragmentMainBinding;
import com.selmerio.yanxi.databinding.FragmentMainCommunityBinding;
import com.selmerio.yanxi.databinding.FragmentMainHomeViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMessageViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMineViewBinding;
import com.selmerio.yanxi.databinding.FragmentMessageCommentListBinding;
import com.selmerio.yanxi.databinding.FragmentMinemessageBinding;
import com.selmerio.yanxi.databinding.FragmentPlayBinding;
import com.selmerio.yanxi.databinding.FragmentRankPageItemBinding;
import com.selmerio.yanxi.databinding.FragmentRecommendAndNewBinding;
import com.selmerio.yanxi.databinding.FragmentSearchPageBinding;
import com.selmerio.yanxi.databinding.FragmentSearchPageItemBinding;
import com.selmerio.yanxi.databinding.FragmentSongMakeSearchItemBinding;
import com.selmerio.yanxi.databinding.FragmentSongMakeSelectPageItemBinding;
import com.selmerio.yanxi.databinding.FragmentSongMakeSelectPageListBinding;
import com.selmerio.yanxi.databinding.FragmentSystemmessageBinding;
import com.selmerio.yanxi.databinding.FragmentUserhomePageItemBinding;
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding;
import com.selmerio.yanxi.databinding.LayoutGalleryItemBinding;
import com.selmerio.yanxi.databinding.LayoutMainFragmentList1ItemBinding;
import com.selmerio.yanxi.databinding.LayoutMainFragmentList2ItemBinding;
import com.selmerio.yanxi.databinding.LayoutMainFragmentListItemBinding;
import com.selmerio.yanxi.databinding.LayoutMainFragmentListLineItemBinding;
import com.selmerio.yanxi.databinding.LayoutPlayerListItemBinding;
import com.selmerio.yanxi.databinding.LayoutPupUpWindowPlayerListBinding;
import com.selmerio.yanxi.databinding.LayoutSwipeListMessageBinding;
import com.selmerio.yanxi.databinding.ListCommentItemBinding;
import com.selmerio.yanxi.databinding.ListCommunityListBinding;
import com.selmerio.yanxi.databinding.ListHomeItemBinding;
import com.selmerio.yanxi.databinding.ListHomeLineItemBinding;
import com.selmerio.yanxi.databinding.ListImagePickBinding;
import com.selmerio.yanxi.databinding.ListImageShowBinding;
import com.selmerio.yanxi.databinding.ListItemBannerBinding;
import com.selmerio.yanxi.databinding.ListMessageCommentItemBinding;
import com.selmerio.yanxi.databinding.ListMessageImgReceivedBinding;
import com.selmerio.yanxi.databinding.ListMessageImgSentBinding;
import com.selmerio.yanxi.databinding.ListMessageSystenBinding;
import com.selmerio.yanxi.databinding.ListMessageTextReceivedBinding;
import com.selmerio.yanxi.databinding.ListMessageTextSentBinding;
import com.selmerio.yanxi.databinding.ListMineIconItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageSongsheetItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageUserItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageWorksItemBinding;
import com.selmerio.yanxi.databinding.ListSearchNotesItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageUserItemBinding;
import com.selmerio.yanxi.databinding.ListSongMakeEditModelBinding;
import com.selmerio.yanxi.databinding.ListSongMakeEditModelItemBinding;
import com.selmerio.yanxi.databinding.ListSongMakePushItemBinding;
import com.selmerio.yanxi.databinding.ListSongMakeSelectSongsItemBinding;
import com.selmerio.yanxi.databinding.ListUserHistoryPlayerBinding;
import com.selmerio.yanxi.databinding.ListUserHomePageItemBinding;
import com.selmerio.yanxi.databinding.ListUserPageItemBinding;
import com.selmerio.yanxi.databinding.WidgetChatInputLayoutBinding;
import com.selmerio.yanxi.databinding.WidgetChatMoreLayoutBinding;
import com.selmerio.yanxi.databinding.WidgetTitleBarBinding;
import com.selmerio.yanxi.databinding.WidnowPopupMenuBinding;
import com.selmerio.yanxi.databinding.WindowAiChatBinding;
import com.selmerio.yanxi.databinding.WindowAppGuideBinding;
import com.selmerio.yanxi.databinding.WindowLive2dSayLoveBinding;
import com.selmerio.yanxi.databinding.WindowPopupMakeSingerBinding;
import com.selmerio.yanxi.databinding.WindowPopupSinger2Binding;
import com.selmerio.yanxi.databinding.WindowPopupSingerBinding;
import com.selmerio.yanxi.databinding.WindowReplyInputBinding;
import com.selmerio.yanxi.databinding.WindowShareBinding;
import com.selmerio.yanxi.databinding.WindowSongMakePushImgEditBinding;

/**
 * Maps a layout resource id, or the tag stored on a layout's root view, to the binding class for
 * that layout. Each layout needs matching entries in both getDataBinder and getLayoutId, or it
 * binds in one direction only.
 */
class DataBinderMapper {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }

    /**
     * Binds an already inflated single-root view with the binding class chosen by layoutId.
     * Returns null when layoutId is not listed, so callers must treat null as "this layout has no
     * binding" rather than as an error.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // Each case passes bindingComponent through unchanged, so every binding made here sees the
        // same component the caller supplied.
        switch(layoutId) {
                case R.layout.activity_about_me: {
                    return ActivityAboutMeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_challenge: {
                    return ActivityChallengeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_comment_list: {
                    return ActivityCommentListBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_community_detail: {
                    return ActivityCommunityDetailBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_community_favour_list: {
                    return ActivityCommunityFavourListBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_community_publish: {
                    return ActivityCommunityPublishBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_createsong: {
                    return ActivityCreatesongBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_edit_text: {
                    return ActivityEditTextBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_editorsonginfo: {
                    return ActivityEditorsonginfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_heinfo: {
                    return ActivityHeinfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_home_ranking: {
                    return ActivityHomeRankingBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_launcher: {
                    return ActivityLauncherBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_live2d: {
                    return ActivityLive2dBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_login: {
                    return ActivityLoginBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_lyrics_fullscreen: {
                    return ActivityLyricsFullscreenBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_lyrics_select: {
                    return ActivityLyricsSelectBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_lyricsshare: {
                    return ActivityLyricsshareBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main: {
                    return ActivityMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_message_at_me: {
                    return ActivityMessageAtMeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_message_comment: {
                    return ActivityMessageCommentBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_message_favour: {
                    return ActivityMessageFavourBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_playlistmanaer: {
                    return ActivityPlaylistmanaerBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_recollect_item: {
                    return ActivityRecollectItemBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_recollect_list: {
                    return ActivityRecollectListBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_recommend_and_new: {
                    return ActivityRecommendAndNewBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_safety: {
                    return ActivitySafetyBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_search: {
                    return ActivitySearchBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_settings: {
                    return ActivitySettingsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_share: {
                    return ActivityShareBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_show_big_image: {
                    return ActivityShowBigImageBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_song_make_edit: {
                    return ActivitySongMakeEditBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_song_make_push: {
                    return ActivitySongMakePushBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_song_make_select: {
                    return ActivitySongMakeSelectBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_song_player_comment: {
                    return ActivitySongPlayerCommentBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songinfo: {
                    return ActivitySonginfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songmakeeditcover: {
                    return ActivitySongmakeeditcoverBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songplayer_main: {
                    return ActivitySongplayerMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songsheetmore: {
                    return ActivitySongsheetmoreBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_splash: {
                    return ActivitySplashBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_update: {
                    return ActivityUpdateBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_user_attention: {
                    return ActivityUserAttentionBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_user_fans: {
                    return ActivityUserFansBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_user_history_player: {
                    return ActivityUserHistoryPlayerBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_user_home: {
                    return ActivityUserHomeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_user_info: {
                    return ActivityUserInfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_web_view: {
                    return ActivityWebViewBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_worksmore: {
                    return ActivityWorksmoreBinding.bind(view, bindingComponent);
                }
                case R.layout.buttombar_layout: {
                    return ButtombarLayoutBinding.bind(view, bindingComponent);
                }
                case R.layout.carrouse_layout_item: {
                    return CarrouseLayoutItemBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_date_picker: {
                    return DialogDatePickerBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_gender_picker: {
                    return DialogGenderPickerBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_loading: {
                    return DialogLoadingBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_report: {
                    return DialogReportBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_community_list: {
                    return FragmentCommunityListBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_home: {
                    return FragmentHomeBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_password_view: {
                    return FragmentLoginPasswordViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_register_view: {
                    return FragmentLoginRegisterViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_userinfo_view: {
                    return FragmentLoginUserinfoViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_view: {
                    return FragmentLoginViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_five: {
                    return FragmentLyricsshareModleFiveBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_four: {
                    return FragmentLyricsshareModleFourBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_one: {
                    return FragmentLyricsshareModleOneBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_seven: {
                    return FragmentLyricsshareModleSevenBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_six: {
                    return FragmentLyricsshareModleSixBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_three: {
                    return FragmentLyricsshareModleThreeBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_two: {
                    return FragmentLyricsshareModleTwoBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main: {
                    return FragmentMainBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main_banner: {
                    return FragmentMainBannerBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main_community: {
                    return FragmentMainCommunityBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main_home_view: {
                    return FragmentMainHomeViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main_message_view: {
                    return FragmentMainMessageViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main_mine_view: {
                    return FragmentMainMineViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_message_comment_list: {
                    return FragmentMessageCommentListBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_minemessage: {
                    return FragmentMinemessageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_play: {
                    return FragmentPlayBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_rank_page_item: {
                    return FragmentRankPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_recommend_and_new: {
                    return FragmentRecommendAndNewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_search_page: {
                    return FragmentSearchPageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_search_page_item: {
                    return FragmentSearchPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_song_make_search_item: {
                    return FragmentSongMakeSearchItemBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_song_make_select_page_item: {
                    return FragmentSongMakeSelectPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_song_make_select_page_list: {
                    return FragmentSongMakeSelectPageListBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_systemmessage: {
                    return FragmentSystemmessageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_userhome_page_item: {
                    return FragmentUserhomePageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_empty_view: {
                    return LayoutEmptyViewBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_gallery_item: {
                    return LayoutGalleryItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list1_item: {
                    return LayoutMainFragmentList1ItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list2_item: {
                    return LayoutMainFragmentList2ItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list_item: {
                    return LayoutMainFragmentListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list_line_item: {
                    return LayoutMainFragmentListLineItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_player_list_item: {
                    return LayoutPlayerListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_pup_up_window_player_list: {
                    return LayoutPupUpWindowPlayerListBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_swipe_list_message: {
                    return LayoutSwipeListMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.list_comment_item: {
                    return ListCommentItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_community_list: {
                    return ListCommunityListBinding.bind(view, bindingComponent);
                }
                case R.layout.list_home_item: {
                    return ListHomeItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_home_line_item: {
                    return ListHomeLineItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_image_pick: {
                    return ListImagePickBinding.bind(view, bindingComponent);
                }
                case R.layout.list_image_show: {
                    return ListImageShowBinding.bind(view, bindingComponent);
                }
                case R.layout.list_item_banner: {
                    return ListItemBannerBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_comment_item: {
                    return ListMessageCommentItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_img_received: {
                    return ListMessageImgReceivedBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_img_sent: {
                    return ListMessageImgSentBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_systen: {
                    return ListMessageSystenBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_text_received: {
                    return ListMessageTextReceivedBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_text_sent: {
                    return ListMessageTextSentBinding.bind(view, bindingComponent);
                }
                case R.layout.list_mine_icon_item: {
                    return ListMineIconItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_ranking_page_songsheet_item: {
                    return ListRankingPageSongsheetItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_ranking_page_user_item: {
                    return ListRankingPageUserItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_ranking_page_works_item: {
                    return ListRankingPageWorksItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_notes_item: {
                    return ListSearchNotesItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_item: {
                    return ListSearchPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_user_item: {
                    return ListSearchPageUserItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_edit_model: {
                    return ListSongMakeEditModelBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_edit_model_item: {
                    return ListSongMakeEditModelItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_push_item: {
                    return ListSongMakePushItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_select_songs_item: {
                    return ListSongMakeSelectSongsItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_user_history_player: {
                    return ListUserHistoryPlayerBinding.bind(view, bindingComponent);
                }
                case R.layout.list_user_home_page_item: {
                    return ListUserHomePageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_user_page_item: {
                    return ListUserPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.widget_chat_input_layout: {
                    return WidgetChatInputLayoutBinding.bind(view, bindingComponent);
                }
                case R.layout.widget_chat_more_layout: {
                    return WidgetChatMoreLayoutBinding.bind(view, bindingComponent);
                }
                case R.layout.widget_title_bar: {
                    return WidgetTitleBarBinding.bind(view, bindingComponent);
                }
                case R.layout.widnow_popup_menu: {
                    return WidnowPopupMenuBinding.bind(view, bindingComponent);
                }
                case R.layout.window_ai_chat: {
                    return WindowAiChatBinding.bind(view, bindingComponent);
                }
                case R.layout.window_app_guide: {
                    return WindowAppGuideBinding.bind(view, bindingComponent);
                }
                case R.layout.window_live2d_say_love: {
                    return WindowLive2dSayLoveBinding.bind(view, bindingComponent);
                }
                case R.layout.window_popup_make_singer: {
                    return WindowPopupMakeSingerBinding.bind(view, bindingComponent);
                }
                case R.layout.window_popup_singer: {
                    return WindowPopupSingerBinding.bind(view, bindingComponent);
                }
                case R.layout.window_popup_singer2: {
                    return WindowPopupSinger2Binding.bind(view, bindingComponent);
                }
                case R.layout.window_reply_input: {
                    return WindowReplyInputBinding.bind(view, bindingComponent);
                }
                case R.layout.window_share: {
                    return WindowShareBinding.bind(view, bindingComponent);
                }
                case R.layout.window_song_make_push_img_edit: {
                    return WindowSongMakePushImgEditBinding.bind(view, bindingComponent);
                }
        }
        // Reached for any layout id without a case above, including 0 as returned by getLayoutId
        // for an unknown tag.
        return null;
    }

    /**
     * Returns null for every layout id, so a layout whose root has several views gets no binding
     * from this mapper.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        return null;
    }

    /**
     * Turns a root-view tag of the form "layout/<name>_0" into the matching R.layout id. Returns 0
     * for a null or unknown tag, and 0 is never a valid Android resource id, so callers can test
     * for it.
     */
    int getLayoutId(String tag) {
        // A null tag would throw on hashCode() below, so it is turned into the "not found" value
        // first.
        if (tag == null) {
            return 0;
        }
        // The switch on hashCode() only narrows the choice. Each case still compares the full
        // string with equals(), because different strings can share a hash code and a hash match
        // alone could return the wrong layout. A new tag needs its own case keyed by its exact
        // String.hashCode() value, and the literal in equals() must be the same string.
        switch(tag.hashCode()) {
        case -2136285098: {
                if(tag.equals("layout/activity_show_big_image_0")) {
                    return R.layout.activity_show_big_image;
                }
                // A hash match whose text differs falls out here and ends at the final return of
                // 0, not at another case.
                break;
            }
        case -2128276984: {
                if(tag.equals("layout/activity_edit_text_0")) {
                    return R.layout.activity_edit_text;
                }
                break;
            }
        case -2101128820: {
                if(tag.equals("layout/layout_main_fragment_list_item_0")) {
                    return R.layout.layout_main_fragment_list_item;
                }
                break;
            }
        case -2058816985: {
                if(tag.equals("layout/layout_main_fragment_list_line_item_0")) {
                    return R.layout.layout_main_fragment_list_line_item;
                }
                break;
            }
        case -2052479043: {
                if(tag.equals("layout/buttombar_layout_0")) {
                    return R.layout.buttombar_layout;
                }
                break;
            }
        case -1978588846: {
                if(tag.equals("layout/list_image_pick_0")) {
                    return R.layout.list_image_pick;
                }
                break;
            }
        case -1893255890: {
                if(tag.equals("layout/list_image_show_0")) {
                    return R.layout.list_image_show;
                }
                break;
            }
        case -1863333241: {
                if(tag.equals("layout/list_message_text_sent_0")) {
                    return R.layout.list_message_text_sent;
                }
                break;
            }
        case -1862145013: {
                if(tag.equals("layout/dialog_gender_picker_0")) {
                    return R.layout.dialog_gender_picker;
                }
                break;
            }
        case -1862019315: {
                if(tag.equals("layout/activity_song_make_edit_0")) {
                    return R.layout.activity_song_make_edit;
                }
                break;
            }
        case -1830068481: {
                if(tag.equals("layout/activity_songinfo_0")) {
                    return R.layout.activity_songinfo;
                }
                break;
            }
        case -1801952507: {
                if(tag.equals("layout/list_song_make_select_songs_item_0")) {
                    return R.layout.list_song_make_select_songs_item;
                }
                break;
            }
        case -1801214004: {
                if(tag.equals("layout/layout_swipe_list_message_0")) {
                    return R.layout.layout_swipe_list_message;
                }
                break;
            }
        case -1793347606: {
                if(tag.equals("layout/fragment_main_message_view_0")) {
                    return R.layout.fragment_main_message_view;
                }
                break;
            }
        case -1755145095: {
                if(tag.equals("layout/fragment_main_banner_0")) {
                    return R.layout.fragment_main_banner;
                }
                break;
            }
        case -1726692211: {
                if(tag.equals("layout/fragment_lyricsshare_modle_three_0")) {
                    return R.layout.fragment_lyricsshare_modle_three;
                }
                break;
            }
        case -1695769754: {
                if(tag.equals("layout/activity_user_attention_0")) {
                    return R.layout.activity_user_attention;
                }
                break;
            }
        case -1663983705: {
                if(tag.equals("layout/activity_heinfo_0")) {
                    return R.layout.activity_heinfo;
                }
                break;
            }
        case -1596546599: {
                if(tag.equals("layout/list_message_img_sent_0")) {
                    return R.layout.list_message_img_sent;
                }
                break;
            }
        case -1538548250: {
                if(tag.equals("layout/activity_user_history_player_0")) {
                    return R.layout.activity_user_history_player;
                }
                break;
            }
        case -1531112419: {
                if(tag.equals("layout/activity_song_make_push_0")) {
                    return R.layout.activity_song_make_push;
                }
                break;
            }
        case -1478546262: {
                if(tag.equals("layout/fragment_song_make_search_item_0")) {
                    return R.layout.fragment_song_make_search_item;
                }
                break;
            }
        case -1461304147: {
                if(tag.equals("layout/list_item_banner_0")) {
                    return R.layout.list_item_banner;
                }
                break;
            }
        case -1418167631: {
                if(tag.equals("layout/activity_song_player_comment_0")) {
                    return R.layout.activity_song_player_comment;
                }
                break;
            }
        case -1246251714: {
                if(tag.equals("layout/dialog_date_picker_0")) {
                    return R.layout.dialog_date_picker;
                }
                break;
            }
        case -1244490552: {
                if(tag.equals("layout/list_song_make_edit_model_0")) {
                    return R.layout.list_song_make_edit_model;
                }
                break;
            }
        case -1157797796: {
                if(tag.equals("layout/window_reply_input_0")) {
                    return R.layout.window_reply_input;
                }
                break;
            }
        case -1144530043: {
                if(tag.equals("layout/activity_message_favour_0")) {
                    return R.layout.activity_message_favour;
                }
                break;
            }
        case -1115993926: {
                if(tag.equals("layout/fragment_home_0")) {
                    return R.layout.fragment_home;
                }
                break;
            }
        case -1086945822: {
                if(tag.equals("layout/list_message_img_received_0")) {
                    return R.layout.list_message_img_received;
                }
                break;
            }
        case -1027174350: {
                if(tag.equals("layout/fragment_login_register_view_0")) {
                    return R.layout.fragment_login_register_view;
                }
                break;
            }
        case -995588170: {
                if(tag.equals("layout/window_ai_chat_0")) {
                    return R.layout.window_ai_chat;
                }
                break;
            }
        case -991087612: {
                if(tag.equals("layout/list_ranking_page_songsheet_item_0")) {
                    return R.layout.list_ranking_page_songsheet_item;
                }
                break;
            }
        case -985887980: {
                if(tag.equals("layout/fragment_main_0")) {
                    return R.layout.fragment_main;
                }
                break;
            }
        case -982748719: {
                if(tag.equals("layout/fragment_message_comment_list_0")) {
                    return R.layout.fragment_message_comment_list;
                }
                break;
            }
        case -890069553: {
                if(tag.equals("layout/fragment_play_0")) {
                    return R.layout.fragment_play;
                }
                break;
            }
        case -833486611: {
                if(tag.equals("layout/activity_message_comment_0")) {
                    return R.layout.activity_message_comment;
                }
                break;
            }
        case -797240883: {
                if(tag.equals("layout/fragment_search_page_0")) {
                    return R.layout.fragment_search_page;
                }
                break;
            }
        case -778388415: {
                if(tag.equals("layout/window_popup_make_singer_0")) {
                    return R.layout.window_popup_make_singer;
                }
                break;
            }
        case -745013368: {
                if(tag.equals("layout/list_home_item_0")) {
                    return R.layout.list_home_item;
                }
                break;
            }
        case -719827319: {
                if(tag.equals("layout/fragment_userhome_page_item_0")) {
                    return R.layout.fragment_userhome_page_item;
                }
                break;
            }
        case -643909270: {
                if(tag.equals("layout/window_popup_singer_0")) {
                    return R.layout.window_popup_singer;
                }
                break;
            }
        case -642636420: {
                if(tag.equals("layout/fragment_recommend_and_new_0")) {
                    return R.layout.fragment_recommend_and_new;
                }
                break;
            }
        case -610037513: {
                if(tag.equals("layout/layout_player_list_item_0")) {
                    return R.layout.layout_player_list_item;
                }
                break;
            }
        case -602582587: {
                if(tag.equals("layout/activity_songsheetmore_0")) {
                    return R.layout.activity_songsheetmore;
                }
                break;
            }
        case -572275735: {
                if(tag.equals("layout/activity_challenge_0")) {
                    return R.layout.activity_challenge;
                }
                break;
            }
        case -524855188: {
                if(tag.equals("layout/list_ranking_page_works_item_0")) {
                    return R.layout.list_ranking_page_works_item;
                }
                break;
            }
        case -423034118: {
                if(tag.equals("layout/activity_user_fans_0")) {
                    return R.layout.activity_user_fans;
                }
                break;
            }
        case -415786017: {
                if(tag.equals("layout/activity_settings_0")) {
                    return R.layout.activity_settings;
                }
                break;
            }
        case -359926100: {
                if(tag.equals("layout/activity_lyrics_fullscreen_0")) {
                    return R.layout.activity_lyrics_fullscreen;
                }
                break;
            }
        case -359069522: {
                if(tag.equals("layout/window_live2d_say_love_0")) {
                    return R.layout.window_live2d_say_love;
                }
                break;
            }
        case -352889767: {
                if(tag.equals("layout/activity_user_home_0")) {
                    return R.layout.activity_user_home;
                }
                break;
            }
        case -325383064: {
                if(tag.equals("layout/activity_user_info_0")) {
                    return R.layout.activity_user_info;
                }
                break;
            }
        case -299119621: {
                if(tag.equals("layout/dialog_loading_0")) {
                    return R.layout.dialog_loading;
                }
                break;
            }
        case -237232145: {
                if(tag.equals("layout/activity_login_0")) {
                    return R.layout.activity_login;
                }
                break;
            }
        case -149607295: {
                if(tag.equals("layout/widget_chat_input_layout_0")) {
                    return R.layout.widget_chat_input_layout;
                }
                break;
            }
        case -149572842: {
                if(tag.equals("layout/fragment_login_view_0")) {
                    return R.layout.fragment_login_view;
                }
                break;
            }
        case -127519167: {
                if(tag.equals("layout/list_community_list_0")) {
                    return R.layout.list_community_list;
                }
                break;
            }
        case -95448724: {
                if(tag.equals("layout/list_user_home_page_item_0")) {
                    return R.layout.list_user_home_page_item;
                }
                break;
            }
        case -46598877: {
                if(tag.equals("layout/list_search_page_user_item_0")) {
                    return R.layout.list_search_page_user_item;
                }
                break;
            }
        case -15085760: {
                if(tag.equals("layout/list_comment_item_0")) {
                    return R.layout.list_comment_item;
                }
                break;
            }
        case -12515112: {
                if(tag.equals("layout/layout_empty_view_0")) {
                    return R.layout.layout_empty_view;
                }
                break;
            }
        case 100829446: {
                if(tag.equals("layout/list_song_make_push_item_0")) {
                    return R.layout.list_song_make_push_item;
                }
                break;
            }
        case 101625572: {
                if(tag.equals("layout/activity_search_0")) {
                    return R.layout.activity_search;
                }
                break;
            }
        case 106752395: {
                if(tag.equals("layout/fragment_rank_page_item_0")) {
                    return R.layout.fragment_rank_page_item;
                }
                break;
            }
        case 130569318: {
                if(tag.equals("layout/fragment_main_mine_view_0")) {
                    return R.layout.fragment_main_mine_view;
                }
                break;
            }
        case 135070748: {
                if(tag.equals("layout/activity_launcher_0")) {
                    return R.layout.activity_launcher;
                }
                break;
            }
        case 138225801: {
                if(tag.equals("layout/layout_main_fragment_list1_item_0")) {
                    return R.layout.layout_main_fragment_list1_item;
                }
                break;
            }
        case 142076983: {
                if(tag.equals("layout/activity_recollect_item_0")) {
                    return R.layout.activity_recollect_item;
                }
                break;
            }
        case 173330332: {
                if(tag.equals("layout/list_user_page_item_0")) {
                    return R.layout.list_user_page_item;
                }
                break;
            }
        case 188899221: {
                if(tag.equals("layout/carrouse_layout_item_0")) {
                    return R.layout.carrouse_layout_item;
                }
                break;
            }
        case 208631431: {
                if(tag.equals("layout/fragment_search_page_item_0")) {
                    return R.layout.fragment_search_page_item;
                }
                break;
            }
        case 218229506: {
                if(tag.equals("layout/activity_recollect_list_0")) {
                    return R.layout.activity_recollect_list;
                }
                break;
            }
        case 273743045: {
                if(tag.equals("layout/window_app_guide_0")) {
                    return R.layout.window_app_guide;
                }
                break;
            }
        case 361333027: {
                if(tag.equals("layout/activity_community_detail_0")) {
                    return R.layout.activity_community_detail;
                }
                break;
            }
        case 363514174: {
                if(tag.equals("layout/layout_pup_up_window_player_list_0")) {
                    return R.layout.layout_pup_up_window_player_list;
                }
                break;
            }
        case 381347815: {
                if(tag.equals("layout/widget_title_bar_0")) {
                    return R.layout.widget_title_bar;
                }
                break;
            }
        case 423753077: {
                if(tag.equals("layout/activity_main_0")) {
                    return R.layout.activity_main;
                }
                break;
            }
        case 427828030: {
                if(tag.equals("layout/fragment_main_community_0")) {
                    return R.layout.fragment_main_community;
                }
                break;
            }
        case 450179704: {
                if(tag.equals("layout/list_message_comment_item_0")) {
                    return R.layout.list_message_comment_item;
                }
                break;
            }
        case 460763169: {
                if(tag.equals("layout/layout_gallery_item_0")) {
                    return R.layout.layout_gallery_item;
                }
                break;
            }
        case 466303570: {
                if(tag.equals("layout/activity_home_ranking_0")) {
                    return R.layout.activity_home_ranking;
                }
                break;
            }
        case 488025111: {
                if(tag.equals("layout/dialog_report_0")) {
                    return R.layout.dialog_report;
                }
                break;
            }
        case 510885981: {
                if(tag.equals("layout/activity_worksmore_0")) {
                    return R.layout.activity_worksmore;
                }
                break;
            }
        case 535576005: {
                if(tag.equals("layout/activity_update_0")) {
                    return R.layout.activity_update;
                }
                break;
            }
        case 629645338: {
                if(tag.equals("layout/activity_live2d_0")) {
                    return R.layout.activity_live2d;
                }
                break;
            }
        case 648790197: {
                if(tag.equals("layout/list_user_history_player_0")) {
                    return R.layout.list_user_history_player;
                }
                break;
            }
        case 697109804: {
                if(tag.equals("layout/activity_web_view_0")) {
                    return R.layout.activity_web_view;
                }
                break;
            }
        case 876348450: {
                if(tag.equals("layout/fragment_song_make_select_page_item_0")) {
                    return R.layout.fragment_song_make_select_page_item;
                }
                break;
            }
        case 897355186: {
                if(tag.equals("layout/activity_message_at_me_0")) {
                    return R.layout.activity_message_at_me;
                }
                break;
            }
        case 905262237: {
                if(tag.equals("layout/list_search_notes_item_0")) {
                    return R.layout.list_search_notes_item;
                }
                break;
            }
        case 930007909: {
                if(tag.equals("layout/fragment_lyricsshare_modle_five_0")) {
                    return R.layout.fragment_lyricsshare_modle_five;
                }
                break;
            }
        case 935531737: {
                if(tag.equals("layout/fragment_lyricsshare_modle_four_0")) {
                    return R.layout.fragment_lyricsshare_modle_four;
                }
                break;
            }
        case 940550032: {
                if(tag.equals("layout/list_message_text_received_0")) {
                    return R.layout.list_message_text_received;
                }
                break;
            }
        case 952500973: {
                if(tag.equals("layout/fragment_song_make_select_page_list_0")) {
                    return R.layout.fragment_song_make_select_page_list;
                }
                break;
            }
        case 976605147: {
                if(tag.equals("layout/fragment_minemessage_0")) {
                    return R.layout.fragment_minemessage;
                }
                break;
            }
        case 978240910: {
                if(tag.equals("layout/activity_safety_0")) {
                    return R.layout.activity_safety;
                }
                break;
            }
        case 983781524: {
                if(tag.equals("layout/widget_chat_more_layout_0")) {
                    return R.layout.widget_chat_more_layout;
                }
                break;
            }
        case 1018505606: {
                if(tag.equals("layout/activity_about_me_0")) {
                    return R.layout.activity_about_me;
                }
                break;
            }
        case 1087373318: {
                if(tag.equals("layout/window_share_0")) {
                    return R.layout.window_share;
                }
                break;
            }
        case 1102320680: {
                if(tag.equals("layout/activity_songplayer_main_0")) {
                    return R.layout.activity_songplayer_main;
                }
                break;
            }
        case 1153764954: {
                if(tag.equals("layout/fragment_main_home_view_0")) {
                    return R.layout.fragment_main_home_view;
                }
                break;
            }
        case 1190067455: {
                if(tag.equals("layout/activity_song_make_select_0")) {
                    return R.layout.activity_song_make_select;
                }
                break;
            }
        case 1228363756: {
                if(tag.equals("layout/activity_editorsonginfo_0")) {
                    return R.layout.activity_editorsonginfo;
                }
                break;
            }
        case 1291543469: {
                if(tag.equals("layout/activity_lyrics_select_0")) {
                    return R.layout.activity_lyrics_select;
                }
                break;
            }
        case 1345845451: {
                if(tag.equals("layout/window_song_make_push_img_edit_0")) {
                    return R.layout.window_song_make_push_img_edit;
                }
                break;
            }
        case 1416723344: {
                if(tag.equals("layout/activity_songmakeeditcover_0")) {
                    return R.layout.activity_songmakeeditcover;
                }
                break;
            }
        case 1471744066: {
                if(tag.equals("layout/activity_playlistmanaer_0")) {
                    return R.layout.activity_playlistmanaer;
                }
                break;
            }
        case 1474640613: {
                if(tag.equals("layout/activity_share_0")) {
                    return R.layout.activity_share;
                }
                break;
            }
        case 1513607370: {
                if(tag.equals("layout/window_popup_singer2_0")) {
                    return R.layout.window_popup_singer2;
                }
                break;
            }
        case 1562464981: {
                if(tag.equals("layout/fragment_lyricsshare_modle_one_0")) {
                    return R.layout.fragment_lyricsshare_modle_one;
                }
                break;
            }
        case 1566028369: {
                if(tag.equals("layout/fragment_lyricsshare_modle_six_0")) {
                    return R.layout.fragment_lyricsshare_modle_six;
                }
                break;
            }
        case 1567360315: {
                if(tag.equals("layout/fragment_lyricsshare_modle_two_0")) {
                    return R.layout.fragment_lyricsshare_modle_two;
                }
                break;
            }
        case 1573928931: {
                if(tag.equals("layout/activity_splash_0")) {
                    return R.layout.activity_splash;
                }
                break;
            }
        case 1598586684: {
                if(tag.equals("layout/fragment_lyricsshare_modle_seven_0")) {
                    return R.layout.fragment_lyricsshare_modle_seven;
                }
                break;
            }
        case 1613952506: {
                if(tag.equals("layout/activity_comment_list_0")) {
                    return R.layout.activity_comment_list;
                }
                break;
            }
        case 1616011451: {
                if(tag.equals("layout/activity_recommend_and_new_0")) {
                    return R.layout.activity_recommend_and_new;
                }
                break;
            }
        case 1632340089: {
                if(tag.equals("layout/widnow_popup_menu_0")) {
                    return R.layout.widnow_popup_menu;
                }
                break;
            }
        case 1638585521: {
                if(tag.equals("layout/activity_lyricsshare_0")) {
                    return R.layout.activity_lyricsshare;
                }
                break;
            }
        case 1688985372: {
                if(tag.equals("layout/fragment_login_userinfo_view_0")) {
                    return R.layout.fragment_login_userinfo_view;
                }
                break;
            }
        case 1736908735: {
                if(tag.equals("layout/activity_community_publish_0")) {
                    return R.layout.activity_community_publish;
                }
                break;
            }
        case 1741265004: {
                if(tag.equals("layout/list_song_make_edit_model_item_0")) {
                    return R.layout.list_song_make_edit_model_item;
                }
                break;
            }
        case 1742895548: {
                if(tag.equals("layout/activity_community_favour_list_0")) {
                    return R.layout.activity_community_favour_list;
                }
                break;
            }
        case 1774144909: {
                if(tag.equals("layout/activity_createsong_0")) {
                    return R.layout.activity_createsong;
                }
                break;
            }
        case 1775356045: {
                if(tag.equals("layout/list_ranking_page_user_item_0")) {
                    return R.layout.list_ranking_page_user_item;
                }
                break;
            }
        case 1777999162: {
                if(tag.equals("layout/fragment_login_password_view_0")) {
                    return R.layout.fragment_login_password_view;
                }
                break;
            }
        case 1857586938: {
                if(tag.equals("layout/list_mine_icon_item_0")) {
                    return R.layout.list_mine_icon_item;
                }
                break;
            }
        case 1881036136: {
                if(tag.equals("layout/layout_main_fragment_list2_item_0")) {
                    return R.layout.layout_main_fragment_list2_item;
                }
                break;
            }
        case 1904197369: {
                if(tag.equals("layout/list_search_page_item_0")) {
                    return R.layout.list_search_page_item;
                }
                break;
            }
        case 2024504319: {
                if(tag.equals("layout/fragment_systemmessage_0")) {
                    return R.layout.fragment_systemmessage;
                }
                break;
            }
        case 2103288235: {
                if(tag.equals("layout/list_home_line_item_0")) {
                    return R.layout.list_home_line_item;
                }
                break;
            }
        case 2106089333: {
                if(tag.equals("layout/list_message_systen_0")) {
                    return R.layout.list_message_systen;
                }
                break;
            }
        case 2136635727: {
                if(tag.equals("layout/fragment_community_list_0")) {
                    return R.layout.fragment_community_list;
                }
                break;
            }
        }
        // Any tag not listed, including one whose suffix is not "_0", ends here.
        return 0;
    }

    /**
     * Gives the name for a binding-resource id. The bounds check makes any negative id, or any id
     * at or past the table size, return null instead of throwing. With the one-entry table below,
     * id 0 gives "_all" and every other id gives null.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /**
     * The array index is the id, so entries must stay in id order; inserting an entry anywhere but
     * the end shifts the name returned for every later id.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
            "_all"};
    }
}
