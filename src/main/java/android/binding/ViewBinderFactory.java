/*
 * Turns a layout resource id and a root View into the matching binding object by calling that
 * layout's binding class factory with the same view and a DataBindingComponent. The single-view
 * createBinding is one switch over R.layout constants. Each case returns straight out of the
 * method, and any id without a case reaches the trailing return of null. The View[] overload
 * returns null for any argument. The class holds no mutable state, so one instance can be shared
 * and each result depends only on the arguments passed in.
 */
package android.binding;

import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.CommunityDetailRvItemBinding;
import com.selmerio.yanxi.databinding.SongplayerSingerlistDialogBinding;
import com.selmerio.yanxi.databinding.AboutMeActivityBinding;
import com.selmerio.yanxi.databinding.ApplyMustKnowActivityBinding;
import com.selmerio.yanxi.databinding.ActivityApplyNoticeBinding;
import com.selmerio.yanxi.databinding.ActivityBasecoordinatorBinding;
import com.selmerio.yanxi.databinding.BoardsInfoBinding;
import com.selmerio.yanxi.databinding.ActivityChallengeBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsSelectMakeVideoBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsShareBinding;
import com.selmerio.yanxi.databinding.ActivityMainBinding;
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding;
import com.selmerio.yanxi.databinding.ActivityMessageAtMeBinding;
import com.selmerio.yanxi.databinding.MessageCommentActivityBinding;
import com.selmerio.yanxi.databinding.MessageFavourActivityBinding;
import com.selmerio.yanxi.databinding.MyDraftsActivityBinding;
import com.selmerio.yanxi.databinding.MyKSongMoreActivityBinding;
import com.selmerio.yanxi.databinding.MySongActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityAdminManageActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushDynamicActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushSelectMusicActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushSelectSonglistActivityBinding;
import com.selmerio.yanxi.databinding.ActivityNewcommunitySelectBoardsBinding;
import com.selmerio.yanxi.databinding.ActivityOperationBinding;
import com.selmerio.yanxi.databinding.ActivityPermissionauditBinding;
import com.selmerio.yanxi.databinding.ActivityPlaylistmanagerBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectItemBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectListBinding;
import com.selmerio.yanxi.databinding.ActivityRecommendAndNewBinding;
import com.selmerio.yanxi.databinding.ActivityRecorderPushBinding;
import com.selmerio.yanxi.databinding.ActivityRecorderSingBinding;
import com.selmerio.yanxi.databinding.ActivitySafetyBinding;
import com.selmerio.yanxi.databinding.ActivitySearchBinding;
import com.selmerio.yanxi.databinding.ActivitySettingsBinding;
import com.selmerio.yanxi.databinding.ActivityShareBinding;
import com.selmerio.yanxi.databinding.ActivityShowBigImageBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeEditBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakePushBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeSelectBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerCommentBinding;
import com.selmerio.yanxi.databinding.ActivitySongInfoBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeEditCoverBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding;
import com.selmerio.yanxi.databinding.ActivitySongSheetMoreBinding;
import com.selmerio.yanxi.databinding.ActivitySplashBinding;
import com.selmerio.yanxi.databinding.ActivityUpdateBinding;
import com.selmerio.yanxi.databinding.ActivityUserAttentionBinding;
import com.selmerio.yanxi.databinding.ActivityUserFansBinding;
import com.selmerio.yanxi.databinding.ActivityUserHistoryPlayerBinding;
import com.selmerio.yanxi.databinding.ActivityUserHomeBinding;
import com.selmerio.yanxi.databinding.ActivityUserInfoBinding;
import com.selmerio.yanxi.databinding.ActivityUsersettingChangePhoneBinding;
import com.selmerio.yanxi.databinding.ActivityWebViewBinding;
import com.selmerio.yanxi.databinding.ActivityWorksmoreBinding;
import com.selmerio.yanxi.databinding.BottomBarBinding;
import com.selmerio.yanxi.databinding.CarouselItemBinding;
import com.selmerio.yanxi.databinding.DatePickerDialogBinding;
import com.selmerio.yanxi.databinding.GenderPickerDialogBinding;
import com.selmerio.yanxi.databinding.LoadingDialogBinding;
import com.selmerio.yanxi.databinding.ReportDialogBinding;
import com.selmerio.yanxi.databinding.CommunityListItemBinding;
import com.selmerio.yanxi.databinding.AttentionFragmentBinding;
import com.selmerio.yanxi.databinding.CommunityHallFragmentBinding;
import com.selmerio.yanxi.databinding.FragmentCommunityListBinding;
import com.selmerio.yanxi.databinding.FragmentCorverCheckBinding;
import com.selmerio.yanxi.databinding.FragmentCorverMysongBinding;
import com.selmerio.yanxi.databinding.FragmentEditVideoBinding;
import com.selmerio.yanxi.databinding.FragmentHesonglistBinding;
import com.selmerio.yanxi.databinding.FragmentHomeBinding;
import com.selmerio.yanxi.databinding.FragmentHomemainBinding;
import com.selmerio.yanxi.databinding.LoginPasswordViewBinding;
import com.selmerio.yanxi.databinding.LoginPasswordViewNewBinding;
import com.selmerio.yanxi.databinding.LoginRegisterViewBinding;
import com.selmerio.yanxi.databinding.LoginRegisterViewNewBinding;
import com.selmerio.yanxi.databinding.LoginUserinfoViewBinding;
import com.selmerio.yanxi.databinding.LoginUserinfoViewNewBinding;
import com.selmerio.yanxi.databinding.LoginViewBinding;
import com.selmerio.yanxi.databinding.LoginViewNewBinding;
import com.selmerio.yanxi.databinding.LyricsshareModleFiveBinding;
import com.selmerio.yanxi.databinding.LyricsShareFourBinding;
import com.selmerio.yanxi.databinding.LyricsShareOneBinding;
import com.selmerio.yanxi.databinding.LyricsShareSevenBinding;
import com.selmerio.yanxi.databinding.LyricsShareSixBinding;
import com.selmerio.yanxi.databinding.LyricsShareThreeBinding;
import com.selmerio.yanxi.databinding.LyricsShareTwoBinding;
import com.selmerio.yanxi.databinding.MainBannerFragmentBinding;
import com.selmerio.yanxi.databinding.FragmentMainBinding;
import com.selmerio.yanxi.databinding.FragmentMainCommunityBinding;
import com.selmerio.yanxi.databinding.FragmentMainHomeViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMessageViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMineViewBinding;
import com.selmerio.yanxi.databinding.FragmentMessageCommentListBinding;
import com.selmerio.yanxi.databinding.FragmentMinemessageBinding;
import com.selmerio.yanxi.databinding.FragmentMysonglistBinding;
import com.selmerio.yanxi.databinding.NcPushLineBinding;
import com.selmerio.yanxi.databinding.NcPushMusicBinding;
import com.selmerio.yanxi.databinding.NcPushPhotoBinding;
import com.selmerio.yanxi.databinding.NcPushSonglistBinding;
import com.selmerio.yanxi.databinding.NcSelectBoradsBinding;
import com.selmerio.yanxi.databinding.PlayFragmentBinding;
import com.selmerio.yanxi.databinding.RankPageItemBinding;
import com.selmerio.yanxi.databinding.RecommendAndNewBinding;
import com.selmerio.yanxi.databinding.RecommendAttentionBinding;
import com.selmerio.yanxi.databinding.SearchPageBinding;
import com.selmerio.yanxi.databinding.FragmentSearchPageBinding;
import com.selmerio.yanxi.databinding.SongMakeSearchItemBinding;
import com.selmerio.yanxi.databinding.SongMakeSelectPageBinding;
import com.selmerio.yanxi.databinding.SongMakePageListBinding;
import com.selmerio.yanxi.databinding.SystemMessageBinding;
import com.selmerio.yanxi.databinding.UserHomePageItemFragmentBinding;
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding;
import com.selmerio.yanxi.databinding.GalleryItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentList1ItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentList2ItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentListItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentListLineItemBinding;
import com.selmerio.yanxi.databinding.PlayerListItemBinding;
import com.selmerio.yanxi.databinding.PopupWindowPlayerListBinding;
import com.selmerio.yanxi.databinding.SwipeListMessageBinding;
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
import com.selmerio.yanxi.databinding.ListMessageSystemBinding;
import com.selmerio.yanxi.databinding.ListMessageTextReceivedBinding;
import com.selmerio.yanxi.databinding.ListMessageTextSentBinding;
import com.selmerio.yanxi.databinding.ListMineIconItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageSongsheetItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageUserItemBinding;
import com.selmerio.yanxi.databinding.ListRankingPageWorksItemBinding;
import com.selmerio.yanxi.databinding.ListSearchNotesItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageBankuaiItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageSonglistItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageTieziItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageUserItemBinding;
import com.selmerio.yanxi.databinding.ListSearchPageWorkItemBinding;
import com.selmerio.yanxi.databinding.ListSongMakeEditModelBinding;
import com.selmerio.yanxi.databinding.ListSongMakeEditModelItemBinding;
import com.selmerio.yanxi.databinding.ListSongMakePushItemBinding;
import com.selmerio.yanxi.databinding.SongMakeSelectSongsItemBinding;
import com.selmerio.yanxi.databinding.ListUserHistoryPlayerBinding;
import com.selmerio.yanxi.databinding.UserHomePageItemBinding;
import com.selmerio.yanxi.databinding.ItemUserPageBinding;
import com.selmerio.yanxi.databinding.ChatInputWidgetBinding;
import com.selmerio.yanxi.databinding.ChatMoreWidgetBinding;
import com.selmerio.yanxi.databinding.TitleBarWidgetBinding;
import com.selmerio.yanxi.databinding.PopupMenuWindowBinding;
import com.selmerio.yanxi.databinding.AiChatWindowBinding;
import com.selmerio.yanxi.databinding.AppGuideWindowBinding;
import com.selmerio.yanxi.databinding.Live2DSayLoveWindowBinding;
import com.selmerio.yanxi.databinding.PopupMakeSingerWindowBinding;
import com.selmerio.yanxi.databinding.ReplyInputWindowBinding;
import com.selmerio.yanxi.databinding.SongMakePushImgEditWindowBinding;
import com.selmerio.yanxi.databinding.CommentListActivityBinding;
import com.selmerio.yanxi.databinding.CommunityDetailActivityBinding;
import com.selmerio.yanxi.databinding.CommunityFavourListActivityBinding;
import com.selmerio.yanxi.databinding.CommunityPublishActivityBinding;
import com.selmerio.yanxi.databinding.CorverCheckActivityBinding;
import com.selmerio.yanxi.databinding.CreateSongActivityBinding;
import com.selmerio.yanxi.databinding.DownloadMusicActivityBinding;
import com.selmerio.yanxi.databinding.EditTextActivityBinding;
import com.selmerio.yanxi.databinding.ActivityEditorSongInfoBinding;
import com.selmerio.yanxi.databinding.ActivityHeInfoBinding;
import com.selmerio.yanxi.databinding.ActivityHomeRankingBinding;
import com.selmerio.yanxi.databinding.ActivityInputApplyBinding;
import com.selmerio.yanxi.databinding.ActivityKsongMoreBinding;
import com.selmerio.yanxi.databinding.ActivityLauncherBinding;
import com.selmerio.yanxi.databinding.ActivityLive2dBinding;
import com.selmerio.yanxi.databinding.ActivityLoginBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsFullscreenBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsSelectBinding;

/**
 * Package-private, so only classes in android.binding can name it. ViewDataBinding and
 * DataBindingComponent have no import, so Java resolves them to types in this same package; moving
 * the class to another package would break both names unless imports are added.
 */
class ViewBinderFactory {
    /**
     * Sets nothing and there are no instance fields, so every instance behaves identically.
     * Callers may create one per lookup or keep one, and concurrent calls share no state inside
     * this class.
     */
    public ViewBinderFactory(){}

    /**
     * A static final int initialised from a literal is a compile-time constant, so Java copies the
     * value 19 into every class that reads it. After changing it, those readers must be recompiled
     * or they keep the old number.
     */
    static final int BINDING_VERSION = 19;

    /**
     * Returns the binding for view when layoutId equals one of the R.layout constants below,
     * otherwise null, so callers must test for null before use. Neither view nor component is read
     * or checked here; both are forwarded unchanged, in that order, to the one factory chosen.
     * Nothing is caught, so any exception thrown by a binding factory reaches the caller directly.
     * For example, layoutId equal to R.layout.activity_main yields ActivityMainBinding.bind(view,
     * component), while an unrelated int skips every case and returns null.
     */
    public ViewDataBinding createBinding( DataBindingComponent component, View view, int layoutId) {
        // Java accepts only constant expressions as case labels and rejects duplicate values at
        // compile time. Every R.layout field used here must therefore be a final constant with a
        // distinct value, and each id maps to exactly one binding class. The switch selects by
        // value, so the textual order of the cases never changes which branch runs.
        switch (layoutId) {
            // Every case ends in a return, so control never falls through into the next case. A
            // new case added without its return would run the following case's factory and hand
            // back a binding of the wrong class.
            case R.layout.act_communitydetail_rv_item:
                // The method's return type makes the compiler require each factory result to be
                // assignable to ViewDataBinding. A case whose binding class returned anything else
                // would not compile.
                return CommunityDetailRvItemBinding.bind(view, component);
            case R.layout.act_songplayer_singerlist_dialog:
                return SongplayerSingerlistDialogBinding.bind(view, component);
            case R.layout.activity_about_me:
                // Binding class names do not follow the layout names mechanically;
                // activity_about_me is paired with AboutMeActivityBinding. To find the class for a
                // layout, search for its case label rather than reshaping the file name.
                return AboutMeActivityBinding.bind(view, component);
            case R.layout.activity_apply_must_know:
                return ApplyMustKnowActivityBinding.bind(view, component);
            case R.layout.activity_apply_notice:
                return ActivityApplyNoticeBinding.bind(view, component);
            case R.layout.activity_basecoordinator:
                return ActivityBasecoordinatorBinding.bind(view, component);
            case R.layout.activity_boardsinfo:
                return BoardsInfoBinding.bind(view, component);
            case R.layout.activity_challenge:
                return ActivityChallengeBinding.bind(view, component);
            // From activity_comment_list through activity_edit_text the chosen classes are called
            // through bindView instead of bind. Both take (view, component) in the same order; a
            // case must call whichever static method its own class declares, or it will not
            // compile.
            case R.layout.activity_comment_list:
                return CommentListActivityBinding.bindView(view, component);
            case R.layout.activity_community_detail:
                return CommunityDetailActivityBinding.bindView(view, component);
            case R.layout.activity_community_favour_list:
                return CommunityFavourListActivityBinding.bindView(view, component);
            case R.layout.activity_community_publish:
                return CommunityPublishActivityBinding.bindView(view, component);
            case R.layout.activity_corver_check:
                return CorverCheckActivityBinding.bindView(view, component);
            case R.layout.activity_createsong:
                return CreateSongActivityBinding.bindView(view, component);
            case R.layout.activity_downloadmusic:
                return DownloadMusicActivityBinding.bindView(view, component);
            case R.layout.activity_edit_text:
                return EditTextActivityBinding.bindView(view, component);
            case R.layout.activity_editorsonginfo:
                // The factory name returns to bind here. The name used in a case is fixed by that
                // binding class, not by the case's position in the switch.
                return ActivityEditorSongInfoBinding.bind(view, component);
            case R.layout.activity_heinfo:
                return ActivityHeInfoBinding.bind(view, component);
            case R.layout.activity_home_ranking:
                return ActivityHomeRankingBinding.bind(view, component);
            case R.layout.activity_input_apply:
                return ActivityInputApplyBinding.bind(view, component);
            case R.layout.activity_ksongmore:
                return ActivityKsongMoreBinding.bind(view, component);
            case R.layout.activity_launcher:
                // Each label appears once in this switch, so searching the file for an R.layout
                // name leads to its single binding class and factory call.
                return ActivityLauncherBinding.bind(view, component);
            case R.layout.activity_live2d:
                return ActivityLive2dBinding.bind(view, component);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, component);
            case R.layout.activity_lyrics_fullscreen:
                return ActivityLyricsFullscreenBinding.bind(view, component);
            case R.layout.activity_lyrics_select:
                return ActivityLyricsSelectBinding.bind(view, component);
            case R.layout.activity_lyrics_select_make_video:
                return ActivityLyricsSelectMakeVideoBinding.bind(view, component);
            case R.layout.activity_lyricsshare:
                return ActivityLyricsShareBinding.bind(view, component);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, component);
            case R.layout.activity_makevideo:
                return ActivityMakeVideoBinding.bind(view, component);
            case R.layout.activity_message_at_me:
                return ActivityMessageAtMeBinding.bind(view, component);
            case R.layout.activity_message_comment:
                // From activity_message_comment through activity_newcommunity_push_select_songlist
                // the classes end in ActivityBinding, while the cases around them begin with
                // Activity. Pair a layout with its class by the label in this switch, not by a
                // naming pattern.
                return MessageCommentActivityBinding.bind(view, component);
            case R.layout.activity_message_favour:
                return MessageFavourActivityBinding.bind(view, component);
            case R.layout.activity_mydrafts:
                return MyDraftsActivityBinding.bind(view, component);
            case R.layout.activity_myksongmore:
                return MyKSongMoreActivityBinding.bind(view, component);
            case R.layout.activity_mysong:
                return MySongActivityBinding.bind(view, component);
            case R.layout.activity_newcommunity_adminmanage:
                // Renaming a layout resource changes its R.layout field name. The label here must
                // be updated to match, or the reference no longer compiles.
                return NewCommunityAdminManageActivityBinding.bind(view, component);
            case R.layout.activity_newcommunity_push_dynamic:
                return NewCommunityPushDynamicActivityBinding.bind(view, component);
            case R.layout.activity_newcommunity_push_select_music:
                return NewCommunityPushSelectMusicActivityBinding.bind(view, component);
            case R.layout.activity_newcommunity_push_select_songlist:
                return NewCommunityPushSelectSonglistActivityBinding.bind(view, component);
            case R.layout.activity_newcommunity_select_boards:
                return ActivityNewcommunitySelectBoardsBinding.bind(view, component);
            case R.layout.activity_operation:
                return ActivityOperationBinding.bind(view, component);
            case R.layout.activity_permissionaudit:
                return ActivityPermissionauditBinding.bind(view, component);
            case R.layout.activity_playlistmanaer:
                // A layout that has no case here makes createBinding return null even when the
                // view was built from it. Adding a layout therefore needs a new case, an import of
                // its binding class, and a return.
                return ActivityPlaylistmanagerBinding.bind(view, component);
            case R.layout.activity_recollect_item:
                return ActivityRecollectItemBinding.bind(view, component);
            case R.layout.activity_recollect_list:
                return ActivityRecollectListBinding.bind(view, component);
            case R.layout.activity_recommend_and_new:
                return ActivityRecommendAndNewBinding.bind(view, component);
            case R.layout.activity_recorder_push:
                return ActivityRecorderPushBinding.bind(view, component);
            case R.layout.activity_recorder_sing:
                return ActivityRecorderSingBinding.bind(view, component);
            case R.layout.activity_safety:
                return ActivitySafetyBinding.bind(view, component);
            case R.layout.activity_search:
                return ActivitySearchBinding.bind(view, component);
            case R.layout.activity_settings:
                return ActivitySettingsBinding.bind(view, component);
            case R.layout.activity_share:
                return ActivityShareBinding.bind(view, component);
            case R.layout.activity_show_big_image:
                return ActivityShowBigImageBinding.bind(view, component);
            case R.layout.activity_song_make_edit:
                // activity_song_make_edit, activity_song_make_push, activity_song_make_select and
                // activity_songmakeeditcover are four separate ids with four binding classes.
                // Similar names share nothing in this lookup.
                return ActivitySongMakeEditBinding.bind(view, component);
            case R.layout.activity_song_make_push:
                return ActivitySongMakePushBinding.bind(view, component);
            case R.layout.activity_song_make_select:
                return ActivitySongMakeSelectBinding.bind(view, component);
            case R.layout.activity_song_player:
                // activity_song_player, activity_song_player_comment and activity_songplayer_main
                // each resolve to their own class. So does act_songplayer_singerlist_dialog near
                // the top, so passing the wrong one of these ids silently yields a different
                // binding type.
                return ActivitySongPlayerBinding.bind(view, component);
            case R.layout.activity_song_player_comment:
                return ActivitySongPlayerCommentBinding.bind(view, component);
            case R.layout.activity_songinfo:
                return ActivitySongInfoBinding.bind(view, component);
            case R.layout.activity_songmakeeditcover:
                return ActivitySongMakeEditCoverBinding.bind(view, component);
            case R.layout.activity_songplayer_main:
                return ActivitySongPlayerMainBinding.bind(view, component);
            case R.layout.activity_songsheetmore:
                return ActivitySongSheetMoreBinding.bind(view, component);
            case R.layout.activity_splash:
                return ActivitySplashBinding.bind(view, component);
            case R.layout.activity_update:
                return ActivityUpdateBinding.bind(view, component);
            case R.layout.activity_user_attention:
                return ActivityUserAttentionBinding.bind(view, component);
            case R.layout.activity_user_fans:
                return ActivityUserFansBinding.bind(view, component);
            case R.layout.activity_user_history_player:
                return ActivityUserHistoryPlayerBinding.bind(view, component);
            case R.layout.activity_user_home:
                return ActivityUserHomeBinding.bind(view, component);
            case R.layout.activity_user_info:
                return ActivityUserInfoBinding.bind(view, component);
            case R.layout.activity_usersetting_change_phone:
                return ActivityUsersettingChangePhoneBinding.bind(view, component);
            case R.layout.activity_web_view:
                return ActivityWebViewBinding.bind(view, component);
            case R.layout.activity_worksmore:
                return ActivityWorksmoreBinding.bind(view, component);
            case R.layout.buttombar_layout:
                // Labels with other prefixes, such as buttombar_, carrouse_, widget_ and dialog_,
                // go through the same lookup as the activity_ ones. The switch treats every id
                // alike and checks nothing about what kind of layout it is.
                return BottomBarBinding.bind(view, component);
            case R.layout.carrouse_layout_item:
                return CarouselItemBinding.bind(view, component);
            case R.layout.widget_chat_input_layout:
                return ChatInputWidgetBinding.bind(view, component);
            case R.layout.widget_chat_more_layout:
                return ChatMoreWidgetBinding.bind(view, component);
            case R.layout.dialog_date_picker:
                // The four dialog_ ids each map to their own binding class through bind, with the
                // same forwarding of view and component as the cases above.
                return DatePickerDialogBinding.bind(view, component);
            case R.layout.dialog_gender_picker:
                return GenderPickerDialogBinding.bind(view, component);
            case R.layout.dialog_loading:
                return LoadingDialogBinding.bind(view, component);
            case R.layout.dialog_report:
                return ReportDialogBinding.bind(view, component);
            case R.layout.layout_empty_view:
                // layout_empty_view sits among the dialog_ and fra_ labels. Because case order
                // does not affect selection, new entries can go anywhere inside the switch, and
                // the compiler still reports a repeated value.
                return LayoutEmptyViewBinding.bind(view, component);
            case R.layout.fra_communitylist_rv_item:
                return CommunityListItemBinding.bind(view, component);
            case R.layout.fragment_attention:
                return AttentionFragmentBinding.bind(view, component);
            case R.layout.fragment_community_hall:
                return CommunityHallFragmentBinding.bind(view, component);
            case R.layout.fragment_community_list:
                // Many fragment_ cases call a per-layout factory name, such as bindCommunityList
                // or bindHome, while still passing (view, component). For instance,
                // R.layout.fragment_community_list returns
                // FragmentCommunityListBinding.bindCommunityList(view, component).
                return FragmentCommunityListBinding.bindCommunityList(view, component);
            case R.layout.fragment_corver_check:
                return FragmentCorverCheckBinding.bindCorverCheck(view, component);
            case R.layout.fragment_corver_mysong:
                return FragmentCorverMysongBinding.bindCorverMysong(view, component);
            case R.layout.fragment_edit_video:
                return FragmentEditVideoBinding.bindEditVideo(view, component);
            case R.layout.fragment_hesonglist:
                return FragmentHesonglistBinding.bindHesonglist(view, component);
            case R.layout.fragment_home:
                return FragmentHomeBinding.bindHome(view, component);
            case R.layout.fragment_homemain:
                return FragmentHomemainBinding.bindHomemain(view, component);
            case R.layout.fragment_login_password_view:
                // The login ids come in pairs with and without _new. Each of the eight maps to its
                // own class and its own factory; fragment_login_view_new, for example, reaches
                // LoginViewNewBinding.bindLoginViewNew. The old and new variants never share a
                // binding class.
                return LoginPasswordViewBinding.bindLoginPasswordView(view, component);
            case R.layout.fragment_login_password_view_new:
                return LoginPasswordViewNewBinding.bindLoginPasswordViewNew(view, component);
            case R.layout.fragment_login_register_view:
                return LoginRegisterViewBinding.bindLoginRegisterView(view, component);
            case R.layout.fragment_login_register_view_new:
                return LoginRegisterViewNewBinding.bindLoginRegisterViewNew(view, component);
            case R.layout.fragment_login_userinfo_view:
                return LoginUserinfoViewBinding.bindLoginUserinfoView(view, component);
            case R.layout.fragment_login_userinfo_view_new:
                return LoginUserinfoViewNewBinding.bindLoginUserinfoViewNew(view, component);
            case R.layout.fragment_login_view:
                return LoginViewBinding.bindLoginView(view, component);
            case R.layout.fragment_login_view_new:
                return LoginViewNewBinding.bindLoginViewNew(view, component);
            case R.layout.fragment_lyricsshare_modle_five:
                // Within the fragment_lyricsshare_modle_ group, only the five layout calls a named
                // factory, bindLyricsshareModleFive. Four, one, seven, six, three and two all call
                // bind, so the call name has to be checked case by case.
                return LyricsshareModleFiveBinding.bindLyricsshareModleFive(view, component);
            case R.layout.fragment_lyricsshare_modle_four:
                return LyricsShareFourBinding.bind(view, component);
            case R.layout.fragment_lyricsshare_modle_one:
                return LyricsShareOneBinding.bind(view, component);
            case R.layout.fragment_lyricsshare_modle_seven:
                return LyricsShareSevenBinding.bind(view, component);
            case R.layout.fragment_lyricsshare_modle_six:
                return LyricsShareSixBinding.bind(view, component);
            case R.layout.fragment_lyricsshare_modle_three:
                return LyricsShareThreeBinding.bind(view, component);
            case R.layout.fragment_lyricsshare_modle_two:
                return LyricsShareTwoBinding.bind(view, component);
            case R.layout.fragment_main:
                // fragment_main through fragment_mysonglist call factories prefixed bindFragment,
                // except fragment_main_banner, which calls MainBannerFragmentBinding.bind. Keep
                // this in mind when copying a neighbouring case as a template.
                return FragmentMainBinding.bindFragmentMain(view, component);
            case R.layout.fragment_main_banner:
                return MainBannerFragmentBinding.bind(view, component);
            case R.layout.fragment_main_community:
                return FragmentMainCommunityBinding.bindFragmentMainCommunity(view, component);
            case R.layout.fragment_main_home_view:
                return FragmentMainHomeViewBinding.bindFragmentMainHomeView(view, component);
            case R.layout.fragment_main_message_view:
                return FragmentMainMessageViewBinding.bindFragmentMainMessageView(view, component);
            case R.layout.fragment_main_mine_view:
                return FragmentMainMineViewBinding.bindFragmentMainMineView(view, component);
            case R.layout.fragment_message_comment_list:
                return FragmentMessageCommentListBinding.bindFragmentMessageCommentList(view, component);
            case R.layout.fragment_minemessage:
                return FragmentMinemessageBinding.bindFragmentMinemessage(view, component);
            case R.layout.fragment_mysonglist:
                return FragmentMysonglistBinding.bindFragmentMysonglist(view, component);
            case R.layout.fragment_nc_push_line:
                // From fragment_nc_push_line onward every case calls plain bind until the
                // list_search_page_ cases further down.
                return NcPushLineBinding.bind(view, component);
            case R.layout.fragment_nc_push_music:
                return NcPushMusicBinding.bind(view, component);
            case R.layout.fragment_nc_push_photo:
                return NcPushPhotoBinding.bind(view, component);
            case R.layout.fragment_nc_push_songlist:
                return NcPushSonglistBinding.bind(view, component);
            case R.layout.fragment_nc_select_borads:
                return NcSelectBoradsBinding.bind(view, component);
            case R.layout.fragment_play:
                return PlayFragmentBinding.bind(view, component);
            case R.layout.fragment_rank_page_item:
                return RankPageItemBinding.bind(view, component);
            case R.layout.fragment_recommend_and_new:
                return RecommendAndNewBinding.bind(view, component);
            case R.layout.fragment_recommend_attention:
                return RecommendAttentionBinding.bind(view, component);
            case R.layout.fragment_search_page:
                // fragment_search_page maps to SearchPageBinding, and fragment_search_page_item
                // maps to FragmentSearchPageBinding. The two class names look alike, so confirm
                // the pairing by the label.
                return SearchPageBinding.bind(view, component);
            case R.layout.fragment_search_page_item:
                return FragmentSearchPageBinding.bind(view, component);
            case R.layout.fragment_song_make_search_item:
                return SongMakeSearchItemBinding.bind(view, component);
            case R.layout.fragment_song_make_select_page_item:
                // fragment_song_make_select_page_item is paired with SongMakeSelectPageBinding and
                // fragment_song_make_select_page_list with SongMakePageListBinding. These are
                // distinct ids and distinct classes, despite the overlapping names.
                return SongMakeSelectPageBinding.bind(view, component);
            case R.layout.fragment_song_make_select_page_list:
                return SongMakePageListBinding.bind(view, component);
            case R.layout.fragment_systemmessage:
                return SystemMessageBinding.bind(view, component);
            case R.layout.fragment_userhome_page_item:
                return UserHomePageItemFragmentBinding.bind(view, component);
            case R.layout.layout_gallery_item:
                return GalleryItemBinding.bind(view, component);
            case R.layout.layout_main_fragment_list1_item:
                // The four layout_main_fragment_list ids (list1, list2, list and list_line) each
                // return a different binding class. Only the exact id decides which one the caller
                // gets.
                return MainFragmentList1ItemBinding.bind(view, component);
            case R.layout.layout_main_fragment_list2_item:
                return MainFragmentList2ItemBinding.bind(view, component);
            case R.layout.layout_main_fragment_list_item:
                return MainFragmentListItemBinding.bind(view, component);
            case R.layout.layout_main_fragment_list_line_item:
                return MainFragmentListLineItemBinding.bind(view, component);
            case R.layout.widnow_popup_menu:
                // window_ and layout_ labels are interleaved in this stretch. Each is still
                // matched on its own value, so the interleaving has no effect on the result.
                return PopupMenuWindowBinding.bind(view, component);
            case R.layout.window_ai_chat:
                return AiChatWindowBinding.bind(view, component);
            case R.layout.window_app_guide:
                return AppGuideWindowBinding.bind(view, component);
            case R.layout.layout_player_list_item:
                return PlayerListItemBinding.bind(view, component);
            case R.layout.window_live2d_say_love:
                return Live2DSayLoveWindowBinding.bind(view, component);
            case R.layout.layout_pup_up_window_player_list:
                return PopupWindowPlayerListBinding.bind(view, component);
            case R.layout.window_popup_make_singer:
                return PopupMakeSingerWindowBinding.bind(view, component);
            case R.layout.window_reply_input:
                return ReplyInputWindowBinding.bind(view, component);
            case R.layout.window_song_make_push_img_edit:
                return SongMakePushImgEditWindowBinding.bind(view, component);
            case R.layout.layout_swipe_list_message:
                return SwipeListMessageBinding.bind(view, component);
            case R.layout.widget_title_bar:
                return TitleBarWidgetBinding.bind(view, component);
            case R.layout.list_comment_item:
                // For the list_ row layouts, the id alone decides the binding class. The view
                // passed in only decides what that class's bind receives, so repeated calls with
                // one id and different row views go through the same factory each time.
                return ListCommentItemBinding.bind(view, component);
            case R.layout.list_community_list:
                return ListCommunityListBinding.bind(view, component);
            case R.layout.list_home_item:
                return ListHomeItemBinding.bind(view, component);
            case R.layout.list_home_line_item:
                return ListHomeLineItemBinding.bind(view, component);
            case R.layout.list_image_pick:
                return ListImagePickBinding.bind(view, component);
            case R.layout.list_image_show:
                return ListImageShowBinding.bind(view, component);
            case R.layout.list_item_banner:
                return ListItemBannerBinding.bind(view, component);
            case R.layout.list_message_comment_item:
                return ListMessageCommentItemBinding.bind(view, component);
            case R.layout.list_message_img_received:
                // The message-row ids list_message_img_received, list_message_img_sent,
                // list_message_systen, list_message_text_received and list_message_text_sent each
                // have their own class. Passing the sent id for a received row would hand back the
                // other binding type without any error here.
                return ListMessageImgReceivedBinding.bind(view, component);
            case R.layout.list_message_img_sent:
                return ListMessageImgSentBinding.bind(view, component);
            case R.layout.list_message_systen:
                return ListMessageSystemBinding.bind(view, component);
            case R.layout.list_message_text_received:
                return ListMessageTextReceivedBinding.bind(view, component);
            case R.layout.list_message_text_sent:
                return ListMessageTextSentBinding.bind(view, component);
            case R.layout.list_mine_icon_item:
                return ListMineIconItemBinding.bind(view, component);
            case R.layout.list_ranking_page_songsheet_item:
                // The three list_ranking_page_ ids map to three separate classes, and each is
                // reached only through its own label.
                return ListRankingPageSongsheetItemBinding.bind(view, component);
            case R.layout.list_ranking_page_user_item:
                return ListRankingPageUserItemBinding.bind(view, component);
            case R.layout.list_ranking_page_works_item:
                return ListRankingPageWorksItemBinding.bind(view, component);
            case R.layout.list_search_notes_item:
                // list_search_notes_item still calls bind. The cases that follow switch to
                // bindView.
                return ListSearchNotesItemBinding.bind(view, component);
            case R.layout.list_search_page_bankuai_item:
                // From list_search_page_bankuai_item through list_song_make_push_item every case
                // calls bindView with (view, component). Check each binding class for the static
                // method it actually declares.
                return ListSearchPageBankuaiItemBinding.bindView(view, component);
            case R.layout.list_search_page_item:
                return ListSearchPageItemBinding.bindView(view, component);
            case R.layout.list_search_page_songlist_item:
                return ListSearchPageSonglistItemBinding.bindView(view, component);
            case R.layout.list_search_page_tiezi_item:
                return ListSearchPageTieziItemBinding.bindView(view, component);
            case R.layout.list_search_page_user_item:
                return ListSearchPageUserItemBinding.bindView(view, component);
            case R.layout.list_search_page_work_item:
                return ListSearchPageWorkItemBinding.bindView(view, component);
            case R.layout.list_song_make_edit_model:
                return ListSongMakeEditModelBinding.bindView(view, component);
            case R.layout.list_song_make_edit_model_item:
                return ListSongMakeEditModelItemBinding.bindView(view, component);
            case R.layout.list_song_make_push_item:
                return ListSongMakePushItemBinding.bindView(view, component);
            case R.layout.list_song_make_select_songs_item:
                // list_song_make_select_songs_item maps to SongMakeSelectSongsItemBinding, whose
                // name lacks the List prefix of the neighbouring classes. The factory called here
                // is bind again.
                return SongMakeSelectSongsItemBinding.bind(view, component);
            case R.layout.list_user_history_player:
                return ListUserHistoryPlayerBinding.bind(view, component);
            case R.layout.list_user_home_page_item:
                return UserHomePageItemBinding.bind(view, component);
            case R.layout.list_user_page_item:
                // This is the last mapped id. A layout added later must go inside the switch
                // braces so that it is tested before the null fallback below.
                return ItemUserPageBinding.bind(view, component);

        }
        // Reached only when no label equals layoutId, including ids of real layouts that have no
        // entry here. Null is the sole signal that this factory has nothing for the given id.
        return null;
    }

    /**
     * Package-private multi-view variant. It reads none of component, views or layoutId and
     * returns null on every call, so a caller holding several root views gets no binding from this
     * class.
     */
    ViewDataBinding createBinding(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

}
