/*
 * Maps Android layout resource ids and layout tag strings onto the data binding classes for those
 * layouts. A caller holding a root view's tag passes it to getLayoutId, which turns a string such
 * as "layout/activity_main_0" into the matching R.layout constant. That constant, together with
 * the inflated view and a DataBindingComponent, then goes to getDataBinder, which picks the
 * binding class for that layout and calls its static bind method. convertBrIdToString turns a
 * small integer id into a name through a one-entry static table. No instance fields exist, so
 * every result depends only on the arguments.
 */
package android.databinding;

import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.AboutMeActivityBinding;
import com.selmerio.yanxi.databinding.ActivityBasecoordinatorBinding;
import com.selmerio.yanxi.databinding.ActivityChallengeBinding;
import com.selmerio.yanxi.databinding.ActivityChatBinding;
import com.selmerio.yanxi.databinding.ActivityCommentListBinding;
import com.selmerio.yanxi.databinding.CommunityDetailActivityBinding;
import com.selmerio.yanxi.databinding.ActivityEditorSongInfoBinding;
import com.selmerio.yanxi.databinding.ActivityGroupsListBinding;
import com.selmerio.yanxi.databinding.ActivityHeInfoBinding;
import com.selmerio.yanxi.databinding.ActivityHomeRankingBinding;
import com.selmerio.yanxi.databinding.ActivityInputApplyBinding;
import com.selmerio.yanxi.databinding.ActivityKsongMoreBinding;
import com.selmerio.yanxi.databinding.ActivityLauncherBinding;
import com.selmerio.yanxi.databinding.ActivityLive2dBinding;
import com.selmerio.yanxi.databinding.ActivityLoginBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsFullscreenBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsSelectBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsSelectMakeVideoBinding;
import com.selmerio.yanxi.databinding.ActivityLyricsShareBinding;
import com.selmerio.yanxi.databinding.ActivityMainBinding;
import com.selmerio.yanxi.databinding.ActivityMakeVideoBinding;
import com.selmerio.yanxi.databinding.ActivityMessageAtMeBinding;
import com.selmerio.yanxi.databinding.ActivityMessageFavourBinding;
import com.selmerio.yanxi.databinding.ActivityMySongBinding;
import com.selmerio.yanxi.databinding.ActivityMySongHeadBinding;
import com.selmerio.yanxi.databinding.ActivityMySongItemBinding;
import com.selmerio.yanxi.databinding.ActivityNewcommunitySelectBoardsBinding;
import com.selmerio.yanxi.databinding.ActivityNoviceGuideBinding;
import com.selmerio.yanxi.databinding.ActivityOperationBinding;
import com.selmerio.yanxi.databinding.ActivityPermissionauditBinding;
import com.selmerio.yanxi.databinding.ActivityPlaylistmanagerBinding;
import com.selmerio.yanxi.databinding.ActivityPostTopicBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectItemBinding;
import com.selmerio.yanxi.databinding.ActivityRecollectListBinding;
import com.selmerio.yanxi.databinding.ActivityRecommendAndNewBinding;
import com.selmerio.yanxi.databinding.ActivityRecordSelectBinding;
import com.selmerio.yanxi.databinding.ActivityRecorderPushBinding;
import com.selmerio.yanxi.databinding.ActivityRecorderSingBinding;
import com.selmerio.yanxi.databinding.ActivitySafetyBinding;
import com.selmerio.yanxi.databinding.ActivitySearchBinding;
import com.selmerio.yanxi.databinding.ActivitySearchForBinding;
import com.selmerio.yanxi.databinding.ActivitySeePactBinding;
import com.selmerio.yanxi.databinding.ActivitySettingBinding;
import com.selmerio.yanxi.databinding.ActivitySettingsBinding;
import com.selmerio.yanxi.databinding.ActivityShareBinding;
import com.selmerio.yanxi.databinding.ActivityShowBigImageBinding;
import com.selmerio.yanxi.databinding.ActivitySongInfoBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeEditBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeEditCoverBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakePushBinding;
import com.selmerio.yanxi.databinding.ActivitySongMakeSelectBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerBinding;
import com.selmerio.yanxi.databinding.ActivitySongPlayerCommentBinding;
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
import com.selmerio.yanxi.databinding.AiChatWindowBinding;
import com.selmerio.yanxi.databinding.AppGuideWindowBinding;
import com.selmerio.yanxi.databinding.ApplyMustKnowActivityBinding;
import com.selmerio.yanxi.databinding.ApplyNoticeBinding;
import com.selmerio.yanxi.databinding.AttentionFragmentBinding;
import com.selmerio.yanxi.databinding.BoardsInfoBinding;
import com.selmerio.yanxi.databinding.BottomBarBinding;
import com.selmerio.yanxi.databinding.CarouselItemBinding;
import com.selmerio.yanxi.databinding.ChatInputWidgetBinding;
import com.selmerio.yanxi.databinding.ChatMoreWidgetBinding;
import com.selmerio.yanxi.databinding.CommunityDetailRvItemBinding;
import com.selmerio.yanxi.databinding.CommunityFavourListActivityBinding;
import com.selmerio.yanxi.databinding.CommunityHallFragmentBinding;
import com.selmerio.yanxi.databinding.CommunityListItemBinding;
import com.selmerio.yanxi.databinding.CommunityPublishActivityBinding;
import com.selmerio.yanxi.databinding.CorverCheckActivityBinding;
import com.selmerio.yanxi.databinding.CreateSongActivityBinding;
import com.selmerio.yanxi.databinding.DatePickerDialogBinding;
import com.selmerio.yanxi.databinding.DownloadMusicActivityBinding;
import com.selmerio.yanxi.databinding.EditTextActivityBinding;
import com.selmerio.yanxi.databinding.FragmentCommunityListBinding;
import com.selmerio.yanxi.databinding.FragmentCorverCheckBinding;
import com.selmerio.yanxi.databinding.FragmentCorverMysongBinding;
import com.selmerio.yanxi.databinding.FragmentEditVideoBinding;
import com.selmerio.yanxi.databinding.FragmentHesonglistBinding;
import com.selmerio.yanxi.databinding.FragmentHomeBinding;
import com.selmerio.yanxi.databinding.FragmentHomemainBinding;
import com.selmerio.yanxi.databinding.FragmentLoadingBinding;
import com.selmerio.yanxi.databinding.FragmentLoginPasswordViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginRegisterViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginUserinfoViewBinding;
import com.selmerio.yanxi.databinding.FragmentLoginViewBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleFourBinding;
import com.selmerio.yanxi.databinding.FragmentLyricsshareModleSevenBinding;
import com.selmerio.yanxi.databinding.FragmentMainBinding;
import com.selmerio.yanxi.databinding.FragmentMainCommunityBinding;
import com.selmerio.yanxi.databinding.FragmentMainHomeViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMessageViewBinding;
import com.selmerio.yanxi.databinding.FragmentMainMineViewBinding;
import com.selmerio.yanxi.databinding.FragmentMessageBinding;
import com.selmerio.yanxi.databinding.FragmentMessageCommentListBinding;
import com.selmerio.yanxi.databinding.FragmentMinemessageBinding;
import com.selmerio.yanxi.databinding.FragmentMysonglistBinding;
import com.selmerio.yanxi.databinding.FragmentNoviceGuideBinding;
import com.selmerio.yanxi.databinding.FragmentRecordSearchrItemBinding;
import com.selmerio.yanxi.databinding.FragmentRecordSelectViewpagerBinding;
import com.selmerio.yanxi.databinding.FragmentSearchPageBinding;
import com.selmerio.yanxi.databinding.FragmentTopicBinding;
import com.selmerio.yanxi.databinding.GalleryItemBinding;
import com.selmerio.yanxi.databinding.GenderPickerDialogBinding;
import com.selmerio.yanxi.databinding.ItemTopicListHeadBinding;
import com.selmerio.yanxi.databinding.ItemUserPageBinding;
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding;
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
import com.selmerio.yanxi.databinding.ListUserHistoryPlayerBinding;
import com.selmerio.yanxi.databinding.Live2DSayLoveWindowBinding;
import com.selmerio.yanxi.databinding.LoadingDialogBinding;
import com.selmerio.yanxi.databinding.LoginPasswordViewNewBinding;
import com.selmerio.yanxi.databinding.LoginRegisterViewNewBinding;
import com.selmerio.yanxi.databinding.LoginUserinfoViewNewBinding;
import com.selmerio.yanxi.databinding.LoginViewNewBinding;
import com.selmerio.yanxi.databinding.LyricsShareOneBinding;
import com.selmerio.yanxi.databinding.LyricsShareSixBinding;
import com.selmerio.yanxi.databinding.LyricsShareThreeBinding;
import com.selmerio.yanxi.databinding.LyricsShareTwoBinding;
import com.selmerio.yanxi.databinding.LyricsshareModleFiveBinding;
import com.selmerio.yanxi.databinding.MainBannerFragmentBinding;
import com.selmerio.yanxi.databinding.MainFragmentList1ItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentList2ItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentListItemBinding;
import com.selmerio.yanxi.databinding.MainFragmentListLineItemBinding;
import com.selmerio.yanxi.databinding.MemoriesBinding;
import com.selmerio.yanxi.databinding.MemoriesDetailsBinding;
import com.selmerio.yanxi.databinding.MessageCommentActivityBinding;
import com.selmerio.yanxi.databinding.MyHomeBinding;
import com.selmerio.yanxi.databinding.MyKSongMoreActivityBinding;
import com.selmerio.yanxi.databinding.MySongActivityBinding;
import com.selmerio.yanxi.databinding.NcPushLineBinding;
import com.selmerio.yanxi.databinding.NcPushMusicBinding;
import com.selmerio.yanxi.databinding.NcPushPhotoBinding;
import com.selmerio.yanxi.databinding.NcPushSonglistBinding;
import com.selmerio.yanxi.databinding.NcSelectBoradsBinding;
import com.selmerio.yanxi.databinding.NewCommunityAdminManageActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushDynamicActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushSelectMusicActivityBinding;
import com.selmerio.yanxi.databinding.NewCommunityPushSelectSonglistActivityBinding;
import com.selmerio.yanxi.databinding.OpinionBinding;
import com.selmerio.yanxi.databinding.PlayFragmentBinding;
import com.selmerio.yanxi.databinding.PlayerListItemBinding;
import com.selmerio.yanxi.databinding.PopupMakeSingerWindowBinding;
import com.selmerio.yanxi.databinding.PopupMenuWindowBinding;
import com.selmerio.yanxi.databinding.PopupWindowPlayerListBinding;
import com.selmerio.yanxi.databinding.RankPageItemBinding;
import com.selmerio.yanxi.databinding.RecommendAndNewBinding;
import com.selmerio.yanxi.databinding.RecommendAttentionBinding;
import com.selmerio.yanxi.databinding.RecordEditHeadBinding;
import com.selmerio.yanxi.databinding.RecordEditItemBinding;
import com.selmerio.yanxi.databinding.RecordEditModelBinding;
import com.selmerio.yanxi.databinding.RecordEditSongBinding;
import com.selmerio.yanxi.databinding.RecordPushItemBinding;
import com.selmerio.yanxi.databinding.RecordPushSongBinding;
import com.selmerio.yanxi.databinding.RecordSelectSongsItemBinding;
import com.selmerio.yanxi.databinding.ReplyInputWindowBinding;
import com.selmerio.yanxi.databinding.ReportDialogBinding;
import com.selmerio.yanxi.databinding.SearchPageBinding;
import com.selmerio.yanxi.databinding.ShowBigMemoriesBinding;
import com.selmerio.yanxi.databinding.SongMakePageListBinding;
import com.selmerio.yanxi.databinding.SongMakeSearchItemBinding;
import com.selmerio.yanxi.databinding.SongMakeSelectPageBinding;
import com.selmerio.yanxi.databinding.SongMakeSelectSongsItemBinding;
import com.selmerio.yanxi.databinding.SongplayerSingerlistDialogBinding;
import com.selmerio.yanxi.databinding.SwipeListMessageBinding;
import com.selmerio.yanxi.databinding.SystemMessageBinding;
import com.selmerio.yanxi.databinding.TitleBarWidgetBinding;
import com.selmerio.yanxi.databinding.TopicHomeBinding;
import com.selmerio.yanxi.databinding.TopicListItemBinding;
import com.selmerio.yanxi.databinding.TopicListTitleBinding;
import com.selmerio.yanxi.databinding.UpdateDialogBinding;
import com.selmerio.yanxi.databinding.UserHomePageItemBinding;
import com.selmerio.yanxi.databinding.UserHomePageItemFragmentBinding;
import com.selmerio.yanxi.databinding.WelcomeBinding;
import com.selmerio.yanxi.databinding.WindowShareBinding;
import com.selmerio.yanxi.databinding.WindowSongMakePushImgEditBinding;

/**
 * Package-private lookup class, reachable only from code in android.databinding. Every method is a
 * pure switch or array lookup with no side effects, so calls may come in any order.
 */
class DataBinderMapper {
    /**
     * A final static int with a constant initializer, so Java inlines the value 19 at compile time
     * into any code that reads it; changing it means recompiling those readers.
     */
    final static int TARGET_MIN_SDK = 19;
    /**
     * There is nothing to set up: all lookups are switch tables or the static array in
     * InnerBrLookup.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns the binding object for a view inflated from layoutId, or null when the id has no
     * case below. The id is matched exactly against R.layout constants, and view and
     * bindingComponent are handed unchanged to the chosen class's bind method, so whatever that
     * method requires of them applies here. For example, R.layout.activity_main yields
     * ActivityMainBinding.bind(view, bindingComponent), returned as the common ViewDataBinding
     * type; a caller needing the concrete type must cast the result.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {

        // Java accepts R.layout fields as case labels only because they are compile-time
        // constants; if they ever stop being constant, this switch no longer compiles and must
        // become an if-chain or a map. Each case returns directly, so no break is needed and no
        // case falls through into the next.
        switch(layoutId) {
                // The act_ prefix of the layout does not appear in the class name
                // CommunityDetailRvItemBinding, so to trace a layout to its binding, search this
                // switch by the R.layout constant rather than guessing the class name. Renaming a
                // layout file changes both its R.layout constant and its tag, so this label and
                // the matching string in getLayoutId must change together.
                case R.layout.act_communitydetail_rv_item: {
                    return CommunityDetailRvItemBinding.bind(view, bindingComponent);
                }
                // A dialog layout kept under the act_ prefix; its binding class name keeps only
                // the part after that prefix.
                case R.layout.act_songplayer_singerlist_dialog: {
                    return SongplayerSingerlistDialogBinding.bind(view, bindingComponent);
                }
                // Here the word Activity moves to the end of the class name
                // (AboutMeActivityBinding), unlike activity_basecoordinator below, which becomes
                // ActivityBasecoordinatorBinding; both forms occur throughout this switch.
                case R.layout.activity_about_me: {
                    return AboutMeActivityBinding.bind(view, bindingComponent);
                }
                // activity_apply_must_know binds through ApplyMustKnowActivityBinding, while the
                // next layout, activity_apply_notice, binds through ApplyNoticeBinding with no
                // Activity in the name at all.
                case R.layout.activity_apply_must_know: {
                    return ApplyMustKnowActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_apply_notice: {
                    return ApplyNoticeBinding.bind(view, bindingComponent);
                }
                // The plain pattern: layout activity_basecoordinator, class
                // ActivityBasecoordinatorBinding, with each underscore-separated word capitalised
                // and Binding appended.
                case R.layout.activity_basecoordinator: {
                    return ActivityBasecoordinatorBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_boardsinfo: {
                    return BoardsInfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_challenge: {
                    return ActivityChallengeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_chat: {
                    return ActivityChatBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_comment_list: {
                    return ActivityCommentListBinding.bind(view, bindingComponent);
                }
                // The three community activity layouts (detail, favour list, publish) all use the
                // CommunityXActivityBinding form, while activity_comment_list just above uses the
                // ActivityCommentListBinding form.
                case R.layout.activity_community_detail: {
                    return CommunityDetailActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_community_favour_list: {
                    return CommunityFavourListActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_community_publish: {
                    return CommunityPublishActivityBinding.bind(view, bindingComponent);
                }
                // activity_corver_check and fragment_corver_check are separate layouts with
                // separate classes, CorverCheckActivityBinding and FragmentCorverCheckBinding; the
                // id passed in, not the view, decides which of the two bind methods runs.
                case R.layout.activity_corver_check: {
                    return CorverCheckActivityBinding.bind(view, bindingComponent);
                }
                // activity_createsong, activity_downloadmusic and activity_edit_text follow the
                // XActivityBinding form, so their classes are CreateSongActivityBinding,
                // DownloadMusicActivityBinding and EditTextActivityBinding.
                case R.layout.activity_createsong: {
                    return CreateSongActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_downloadmusic: {
                    return DownloadMusicActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_edit_text: {
                    return EditTextActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_editorsonginfo: {
                    return ActivityEditorSongInfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_groups_list: {
                    return ActivityGroupsListBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_heinfo: {
                    return ActivityHeInfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_home_ranking: {
                    return ActivityHomeRankingBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_input_apply: {
                    return ActivityInputApplyBinding.bind(view, bindingComponent);
                }
                // activity_ksongmore (ActivityKsongMoreBinding) and activity_myksongmore
                // (MyKSongMoreActivityBinding, further down) are distinct layouts; only the my
                // separates their names.
                case R.layout.activity_ksongmore: {
                    return ActivityKsongMoreBinding.bind(view, bindingComponent);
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
                // activity_lyrics_select and activity_lyrics_select_make_video are distinct ids
                // with distinct classes; to this switch, the longer name is not a variant of the
                // shorter one.
                case R.layout.activity_lyrics_select: {
                    return ActivityLyricsSelectBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_lyrics_select_make_video: {
                    return ActivityLyricsSelectMakeVideoBinding.bind(view, bindingComponent);
                }
                // activity_lyricsshare binds through ActivityLyricsShareBinding, separate from the
                // seven fragment_lyricsshare_modle layouts further down.
                case R.layout.activity_lyricsshare: {
                    return ActivityLyricsShareBinding.bind(view, bindingComponent);
                }
                // activity_main and fragment_main are different ids, bound by ActivityMainBinding
                // and FragmentMainBinding respectively.
                case R.layout.activity_main: {
                    return ActivityMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_makevideo: {
                    return ActivityMakeVideoBinding.bind(view, bindingComponent);
                }
                // activity_memories and activity_memories_details drop the Activity word entirely
                // and become MemoriesBinding and MemoriesDetailsBinding.
                case R.layout.activity_memories: {
                    return MemoriesBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_memories_details: {
                    return MemoriesDetailsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_message_at_me: {
                    return ActivityMessageAtMeBinding.bind(view, bindingComponent);
                }
                // Unlike its neighbours activity_message_at_me and activity_message_favour, which
                // use the ActivityMessageXBinding form, activity_message_comment uses
                // MessageCommentActivityBinding.
                case R.layout.activity_message_comment: {
                    return MessageCommentActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_message_favour: {
                    return ActivityMessageFavourBinding.bind(view, bindingComponent);
                }
                // activity_my_home binds through MyHomeBinding, not through an Activity-prefixed
                // class.
                case R.layout.activity_my_home: {
                    return MyHomeBinding.bind(view, bindingComponent);
                }
                // Two easily confused layouts: activity_my_song here binds through
                // ActivityMySongBinding, while activity_mysong, without the underscore, binds
                // through MySongActivityBinding a few cases below. activity_my_song_head and
                // activity_my_song_item are separate layouts again.
                case R.layout.activity_my_song: {
                    return ActivityMySongBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_my_song_head: {
                    return ActivityMySongHeadBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_my_song_item: {
                    return ActivityMySongItemBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_myksongmore: {
                    return MyKSongMoreActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_mysong: {
                    return MySongActivityBinding.bind(view, bindingComponent);
                }
                // The four activity_newcommunity_ layouts that start here use
                // NewCommunityXActivityBinding class names, while
                // activity_newcommunity_select_boards after them uses
                // ActivityNewcommunitySelectBoardsBinding.
                case R.layout.activity_newcommunity_adminmanage: {
                    return NewCommunityAdminManageActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_newcommunity_push_dynamic: {
                    return NewCommunityPushDynamicActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_newcommunity_push_select_music: {
                    return NewCommunityPushSelectMusicActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_newcommunity_push_select_songlist: {
                    return NewCommunityPushSelectSonglistActivityBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_newcommunity_select_boards: {
                    return ActivityNewcommunitySelectBoardsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_novice_guide: {
                    return ActivityNoviceGuideBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_operation: {
                    return ActivityOperationBinding.bind(view, bindingComponent);
                }
                // The layout name is plural (activity_opinions) and the class singular
                // (OpinionBinding).
                case R.layout.activity_opinions: {
                    return OpinionBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_permissionaudit: {
                    return ActivityPermissionauditBinding.bind(view, bindingComponent);
                }
                // The resource is spelled activity_playlistmanaer while the class is
                // ActivityPlaylistmanagerBinding. The label must keep the resource spelling, and
                // so must the tag string in getLayoutId, or the lookup no longer matches.
                case R.layout.activity_playlistmanaer: {
                    return ActivityPlaylistmanagerBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_post_topic: {
                    return ActivityPostTopicBinding.bind(view, bindingComponent);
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
                // activity_record_edit_songs_layout and activity_record_push_songs_layout bind
                // through RecordEditSongBinding and RecordPushSongBinding: the Activity and Layout
                // words are dropped and songs becomes singular.
                case R.layout.activity_record_edit_songs_layout: {
                    return RecordEditSongBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_record_push_songs_layout: {
                    return RecordPushSongBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_record_select: {
                    return ActivityRecordSelectBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_recorder_push: {
                    return ActivityRecorderPushBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_recorder_sing: {
                    return ActivityRecorderSingBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_safety: {
                    return ActivitySafetyBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_search: {
                    return ActivitySearchBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_search_for: {
                    return ActivitySearchForBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_see_pact: {
                    return ActivitySeePactBinding.bind(view, bindingComponent);
                }
                // activity_setting and activity_settings, in the next case, are two distinct
                // layouts with classes ActivitySettingBinding and ActivitySettingsBinding; one
                // trailing s decides which is used.
                case R.layout.activity_setting: {
                    return ActivitySettingBinding.bind(view, bindingComponent);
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
                // activity_show_big_memories binds through ShowBigMemoriesBinding, while
                // activity_show_big_image just above uses ActivityShowBigImageBinding.
                case R.layout.activity_show_big_memories: {
                    return ShowBigMemoriesBinding.bind(view, bindingComponent);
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
                case R.layout.activity_song_player: {
                    return ActivitySongPlayerBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_song_player_comment: {
                    return ActivitySongPlayerCommentBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songinfo: {
                    return ActivitySongInfoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songmakeeditcover: {
                    return ActivitySongMakeEditCoverBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songplayer_main: {
                    return ActivitySongPlayerMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_songsheetmore: {
                    return ActivitySongSheetMoreBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_splash: {
                    return ActivitySplashBinding.bind(view, bindingComponent);
                }
                // activity_topic_home binds through TopicHomeBinding. The topic list item and
                // title further down use TopicListItemBinding and TopicListTitleBinding, but the
                // list head uses ItemTopicListHeadBinding.
                case R.layout.activity_topic_home: {
                    return TopicHomeBinding.bind(view, bindingComponent);
                }
                // activity_update (ActivityUpdateBinding) and dialog_update (UpdateDialogBinding,
                // below) are distinct layouts.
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
                case R.layout.activity_usersetting_change_phone: {
                    return ActivityUsersettingChangePhoneBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_web_view: {
                    return ActivityWebViewBinding.bind(view, bindingComponent);
                }
                // activity_welcome binds through WelcomeBinding, with no Activity in the class
                // name.
                case R.layout.activity_welcome: {
                    return WelcomeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_worksmore: {
                    return ActivityWorksmoreBinding.bind(view, bindingComponent);
                }
                // The resource is spelled buttombar_layout and the class BottomBarBinding; the
                // label keeps the resource spelling.
                case R.layout.buttombar_layout: {
                    return BottomBarBinding.bind(view, bindingComponent);
                }
                // carrouse_layout_item binds through CarouselItemBinding. The resource and the
                // class are spelled differently, and only the resource spelling is valid as a case
                // label.
                case R.layout.carrouse_layout_item: {
                    return CarouselItemBinding.bind(view, bindingComponent);
                }
                // The five dialog_ layouts use the XDialogBinding form: DatePickerDialogBinding,
                // GenderPickerDialogBinding, LoadingDialogBinding, ReportDialogBinding and
                // UpdateDialogBinding.
                case R.layout.dialog_date_picker: {
                    return DatePickerDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_gender_picker: {
                    return GenderPickerDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_loading: {
                    return LoadingDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_report: {
                    return ReportDialogBinding.bind(view, bindingComponent);
                }
                case R.layout.dialog_update: {
                    return UpdateDialogBinding.bind(view, bindingComponent);
                }
                // fra_communitylist_rv_item binds through CommunityListItemBinding, whereas
                // fragment_community_list and list_community_list use FragmentCommunityListBinding
                // and ListCommunityListBinding; three distinct layouts share the community list
                // words.
                case R.layout.fra_communitylist_rv_item: {
                    return CommunityListItemBinding.bind(view, bindingComponent);
                }
                // fragment_attention binds through AttentionFragmentBinding;
                // fragment_recommend_attention, further down, binds through
                // RecommendAttentionBinding.
                case R.layout.fragment_attention: {
                    return AttentionFragmentBinding.bind(view, bindingComponent);
                }
                // fragment_community_hall uses the XFragmentBinding form
                // (CommunityHallFragmentBinding), while fragment_community_list in the next case
                // uses FragmentCommunityListBinding.
                case R.layout.fragment_community_hall: {
                    return CommunityHallFragmentBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_community_list: {
                    return FragmentCommunityListBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_corver_check: {
                    return FragmentCorverCheckBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_corver_mysong: {
                    return FragmentCorverMysongBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_edit_video: {
                    return FragmentEditVideoBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_hesonglist: {
                    return FragmentHesonglistBinding.bind(view, bindingComponent);
                }
                // fragment_home and fragment_homemain are separate layouts, bound by
                // FragmentHomeBinding and FragmentHomemainBinding.
                case R.layout.fragment_home: {
                    return FragmentHomeBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_homemain: {
                    return FragmentHomemainBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_loading: {
                    return FragmentLoadingBinding.bind(view, bindingComponent);
                }
                // Each login view has two layouts: fragment_login_password_view binds through
                // FragmentLoginPasswordViewBinding, and fragment_login_password_view_new, next,
                // binds through LoginPasswordViewNewBinding. The register, userinfo and plain
                // login views below repeat this pairing, so the _new suffix selects a different
                // class rather than acting as a flag on the same one.
                case R.layout.fragment_login_password_view: {
                    return FragmentLoginPasswordViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_password_view_new: {
                    return LoginPasswordViewNewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_register_view: {
                    return FragmentLoginRegisterViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_register_view_new: {
                    return LoginRegisterViewNewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_userinfo_view: {
                    return FragmentLoginUserinfoViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_userinfo_view_new: {
                    return LoginUserinfoViewNewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_view: {
                    return FragmentLoginViewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_login_view_new: {
                    return LoginViewNewBinding.bind(view, bindingComponent);
                }
                // The lyrics share layouts mix three naming forms. five becomes
                // LyricsshareModleFiveBinding; four and seven become
                // FragmentLyricsshareModleFourBinding and FragmentLyricsshareModleSevenBinding;
                // one, two, three and six become LyricsShareOneBinding, LyricsShareTwoBinding,
                // LyricsShareThreeBinding and LyricsShareSixBinding.
                case R.layout.fragment_lyricsshare_modle_five: {
                    return LyricsshareModleFiveBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_four: {
                    return FragmentLyricsshareModleFourBinding.bind(view, bindingComponent);
                }
                // These cases are ordered alphabetically by resource name (five, four, one, seven,
                // six, three, two), not numerically; the order has no effect on which case runs.
                case R.layout.fragment_lyricsshare_modle_one: {
                    return LyricsShareOneBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_seven: {
                    return FragmentLyricsshareModleSevenBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_six: {
                    return LyricsShareSixBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_three: {
                    return LyricsShareThreeBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_lyricsshare_modle_two: {
                    return LyricsShareTwoBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_main: {
                    return FragmentMainBinding.bind(view, bindingComponent);
                }
                // fragment_main_banner binds through MainBannerFragmentBinding, unlike the other
                // fragment_main_ layouts around it, which use FragmentMainXBinding.
                case R.layout.fragment_main_banner: {
                    return MainBannerFragmentBinding.bind(view, bindingComponent);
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
                // fragment_message, fragment_message_comment_list and fragment_minemessage are
                // three distinct layouts; the last has no underscore between mine and message.
                case R.layout.fragment_message: {
                    return FragmentMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_message_comment_list: {
                    return FragmentMessageCommentListBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_minemessage: {
                    return FragmentMinemessageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_mysonglist: {
                    return FragmentMysonglistBinding.bind(view, bindingComponent);
                }
                // The fragment_nc_ layouts drop the Fragment word: NcPushLineBinding,
                // NcPushMusicBinding, NcPushPhotoBinding, NcPushSonglistBinding and
                // NcSelectBoradsBinding.
                case R.layout.fragment_nc_push_line: {
                    return NcPushLineBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_nc_push_music: {
                    return NcPushMusicBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_nc_push_photo: {
                    return NcPushPhotoBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_nc_push_songlist: {
                    return NcPushSonglistBinding.bind(view, bindingComponent);
                }
                // The resource fragment_nc_select_borads and the class NcSelectBoradsBinding share
                // one spelling, and activity_newcommunity_select_boards is a different layout.
                case R.layout.fragment_nc_select_borads: {
                    return NcSelectBoradsBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_novice_guide: {
                    return FragmentNoviceGuideBinding.bind(view, bindingComponent);
                }
                // fragment_play binds through PlayFragmentBinding, with Fragment moved to the end.
                case R.layout.fragment_play: {
                    return PlayFragmentBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_rank_page_item: {
                    return RankPageItemBinding.bind(view, bindingComponent);
                }
                // fragment_recommend_and_new (RecommendAndNewBinding) and
                // activity_recommend_and_new (ActivityRecommendAndNewBinding) are distinct
                // layouts.
                case R.layout.fragment_recommend_and_new: {
                    return RecommendAndNewBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_recommend_attention: {
                    return RecommendAttentionBinding.bind(view, bindingComponent);
                }
                // The resource name keeps the spelling searchr, and so does its class,
                // FragmentRecordSearchrItemBinding.
                case R.layout.fragment_record_searchr_item: {
                    return FragmentRecordSearchrItemBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_record_select_viewpager: {
                    return FragmentRecordSelectViewpagerBinding.bind(view, bindingComponent);
                }
                // The names cross here: fragment_search_page binds through SearchPageBinding,
                // while fragment_search_page_item in the next case binds through
                // FragmentSearchPageBinding, so the class named after the page belongs to the item
                // layout.
                case R.layout.fragment_search_page: {
                    return SearchPageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_search_page_item: {
                    return FragmentSearchPageBinding.bind(view, bindingComponent);
                }
                // fragment_song_make_search_item binds through SongMakeSearchItemBinding, dropping
                // the Fragment word.
                case R.layout.fragment_song_make_search_item: {
                    return SongMakeSearchItemBinding.bind(view, bindingComponent);
                }
                // fragment_song_make_select_page_item binds through SongMakeSelectPageBinding, and
                // fragment_song_make_select_page_list through SongMakePageListBinding; neither
                // class name keeps the full resource name.
                case R.layout.fragment_song_make_select_page_item: {
                    return SongMakeSelectPageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_song_make_select_page_list: {
                    return SongMakePageListBinding.bind(view, bindingComponent);
                }
                // fragment_systemmessage binds through SystemMessageBinding.
                case R.layout.fragment_systemmessage: {
                    return SystemMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_topic: {
                    return FragmentTopicBinding.bind(view, bindingComponent);
                }
                // fragment_userhome_page_item binds through UserHomePageItemFragmentBinding, while
                // list_user_home_page_item, further down, binds through UserHomePageItemBinding;
                // the two class names differ only by the word Fragment.
                case R.layout.fragment_userhome_page_item: {
                    return UserHomePageItemFragmentBinding.bind(view, bindingComponent);
                }
                // Of the three item_topic_list_ layouts, only the head keeps the Item prefix
                // (ItemTopicListHeadBinding); the item and title layouts bind through
                // TopicListItemBinding and TopicListTitleBinding.
                case R.layout.item_topic_list_head: {
                    return ItemTopicListHeadBinding.bind(view, bindingComponent);
                }
                case R.layout.item_topic_list_item: {
                    return TopicListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.item_topic_list_title: {
                    return TopicListTitleBinding.bind(view, bindingComponent);
                }
                // layout_empty_view binds through LayoutEmptyViewBinding, keeping its layout_
                // prefix as Layout.
                case R.layout.layout_empty_view: {
                    return LayoutEmptyViewBinding.bind(view, bindingComponent);
                }
                // layout_gallery_item drops the layout_ prefix and binds through
                // GalleryItemBinding, as do the layout_main_fragment_ list items that follow.
                case R.layout.layout_gallery_item: {
                    return GalleryItemBinding.bind(view, bindingComponent);
                }
                // The list1, list2, list and list_line item layouts each bind through their own
                // class (MainFragmentList1ItemBinding, MainFragmentList2ItemBinding,
                // MainFragmentListItemBinding, MainFragmentListLineItemBinding); the digit in the
                // resource name is the only difference between the first two.
                case R.layout.layout_main_fragment_list1_item: {
                    return MainFragmentList1ItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list2_item: {
                    return MainFragmentList2ItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list_item: {
                    return MainFragmentListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_main_fragment_list_line_item: {
                    return MainFragmentListLineItemBinding.bind(view, bindingComponent);
                }
                // layout_player_list_item binds through PlayerListItemBinding, and
                // layout_pup_up_window_player_list through PopupWindowPlayerListBinding; the label
                // must use the resource spelling pup_up.
                case R.layout.layout_player_list_item: {
                    return PlayerListItemBinding.bind(view, bindingComponent);
                }
                case R.layout.layout_pup_up_window_player_list: {
                    return PopupWindowPlayerListBinding.bind(view, bindingComponent);
                }
                // layout_swipe_list_message binds through SwipeListMessageBinding.
                case R.layout.layout_swipe_list_message: {
                    return SwipeListMessageBinding.bind(view, bindingComponent);
                }
                case R.layout.list_comment_item: {
                    return ListCommentItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_community_list: {
                    return ListCommunityListBinding.bind(view, bindingComponent);
                }
                // list_home_item and list_home_line_item are separate layouts, and the
                // layout_main_fragment_list_item and layout_main_fragment_list_line_item above are
                // separate again.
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
                // The message list layouts come in received and sent pairs, one pair for images
                // and one for text, each layout with its own binding class, so the id passed in is
                // all that decides which of the four classes is used.
                case R.layout.list_message_img_received: {
                    return ListMessageImgReceivedBinding.bind(view, bindingComponent);
                }
                case R.layout.list_message_img_sent: {
                    return ListMessageImgSentBinding.bind(view, bindingComponent);
                }
                // The resource is spelled list_message_systen while the class is
                // ListMessageSystemBinding; the label keeps the resource spelling.
                case R.layout.list_message_systen: {
                    return ListMessageSystemBinding.bind(view, bindingComponent);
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
                // The three ranking list layouts bind through ListRankingPageSongsheetItemBinding,
                // ListRankingPageUserItemBinding and ListRankingPageWorksItemBinding, one class
                // per row kind.
                case R.layout.list_ranking_page_songsheet_item: {
                    return ListRankingPageSongsheetItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_ranking_page_user_item: {
                    return ListRankingPageUserItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_ranking_page_works_item: {
                    return ListRankingPageWorksItemBinding.bind(view, bindingComponent);
                }
                // list_search_notes_item and the six list_search_page_ layouts each keep the full
                // resource name in their class, such as ListSearchPageTieziItemBinding for
                // list_search_page_tiezi_item.
                case R.layout.list_search_notes_item: {
                    return ListSearchNotesItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_bankuai_item: {
                    return ListSearchPageBankuaiItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_item: {
                    return ListSearchPageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_songlist_item: {
                    return ListSearchPageSonglistItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_tiezi_item: {
                    return ListSearchPageTieziItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_user_item: {
                    return ListSearchPageUserItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_search_page_work_item: {
                    return ListSearchPageWorkItemBinding.bind(view, bindingComponent);
                }
                // list_song_make_edit_model and list_song_make_edit_model_item are distinct
                // layouts; the record_edit_model and record_edit_model_item pair further down
                // binds through RecordEditModelBinding and RecordEditItemBinding.
                case R.layout.list_song_make_edit_model: {
                    return ListSongMakeEditModelBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_edit_model_item: {
                    return ListSongMakeEditModelItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_song_make_push_item: {
                    return ListSongMakePushItemBinding.bind(view, bindingComponent);
                }
                // list_song_make_select_songs_item binds through SongMakeSelectSongsItemBinding,
                // without the List prefix, while record_select_songs_item binds through
                // RecordSelectSongsItemBinding.
                case R.layout.list_song_make_select_songs_item: {
                    return SongMakeSelectSongsItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_user_history_player: {
                    return ListUserHistoryPlayerBinding.bind(view, bindingComponent);
                }
                // list_user_home_page_item binds through UserHomePageItemBinding, and
                // list_user_page_item, next, through ItemUserPageBinding, where the word Item
                // moves to the front.
                case R.layout.list_user_home_page_item: {
                    return UserHomePageItemBinding.bind(view, bindingComponent);
                }
                case R.layout.list_user_page_item: {
                    return ItemUserPageBinding.bind(view, bindingComponent);
                }
                // In the record_ layouts, record_edit_head binds through RecordEditHeadBinding,
                // record_edit_model through RecordEditModelBinding, record_edit_model_item through
                // RecordEditItemBinding (dropping Model) and record_push_item through
                // RecordPushItemBinding.
                case R.layout.record_edit_head: {
                    return RecordEditHeadBinding.bind(view, bindingComponent);
                }
                case R.layout.record_edit_model: {
                    return RecordEditModelBinding.bind(view, bindingComponent);
                }
                case R.layout.record_edit_model_item: {
                    return RecordEditItemBinding.bind(view, bindingComponent);
                }
                case R.layout.record_push_item: {
                    return RecordPushItemBinding.bind(view, bindingComponent);
                }
                case R.layout.record_select_songs_item: {
                    return RecordSelectSongsItemBinding.bind(view, bindingComponent);
                }
                // The widget_ layouts use the XWidgetBinding form: ChatInputWidgetBinding,
                // ChatMoreWidgetBinding and TitleBarWidgetBinding.
                case R.layout.widget_chat_input_layout: {
                    return ChatInputWidgetBinding.bind(view, bindingComponent);
                }
                case R.layout.widget_chat_more_layout: {
                    return ChatMoreWidgetBinding.bind(view, bindingComponent);
                }
                case R.layout.widget_title_bar: {
                    return TitleBarWidgetBinding.bind(view, bindingComponent);
                }
                // The resource is spelled widnow_popup_menu and binds through
                // PopupMenuWindowBinding; the label must keep the resource spelling.
                case R.layout.widnow_popup_menu: {
                    return PopupMenuWindowBinding.bind(view, bindingComponent);
                }
                // Most window_ layouts use the XWindowBinding form (AiChatWindowBinding,
                // AppGuideWindowBinding, Live2DSayLoveWindowBinding, PopupMakeSingerWindowBinding,
                // ReplyInputWindowBinding), but window_share and window_song_make_push_img_edit
                // bind through WindowShareBinding and WindowSongMakePushImgEditBinding.
                case R.layout.window_ai_chat: {
                    return AiChatWindowBinding.bind(view, bindingComponent);
                }
                case R.layout.window_app_guide: {
                    return AppGuideWindowBinding.bind(view, bindingComponent);
                }
                case R.layout.window_live2d_say_love: {
                    return Live2DSayLoveWindowBinding.bind(view, bindingComponent);
                }
                case R.layout.window_popup_make_singer: {
                    return PopupMakeSingerWindowBinding.bind(view, bindingComponent);
                }
                case R.layout.window_reply_input: {
                    return ReplyInputWindowBinding.bind(view, bindingComponent);
                }
                case R.layout.window_share: {
                    return WindowShareBinding.bind(view, bindingComponent);
                }
                // This is the last case. A layout added to this mapper needs a case here and a tag
                // case in getLayoutId; with only one of them, lookups through the other path end
                // in null or 0.
                case R.layout.window_song_make_push_img_edit: {
                    return WindowSongMakePushImgEditBinding.bind(view, bindingComponent);
                }
        }
        // Reached only when layoutId matches no case. An unknown id, or the 0 that getLayoutId
        // returns for an unmatched tag, comes back as null, so the result must be checked before
        // use.
        return null;
    }

    /**
     * Overload for a layout bound from several root views. It ignores all three arguments and
     * returns null for every layoutId, so a layout gets a binding from this mapper only through
     * the single-view form above.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {

        // Null here carries the same meaning as the no-match result of the single-view overload.
        return null;
    }

    /**
     * Turns a layout tag string into its R.layout id, or 0 when the tag is null or unknown. Tags
     * have the form "layout/<resource name>_0": "layout/activity_main_0" returns
     * R.layout.activity_main, while "layout/activity_main" without the suffix, or
     * "layout/activity_main_1", finds no equal string and returns 0. The match is exact and
     * case-sensitive because it ends in String.equals.
     */
    int getLayoutId(String tag) {
        // This guards the hashCode call below, which would throw NullPointerException on a null
        // tag.
        if (tag == null) {
            // Android never assigns 0 as a resource id, so 0 cannot be mistaken for a real layout;
            // getDataBinder has no case for it and returns null.
            return 0;
        }
        // Switching on the hash picks one candidate in a single step instead of comparing the tag
        // against every known string. Each label is a fixed int that must equal the hashCode of
        // the string tested in its case. Because different strings can share a hash, the equals
        // check inside confirms the match, and a mismatch breaks out to return 0. Java rejects
        // duplicate labels, so a new tag whose hash equals an existing label must be added as a
        // second equals test inside that case.
        switch(tag.hashCode()) {
        // When the hash matches but the text differs, break leaves the switch and the method
        // returns 0. No other label is tried, and none needs to be, since only this label can
        // equal the tag's hash.
        case -2136285098: {
                if(tag.equals("layout/activity_show_big_image_0")) {
                    return R.layout.activity_show_big_image;
                }
                break;
            }
        // The labels are not required to be in any order for dispatch to work, so a new case may
        // go anywhere in the switch as long as its label is unique within the whole switch.
        case -2128276984: {
                if(tag.equals("layout/activity_edit_text_0")) {
                    return R.layout.activity_edit_text;
                }
                break;
            }
        // These two tags differ only by the inner word line, yet they hash to different labels and
        // each return their own id; the equals check, not the hash, decides the match.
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
        // The tag string keeps the resource spelling buttombar_layout; the string and the returned
        // constant must be spelled alike for the pair to stay consistent.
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
        // Every tag shown ends in _0. A tag with a different numeric suffix has different text, so
        // it cannot pass the equals test here and ends at the final return 0.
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
        // A tag that is a prefix of another does not match it. "layout/fragment_home_0" returns
        // R.layout.fragment_home, and "layout/fragment_homemain_0" is handled by its own case,
        // since both the hash and equals use the whole string.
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
        // activity_settings_0 and activity_setting_0 have separate labels, and because equals
        // compares the full text, a tag for one can never return the other's id.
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
        // The labels cross from negative to positive here; hashCode returns a signed int, so a
        // label anywhere in the int range is valid.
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
        // The tag keeps the activity_playlistmanaer spelling so that it matches the resource name
        // of the constant returned.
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
        // The tag uses the widnow spelling of its resource; correcting the spelling in only the
        // string or only the constant would make the two disagree.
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
        // list_message_systen keeps its resource spelling in the tag, just as in the getDataBinder
        // label.
        case 2106089333: {
                if(tag.equals("layout/list_message_systen_0")) {
                    return R.layout.list_message_systen;
                }
                break;
            }
        // This is the highest label in the run above. The one-line cases that follow belong to the
        // same switch, so their labels must also differ from every label above.
        case 2136635727: {
                if(tag.equals("layout/fragment_community_list_0")) {
                    return R.layout.fragment_community_list;
                }
                break;
            }
        // From here the cases use a one-line form with the same behaviour: compare the text,
        // return the id on a match, otherwise break to the final return 0.
        case -2113893942: if(tag.equals("layout/fragment_nc_push_line_0")) return R.layout.fragment_nc_push_line; break;
        case -2057565302: if(tag.equals("layout/activity_see_pact_0")) return R.layout.activity_see_pact; break;
        case -2057306516: if(tag.equals("layout/dialog_update_0")) return R.layout.dialog_update; break;
        case -2021491846: if(tag.equals("layout/activity_newcommunity_adminmanage_0")) return R.layout.activity_newcommunity_adminmanage; break;
        case -1970028725: if(tag.equals("layout/fragment_hesonglist_0")) return R.layout.fragment_hesonglist; break;
        case -1878397218: if(tag.equals("layout/fragment_nc_push_photo_0")) return R.layout.fragment_nc_push_photo; break;
        // The fra_ prefix is part of the resource name, so the tag must read
        // "layout/fra_communitylist_rv_item_0", not a fragment_ spelling.
        case -1711210600: if(tag.equals("layout/fra_communitylist_rv_item_0")) return R.layout.fra_communitylist_rv_item; break;
        case -1671235713: if(tag.equals("layout/activity_input_apply_0")) return R.layout.activity_input_apply; break;
        case -1665119315: if(tag.equals("layout/activity_newcommunity_push_select_music_0")) return R.layout.activity_newcommunity_push_select_music; break;
        case -1571409355: if(tag.equals("layout/activity_usersetting_change_phone_0")) return R.layout.activity_usersetting_change_phone; break;
        case -1550051405: if(tag.equals("layout/fragment_homemain_0")) return R.layout.fragment_homemain; break;
        case -1530580753: if(tag.equals("layout/activity_groups_list_0")) return R.layout.activity_groups_list; break;
        case -1520872458: if(tag.equals("layout/activity_apply_must_know_0")) return R.layout.activity_apply_must_know; break;
        case -1505906914: if(tag.equals("layout/activity_record_push_songs_layout_0")) return R.layout.activity_record_push_songs_layout; break;
        case -1398886442: if(tag.equals("layout/activity_setting_0")) return R.layout.activity_setting; break;
        case -1376154243: if(tag.equals("layout/record_edit_head_0")) return R.layout.record_edit_head; break;
        case -1358001885: if(tag.equals("layout/activity_downloadmusic_0")) return R.layout.activity_downloadmusic; break;
        // The act_ prefix likewise stays in the tag, matching
        // R.layout.act_songplayer_singerlist_dialog.
        case -1357246393: if(tag.equals("layout/act_songplayer_singerlist_dialog_0")) return R.layout.act_songplayer_singerlist_dialog; break;
        case -1188215566: if(tag.equals("layout/activity_permissionaudit_0")) return R.layout.activity_permissionaudit; break;
        case -1142883038: if(tag.equals("layout/fragment_recommend_attention_0")) return R.layout.fragment_recommend_attention; break;
        case -1084209026: if(tag.equals("layout/activity_lyrics_select_make_video_0")) return R.layout.activity_lyrics_select_make_video; break;
        case -1056861843: if(tag.equals("layout/activity_opinions_0")) return R.layout.activity_opinions; break;
        case -1029439799: if(tag.equals("layout/fragment_nc_push_songlist_0")) return R.layout.fragment_nc_push_songlist; break;
        case -977130402: if(tag.equals("layout/activity_memories_details_0")) return R.layout.activity_memories_details; break;
        case -909126523: if(tag.equals("layout/activity_basecoordinator_0")) return R.layout.activity_basecoordinator; break;
        case -755288781: if(tag.equals("layout/activity_my_song_head_0")) return R.layout.activity_my_song_head; break;
        case -712679002: if(tag.equals("layout/activity_my_song_item_0")) return R.layout.activity_my_song_item; break;
        // "layout/activity_mysong_0" and "layout/activity_my_song_0", a few cases below, are
        // different tags returning different ids, which getDataBinder then maps to
        // MySongActivityBinding and ActivityMySongBinding.
        case -682216515: if(tag.equals("layout/activity_mysong_0")) return R.layout.activity_mysong; break;
        case -631947457: if(tag.equals("layout/item_topic_list_title_0")) return R.layout.item_topic_list_title; break;
        // The _new suffix is part of the resource name, so
        // "layout/fragment_login_register_view_new_0" and "layout/fragment_login_register_view_0"
        // are different tags, leading to different ids and to different binding classes in
        // getDataBinder.
        case -480736173: if(tag.equals("layout/fragment_login_register_view_new_0")) return R.layout.fragment_login_register_view_new; break;
        case -443374440: if(tag.equals("layout/activity_my_home_0")) return R.layout.activity_my_home; break;
        case -431539291: if(tag.equals("layout/fragment_attention_0")) return R.layout.fragment_attention; break;
        case -340913153: if(tag.equals("layout/fragment_nc_select_borads_0")) return R.layout.fragment_nc_select_borads; break;
        case -222183698: if(tag.equals("layout/activity_search_for_0")) return R.layout.activity_search_for; break;
        case -218151754: if(tag.equals("layout/activity_newcommunity_select_boards_0")) return R.layout.activity_newcommunity_select_boards; break;
        case -185837989: if(tag.equals("layout/activity_ksongmore_0")) return R.layout.activity_ksongmore; break;
        case -128422066: if(tag.equals("layout/activity_my_song_0")) return R.layout.activity_my_song; break;
        case -123193594: if(tag.equals("layout/activity_show_big_memories_0")) return R.layout.activity_show_big_memories; break;
        case -110349684: if(tag.equals("layout/activity_post_topic_0")) return R.layout.activity_post_topic; break;
        // A small positive label is as valid as any other; its only role is equality with the
        // tag's hashCode.
        case 2590583: if(tag.equals("layout/activity_boardsinfo_0")) return R.layout.activity_boardsinfo; break;
        case 21333727: if(tag.equals("layout/record_select_songs_item_0")) return R.layout.record_select_songs_item; break;
        case 47438747: if(tag.equals("layout/item_topic_list_head_0")) return R.layout.item_topic_list_head; break;
        case 49351107: if(tag.equals("layout/fragment_loading_0")) return R.layout.fragment_loading; break;
        case 49413704: if(tag.equals("layout/act_communitydetail_rv_item_0")) return R.layout.act_communitydetail_rv_item; break;
        case 90048526: if(tag.equals("layout/item_topic_list_item_0")) return R.layout.item_topic_list_item; break;
        case 103677725: if(tag.equals("layout/list_search_page_work_item_0")) return R.layout.list_search_page_work_item; break;
        case 129592849: if(tag.equals("layout/fragment_nc_push_music_0")) return R.layout.fragment_nc_push_music; break;
        case 143693652: if(tag.equals("layout/activity_chat_0")) return R.layout.activity_chat; break;
        case 194562131: if(tag.equals("layout/activity_makevideo_0")) return R.layout.activity_makevideo; break;
        case 246541293: if(tag.equals("layout/activity_operation_0")) return R.layout.activity_operation; break;
        case 336628823: if(tag.equals("layout/list_search_page_bankuai_item_0")) return R.layout.list_search_page_bankuai_item; break;
        case 361767406: if(tag.equals("layout/fragment_novice_guide_0")) return R.layout.fragment_novice_guide; break;
        case 410622799: if(tag.equals("layout/activity_novice_guide_0")) return R.layout.activity_novice_guide; break;
        case 420043755: if(tag.equals("layout/activity_topic_home_0")) return R.layout.activity_topic_home; break;
        case 720548398: if(tag.equals("layout/record_edit_model_0")) return R.layout.record_edit_model; break;
        case 748350381: if(tag.equals("layout/activity_newcommunity_push_select_songlist_0")) return R.layout.activity_newcommunity_push_select_songlist; break;
        case 779039278: if(tag.equals("layout/activity_record_edit_songs_layout_0")) return R.layout.activity_record_edit_songs_layout; break;
        case 878713659: if(tag.equals("layout/list_search_page_songlist_item_0")) return R.layout.list_search_page_songlist_item; break;
        case 921846945: if(tag.equals("layout/fragment_edit_video_0")) return R.layout.fragment_edit_video; break;
        case 969949288: if(tag.equals("layout/activity_welcome_0")) return R.layout.activity_welcome; break;
        case 995501792: if(tag.equals("layout/record_push_item_0")) return R.layout.record_push_item; break;
        case 1014068481: if(tag.equals("layout/activity_recorder_push_0")) return R.layout.activity_recorder_push; break;
        case 1088723766: if(tag.equals("layout/activity_recorder_sing_0")) return R.layout.activity_recorder_sing; break;
        case 1126003695: if(tag.equals("layout/activity_myksongmore_0")) return R.layout.activity_myksongmore; break;
        // "layout/fragment_login_view_new_0" returns the _new layout id, which getDataBinder binds
        // through LoginViewNewBinding rather than FragmentLoginViewBinding.
        case 1137941815: if(tag.equals("layout/fragment_login_view_new_0")) return R.layout.fragment_login_view_new; break;
        case 1266778262: if(tag.equals("layout/activity_newcommunity_push_dynamic_0")) return R.layout.activity_newcommunity_push_dynamic; break;
        case 1343465770: if(tag.equals("layout/fragment_corver_mysong_0")) return R.layout.fragment_corver_mysong; break;
        case 1363274438: if(tag.equals("layout/record_edit_model_item_0")) return R.layout.record_edit_model_item; break;
        case 1391063354: if(tag.equals("layout/fragment_mysonglist_0")) return R.layout.fragment_mysonglist; break;
        case 1475007169: if(tag.equals("layout/fragment_corver_check_0")) return R.layout.fragment_corver_check; break;
        case 1485016465: if(tag.equals("layout/activity_song_player_0")) return R.layout.activity_song_player; break;
        case 1505665486: if(tag.equals("layout/fragment_message_0")) return R.layout.fragment_message; break;
        case 1523862562: if(tag.equals("layout/activity_corver_check_0")) return R.layout.activity_corver_check; break;
        case 1558958619: if(tag.equals("layout/activity_memories_0")) return R.layout.activity_memories; break;
        case 1595850800: if(tag.equals("layout/fragment_record_select_viewpager_0")) return R.layout.fragment_record_select_viewpager; break;
        case 1598070713: if(tag.equals("layout/list_search_page_tiezi_item_0")) return R.layout.list_search_page_tiezi_item; break;
        case 1604381061: if(tag.equals("layout/activity_apply_notice_0")) return R.layout.activity_apply_notice; break;
        case 1617000432: if(tag.equals("layout/activity_record_select_0")) return R.layout.activity_record_select; break;
        case 1657296445: if(tag.equals("layout/fragment_login_userinfo_view_new_0")) return R.layout.fragment_login_userinfo_view_new; break;
        case 1826931318: if(tag.equals("layout/fragment_topic_0")) return R.layout.fragment_topic; break;
        case 2014514730: if(tag.equals("layout/fragment_community_hall_0")) return R.layout.fragment_community_hall; break;
        case 2087605595: if(tag.equals("layout/fragment_login_password_view_new_0")) return R.layout.fragment_login_password_view_new; break;
        // This is the last case. The tag keeps the searchr spelling of its resource, as does the
        // binding class chosen for it in getDataBinder.
        case 2131059869: if(tag.equals("layout/fragment_record_searchr_item_0")) return R.layout.fragment_record_searchr_item; break;
        }
        // Reached for any non-null tag whose hash matches no label, or whose hash matches but
        // whose text differs; passing this 0 to getDataBinder gives null.
        return 0;
    }

    /**
     * Maps a binding-resource id to its name by indexing InnerBrLookup.sKeys. With the single
     * entry, id 0 returns "_all" and every other id returns null.
     */
    String convertBrIdToString(int id) {
        // The check rejects negative ids and ids at or past the array length before indexing, so a
        // bad id yields null instead of an ArrayIndexOutOfBoundsException.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            // Returning null rather than throwing lets callers test for an unknown id; with the
            // one-entry table, both -1 and 1 end here.
            return null;
        }
        // With the current table, only index 0 reaches this line, and it returns "_all".
        return InnerBrLookup.sKeys[id];
    }

    /**
     * Nested static holder, so the JVM creates the array when InnerBrLookup is first initialised,
     * on the first call to convertBrIdToString, rather than when DataBinderMapper loads.
     */
    private static class InnerBrLookup {
        /**
         * The array position is the id that convertBrIdToString accepts. Inserting an entry before
         * "_all" would shift its id from 0, so new names belong after the existing ones.
         */
        static String[] sKeys = new String[]{
            "_all"};
    }
}
