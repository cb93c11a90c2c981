/*
 * Declares the HTTP calls the app makes to its main server as Retrofit service interfaces, grouped
 * by feature into nested interfaces for forums, versions, accounts, recordings, song lists, home
 * feeds, songs, comments, messages, posts, song making, interaction, AI chat, time, coins, chat
 * rooms, friend circles, icons and memories. Each abstract method ties one relative path and HTTP
 * verb to named query, form or path parameters and returns an RxJava Observable of a reply bean;
 * Retrofit's proxy supplies the implementation at runtime. Several nested interfaces also hold a
 * DefaultImpls class whose static $default helpers take an interface instance, the raw arguments,
 * a bit mask and a handler object, substitute fallback values for the arguments whose bits are
 * set, and forward to the abstract method. Calls that carry nonce, timestamp and signature expect
 * the caller to have produced all three, since nothing here computes them.
 */
package com.selmerio.yanxi.net;

import com.selmerio.yanxi.entity.net.AllBoardBean;
import com.selmerio.yanxi.entity.net.BeautifulPicVO;
import com.selmerio.yanxi.entity.net.BoardDetailBean;
import com.selmerio.yanxi.entity.net.BoardHallBean;
import com.selmerio.yanxi.entity.net.BoardType;
import com.selmerio.yanxi.entity.net.BoarderApplyCheck;
import com.selmerio.yanxi.entity.net.BoardsApplyList;
import com.selmerio.yanxi.entity.net.BoardsInfo;
import com.selmerio.yanxi.entity.net.CheckeMessage;
import com.selmerio.yanxi.entity.net.CommentList;
import com.selmerio.yanxi.entity.net.CommentListVO;
import com.selmerio.yanxi.entity.net.CommunityDetailVO;
import com.selmerio.yanxi.entity.net.CommunityListVO;
import com.selmerio.yanxi.entity.net.CorverCheckBean;
import com.selmerio.yanxi.entity.net.CorverDetailBean;
import com.selmerio.yanxi.entity.net.CorverVersionList;
import com.selmerio.yanxi.entity.net.CoverPartVO;
import com.selmerio.yanxi.entity.net.CreateSongList;
import com.selmerio.yanxi.entity.net.FavourPerson;
import com.selmerio.yanxi.entity.net.FirstLoginVO;
import com.selmerio.yanxi.entity.net.HomeBannerListVO;
import com.selmerio.yanxi.entity.net.HomeListVO;
import com.selmerio.yanxi.entity.net.HomeRanKing;
import com.selmerio.yanxi.entity.net.HomeRandoListVO;
import com.selmerio.yanxi.entity.net.HomeSearchNewBean;
import com.selmerio.yanxi.entity.net.HomeSongSheet;
import com.selmerio.yanxi.entity.net.IllustrationVO;
import com.selmerio.yanxi.entity.net.IsCanPlay;
import com.selmerio.yanxi.entity.net.KSongHallBean;
import com.selmerio.yanxi.entity.net.KSongMoreData;
import com.selmerio.yanxi.entity.net.KSongTopUser;
import com.selmerio.yanxi.entity.net.ListSongs;
import com.selmerio.yanxi.entity.net.LoginInfoVO;
import com.selmerio.yanxi.entity.net.Material;
import com.selmerio.yanxi.entity.net.MaterialFilter;
import com.selmerio.yanxi.entity.net.MsgCommentVO;
import com.selmerio.yanxi.entity.net.MsgCountVO;
import com.selmerio.yanxi.entity.net.MsgGsonVO;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.entity.net.MsgSystemVO;
import com.selmerio.yanxi.entity.net.MyKsong;
import com.selmerio.yanxi.entity.net.MyMessage;
import com.selmerio.yanxi.entity.net.NewsSongNum;
import com.selmerio.yanxi.entity.net.NormalPerson;
import com.selmerio.yanxi.entity.net.ObtainsSong;
import com.selmerio.yanxi.entity.net.OfficialSongList;
import com.selmerio.yanxi.entity.net.OneTypeBoard;
import com.selmerio.yanxi.entity.net.OnlineTimeVO;
import com.selmerio.yanxi.entity.net.OriginSong;
import com.selmerio.yanxi.entity.net.RankListVO;
import com.selmerio.yanxi.entity.net.SayEventVO;
import com.selmerio.yanxi.entity.net.ServerTime;
import com.selmerio.yanxi.entity.net.SingerList;
import com.selmerio.yanxi.entity.net.SongCreateVO;
import com.selmerio.yanxi.entity.net.SongEditVO;
import com.selmerio.yanxi.entity.net.SongList;
import com.selmerio.yanxi.entity.net.SongListDetail;
import com.selmerio.yanxi.entity.net.SongListVO;
import com.selmerio.yanxi.entity.net.SongPlayVO;
import com.selmerio.yanxi.entity.net.SongPlayerObtainVO;
import com.selmerio.yanxi.entity.net.Splayarg;
import com.selmerio.yanxi.entity.net.TagList;
import com.selmerio.yanxi.entity.net.TopBoardsList;
import com.selmerio.yanxi.entity.net.UpdateUserScoreVO;
import com.selmerio.yanxi.entity.net.UserHistoryPlayerVO;
import com.selmerio.yanxi.entity.net.UserInfoVO;
import com.selmerio.yanxi.entity.net.MyAppIconVO;
import com.selmerio.yanxi.entity.net.TopicListVO;
import com.selmerio.yanxi.entity.net.TopicMarqueeVO;
import com.selmerio.yanxi.entity.net.UserListVO;
import com.selmerio.yanxi.entity.net.UserWorkVO;
import com.selmerio.yanxi.entity.net.VersionUpdateVO;
import com.selmerio.yanxi.entity.net.VideoTemplateBean;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Map;

/**
 * 主站接口
 */
public interface ApiService {

    /**
     * Forum board calls: type and board lists, detail, followers and pinned posts, essay feeds,
     * moderation (lock, pin, mark hot, delete an essay or a comment, dismiss a board member) and
     * the apply, appoint, review and apply-list steps for board staff. The op field on lock,
     * settop, sethot and follow picks between the two opposite actions named in each call's
     * comment. getBoardDetail and getBoardsInfo both query the forum detail path with the same fid
     * and differ only in the bean the reply is parsed into. The staff-flow calls all need a
     * caller-made nonce, timestamp and signature, sent as form fields on POST and as query values
     * on GET.
     */
    interface ForumApi {

        //查看版块类型列表
        @GET("forum/type/list")
        Observable<BoardType> getBoardTypes();

        //查看全部版块
        @GET("forum/info/list")
        Observable<AllBoardBean>getAllBoards();

        //关闭/打开对某条essay的评价
        @POST("forum/essay/lock")
        @FormUrlEncoded
        Observable<MsgStateVO> lockEssay(@Field("eid")long eid,
                                         @Field("op")int op);

        //置顶/取消置顶帖子
        @POST("forum/essay/settop")
        @FormUrlEncoded
        Observable<MsgStateVO>setEssayTop(@Field("eid")long eid,
                                          @Field("op")int op,
                                          @Field("title")String title);

        //删除版块下某条评价
        @POST("forum/essay/comment/del")
        @FormUrlEncoded
        Observable<MsgStateVO>delBoardsComment(@Field("eid")long eid,
                                               @Field("cid")long cid,
                                               @Field("reason")String reason);
        //管理员标记精华文章
        @POST("forum/essay/sethot")
        @FormUrlEncoded
        Observable<MsgStateVO>setEssayHot(@Field("eid")long eid,
                                          @Field("op")int op);

        //听赏会负责人开除版委
        @POST("forum/fire")
        @FormUrlEncoded
        Observable<MsgStateVO>fireBoarder(@Field("fid")long fid,
                                          @Field("vid")long vid,
                                          @Field("reason")String reason);

        //关注取关版块
        @POST("/forum/follow")
        @FormUrlEncoded
        Observable<MsgStateVO>followBoard(@Field("fid")long fid,
                                          @Field("op")int op);

        //管理员删除版块下帖子
        @POST("forum/essay/del")
        @FormUrlEncoded
        Observable<MsgStateVO>deleteEssay(@Field("eid")long eid,
                                          @Field("reason")String reason);
        //获取版块feed
        @GET("forum/feed")
        Observable<BoardHallBean>getBoardFeed(@Query("nonce")long nonce,
                                              @Query("timestamp")long timestamp,
                                              @Query("signature")String signature);
        //获取版块essay简略json内容列表
        @GET("/forum/essay/list")
        Observable<CommunityListVO>getBoardEssays(@Query("fid")long fid,
                                                  @Query("page")int page,
                                                  @Query("is_hot")int is_hot);
        //申请听赏会
        @POST("forum/apply")
        @FormUrlEncoded
        Observable<MsgStateVO>applyBoard(@Field("fid")long fid,
                                         @Field("position")int position,
                                         @Field("fullname")String fullname,
                                         @Field("age")String age,
                                         @Field("online_info")String online_info,
                                         @Field("phone")String phone,
                                         @Field("qq_num")String qq_num,
                                         @Field("message")String message,
                                         @Field("nonce")long nonce,
                                         @Field("timestamp")long timestamp,
                                         @Field("signature")String signature);
        //听赏会负责人设立分区编辑
        @POST("forum/design")
        @FormUrlEncoded
        Observable<MsgStateVO>designBoard(@Field("fid")long fid,
                                          @Field("position")int position,
                                          @Field("message")String message,
                                          @Field("nonce")long nonce,
                                          @Field("timestamp")long timestamp,
                                          @Field("signature")String signature);
        //听赏会负责人审核申请成为版委/版编
        @GET("forum/design/check")
        Observable<BoarderApplyCheck>checkBoarderApply(@Query("fid")long fid,
                                                       @Query("position")int position,
                                                       @Query("nonce")long nonce,
                                                       @Query("timestamp")long timestamp,
                                                       @Query("signature")String signature);

        //审核版委/版编申请
        @POST("forum/pass")
        @FormUrlEncoded
        Observable<MsgStateVO>passBoardApply(@Field("msgid")int msgid,
                                             @Field("vid")long vid,
                                             @Field("op")int op,
                                             @Field("nonce")long nonce,
                                             @Field("timestamp")long timestamp,
                                             @Field("signature")String signature);

        //版委查看申请加入版委/版编列表
        @GET("forum/apply/list")
        Observable<BoardsApplyList>getBoardApplyList(@Query("msgid")int msgid,
                                                     @Query("page")int page,
                                                     @Query("perpage")int perpage,
                                                     @Query("nonce")long nonce,
                                                     @Query("timestamp")long timestamp,
                                                     @Query("signature")String signature);

        //查看版块关注者列表
        @GET("forum/follower/list")
        Observable<NormalPerson>getBoardFollowers(@Query("fid")long fid);

        //听赏会详情查看
        @GET("forum/detail")
        Observable<BoardDetailBean>getBoardDetail(@Query("fid")long fid);

        //获取版块置顶帖子列表
        @GET("forum/essay/top/list")
        Observable<TopBoardsList>getTopBoards(@Query("fid")long fid);

        //查看版块信息
        @GET("/forum/detail")
        Observable<BoardsInfo>getBoardsInfo(@Query("fid")long fid);

        //查看该分类版下全部版块
        @GET("forum/oftype/list")
        Observable<OneTypeBoard>getBoardsByType(@Query("tid")long tid);

        //默认参数实现, mask 的位表示使用默认值的参数
        final class DefaultImpls {
            /**
             * Fills in the fallback for the reason argument of delBoardsComment, then forwards.
             * Bits count argument positions after api: eid is bit 0 (value 1), cid bit 1 (value
             * 2), reason bit 2 (value 4). Only value 4 is tested, so setting the eid or cid bits
             * has no effect and those two are always sent as given.
             */
            @FormUrlEncoded
            @POST("forum/essay/comment/del")
            public static Observable delBoardsComment$default(ForumApi api, long eid, long cid, String reason,
                                                              int mask, Object handler) {
                // Any non-null handler is refused with UnsupportedOperationException before the
                // mask is read or a request is built, so callers must pass null here.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: delBoardsComment");
                }
                // mask & 4 isolates the reason bit. Mask 5 (binary 101) gives 4, so null is passed
                // and Retrofit leaves the reason field out of the form; mask 3 (binary 011) gives
                // 0, so a reason such as "spam" goes out unchanged.
                return api.delBoardsComment(eid, cid, (mask & 4) != 0 ? null : reason);
            }
        }

    }

    /**
     * Version and app-state calls. getVersionCfg and getVersionInfo read the same version-config
     * path with the same version and mobile_type query values; the first also sends device_type
     * and parses into VersionUpdateVO, the second parses into the generic MsgStateVO.
     * getSingerList reads the singer list from a separate path prefix, and getAppStatus takes no
     * parameters.
     */
    interface VersionApi {

        /**
         * 根据设备类型获取版本信息
         */
        @GET("user/getverioncfg")
        Observable<VersionUpdateVO> getVersionCfg(@Query("version") String version,
                                                  @Query("mobile_type") String mobileType,
                                                  @Query("device_type") int deviceType);

        /**
         * 获取歌手列表
         */
        @GET("mutadmin/singerlist")
        Observable<SingerList> getSingerList();

        /**
         * 版本信息(通用返回)
         */
        @GET("user/getverioncfg")
        Observable<MsgStateVO> getVersionInfo(@Query("version") String version,
                                              @Query("mobile_type") String mobileType);

        /**
         * 获取应用状态
         */
        @GET("user/appstatus")
        Observable<MsgStateVO> getAppStatus();

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Supplies the fallback mobile type for getVersionCfg. Argument bits after api are
             * version 0 (value 1), mobileType 1 (value 2) and deviceType 2 (value 4); only value 2
             * is tested, so version and deviceType always pass through as given.
             */
            @GET("user/getverioncfg")
            public static Observable getVersionCfg$default(VersionApi api, String version, String mobileType,
                                                           int deviceType, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getVersionCfg");
                }
                // With mask 2 and mobileType "ios" the query carries mobile_type=android; with
                // mask 0 it carries ios. The fallback is the fixed literal, not anything read from
                // the device.
                return api.getVersionCfg(version, (mask & 2) != 0 ? "android" : mobileType, deviceType);
            }
        }
    }

    /**
     * Account calls: login, registration, nickname and password checks, phone binding and change,
     * verification code sending and checking, password reset, and profile reads and updates.
     * csrfcode is an int on register, resetPassword, bindPhone and checkPhoneCode but a String on
     * changePhone, so its form text comes from whatever value the caller passes. getUserInfo and
     * getUserInfoByName post to the same path, one with uid and one with uname. A null Integer
     * gender in appLogin or a null uid is left out of the form rather than sent empty. checkRoll
     * and changePhone also need a caller-made nonce, timestamp and signature.
     */
    interface UserApi {
        /**
         * 获取登录信息
         */
        @FormUrlEncoded
        @POST("user/applogin")
        Observable<LoginInfoVO> appLogin(@Field("ltype") int ltype,
                                         @Field("identity") String identity,
                                         @Field("cid") String cid,
                                         @Field("dev_name") String dev_name,
                                         @Field("pwd") String pwd,
                                         @Field("dev_info") String dev_info,
                                         @Field("headimg") String headimg,
                                         @Field("gender") Integer gender
        );

        /**
         * 更新用户信息
         */
        @FormUrlEncoded
        @POST("user/updateuserinfo")
        Observable<MsgStateVO> updateUserInfo(@Field("gender") int gender,
                                              @Field("birth") String birth,
                                              @Field("headimg") String headimg,
                                              @Field("intro") String intro
        );

        /**
         * 用户注册
         */
        @FormUrlEncoded
        @POST("user/register")
        Observable<MsgStateVO> register(@Field("ltype") int ltype,
                                        @Field("headimg") String headimg,
                                        @Field("nickname") String nickname,
                                        @Field("gender") int gender,
                                        @Field("openid") String openid,
                                        @Field("pwd") String pwd,
                                        @Field("csrfcode") int csrfcode
        );

        /**
         * 校验昵称
         */
        @FormUrlEncoded
        @POST("user/testmultiple")
        Observable<MsgGsonVO> testMultiple(@Field("nickname") String nickname);

        /**
         * 校验密码
         */
        @FormUrlEncoded
        @POST("user/checkroll")
        Observable<MsgStateVO> checkRoll(@Field("pwd") String pwd,
                                         @Field("nonce") long nonce,
                                         @Field("timestamp") long timestamp,
                                         @Field("signature") String signature
        );

        /**
         * 更新手机号
         */
        @FormUrlEncoded
        @POST("user/changephone")
        Observable<MsgStateVO> changePhone(@Field("phone_num") String phone_num,
                                           @Field("csrfcode") String csrfcode,
                                           @Field("nonce") long nonce,
                                           @Field("timestamp") long timestamp,
                                           @Field("signature") String signature
        );

        /**
         * 获取用户信息
         */
        @FormUrlEncoded
        @POST("user/userinfo")
        Observable<UserInfoVO> getUserInfo(@Field("uid") Long uid);

        /**
         * 根据用户名获取用户信息
         */
        @FormUrlEncoded
        @POST("user/userinfo")
        Observable<UserInfoVO> getUserInfoByName(@Field("uname") String uname);

        /**
         * 重置密码
         */
        @FormUrlEncoded
        @POST("user/resetpasswd")
        Observable<MsgStateVO> resetPassword(@Field("phone_num") String phone_num,
                                             @Field("pwd") String pwd,
                                             @Field("csrfcode") int csrfcode
        );

        /**
         * 绑定手机
         */
        @FormUrlEncoded
        @POST("user/bindphone")
        Observable<MsgStateVO> bindPhone(@Field("phone_num") String phone_num,
                                         @Field("pwd") String pwd,
                                         @Field("csrfcode") int csrfcode
        );

        /**
         * 发送手机验证码
         */
        @FormUrlEncoded
        @POST("user/phonecode")
        Observable<MsgStateVO> sendPhoneCode(@Field("phone_num") String phone_num,
                                             @Field("ptype") int ptype
        );

        /**
         * 校验验证码是否有效
         */
        @FormUrlEncoded
        @POST("user/checkpcode")
        Observable<MsgStateVO> checkPhoneCode(@Field("phone_num") String phone_num,
                                              @Field("csrfcode") int csrfcode
        );

        /**
         * 获取私密用户列表
         */
        @POST("user/secretuser")
        Observable<UserListVO> getSecretUsers();

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for getUserInfo. uid is the only argument, so it owns bit 0 (value
             * 1) and any odd mask selects the fallback.
             */
            @FormUrlEncoded
            @POST("user/userinfo")
            public static Observable getUserInfo$default(UserApi api, Long uid, int mask, Object handler) {
                // Checked before the mask, so an odd mask does not prevent the exception when a
                // handler is also passed.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserInfo");
                }
                // With mask 1 the uid becomes null and Retrofit drops the uid field, so the form
                // carries no uid; with mask 0 and uid 42 it posts uid=42.
                return api.getUserInfo((mask & 1) != 0 ? null : uid);
            }
        }

    }

    /**
     * Recording-hall (ksong) calls: hall, own, inspection and new-song lists paged by page and
     * perpage, per-song info and top users, likes, click events, plays and saving a version.
     * saveKSong and saveKSongNoKid post to the same save path with the same fields, except that
     * the second has no kid field at all. Both saves need a caller-made nonce, timestamp and
     * signature. kSongAction takes kid as an int, while the other calls that take kid use long, so
     * it accepts only int-range values.
     */
    interface UserApi2 {

        /**
         * 录歌大厅信息（主列表）
         */
        @GET("ksong/list")
        Observable<KSongHallBean> getKSongList(@Query("sid") long sid,
                                               @Query("type") int type,
                                               @Query("page") int page,
                                               @Query("perpage") int perpage
        );

        /**
         * 获取自己的翻唱作品
         */
        @GET("ksong/mine")
        Observable<CorverVersionList> getMyKSongVersions(@Query("type") int type,
                                                         @Query("page") int page,
                                                         @Query("perpage") int perpage
        );

        /**
         * 获取审核列表
         */
        @GET("ksong/inspectlist")
        Observable<CorverCheckBean> getKSongInspectList(@Query("sid") long sid,
                                                        @Query("type") int type,
                                                        @Query("page") int page,
                                                        @Query("perpage") int perpage
        );

        /**
         * 新歌列表
         */
        @GET("ksong/new")
        Observable<KSongMoreData> getNewKSongs(@Query("page") int page,
                                               @Query("perpage") int perpage);

        /**
         * 保存版本，提审
         */
        @FormUrlEncoded
        @POST("ksong/save")
        Observable<MsgStateVO> saveKSong(@Field("sid") long sid,
                                         @Field("murl") String murl,
                                         @Field("hurl") String hurl,
                                         @Field("score") long score,
                                         @Field("intro") String intro,
                                         @Field("kid") long kid,
                                         @Field("nonce") long nonce,
                                         @Field("timestamp") long timestamp,
                                         @Field("signature") String signature
        );

        /**
         * 保存版本（不带kid）
         */
        @FormUrlEncoded
        @POST("ksong/save")
        Observable<MsgStateVO> saveKSongNoKid(@Field("sid") long sid,
                                              @Field("murl") String murl,
                                              @Field("hurl") String hurl,
                                              @Field("score") long score,
                                              @Field("intro") String intro,
                                              @Field("nonce") long nonce,
                                              @Field("timestamp") long timestamp,
                                              @Field("signature") String signature
        );

        /**
         * 赞
         */
        @FormUrlEncoded
        @POST("ksong/love")
        Observable<MsgStateVO> loveKSong(@Field("kid") long kid,
                                         @Field("op") int op
        );

        /**
         * ksong/info
         */
        @GET("ksong/info")
        Observable<CorverDetailBean> getKSongInfo(@Query("sid") long sid);

        /**
         * ksong/topuser
         */
        @GET("ksong/topuser")
        Observable<KSongTopUser> getKSongTopUsers(@Query("sid") long sid);

        /**
         * 获取用户的录歌作品
         */
        @GET("ksong/myksongs")
        Observable<MyKsong> getUserKSongs(@Query("uid") long uid,
                                          @Query("page") int page,
                                          @Query("perpage") int perpage
        );

        /**
         * 传递用户点击事件
         */
        @FormUrlEncoded
        @POST("ksong/action")
        Observable<MsgStateVO> kSongAction(@Field("kid") int kid,
                                           @Field("action") int action
        );

        /**
         * ksong/play
         */
        @FormUrlEncoded
        @POST("ksong/play")
        Observable<MsgStateVO> playKSong(@Field("kid") long kid);
    }

    /**
     * Song list and user-relation calls. Several paths serve more than one method. songlist/detail
     * is read by GET with id and written by POST with id plus either cover or name. songlist/order
     * takes type and orders, and orderSongList adds songlistid. user/songlist has a plain form and
     * a paged form with number and page. Multi-id arguments such as slids, sids, orders and uids
     * travel as one caller-built string. A null Long uid, or a null page or perpage in
     * getSongListSongs, is dropped from the query rather than sent.
     */
    interface SongListApi {
        /**
         * 获取不同类型的歌单
         */
        @GET("songlist/list")
        Observable<SongList> getSongLists(@Query("uid") Long uid,
                                          @Query("type") int type);

        /**
         * 获取歌单列表下的歌曲
         */
        @GET("songlist/detail/songs")
        Observable<ListSongs> getSongListSongs(@Query("slid") int slid,
                                               @Query("page") Integer page,
                                               @Query("perpage") Integer perpage);


        /**
         * 创建歌单
         */
        @FormUrlEncoded
        @POST("songlist/list")
        Observable<CreateSongList> createSongList(@Field("name") String name);

        /**
         * 获取用户创建歌单和收藏歌单
         */
        @GET("user/songlist")
        Observable<UserWorkVO> getUserSongLists(@Query("uid") Long uid,
                                                @Query("stype") int stype);

        /**
         * 获取用户创建歌单和收藏歌单(分页)
         */
        @GET("user/songlist")
        Observable<UserWorkVO> getUserSongListsPaged(@Query("uid") Long uid,
                                                     @Query("stype") int stype,
                                                     @Query("number") int number,
                                                     @Query("page") int page);

        /**
         * 删除自己的歌曲
         */
        @DELETE("user/delmysong/{pk}")
        Observable<MsgStateVO> deleteMySong(@Path("pk") String pk);

        /**
         * 获取用户关系信息
         */
        @GET("user/userrelation")
        Observable<UserListVO> getUserRelation(@Query("utype") int utype,
                                               @Query("uid") long uid
        );

        /**
         * 获取用户的历史记录
         */
        @GET("user/userhistroy")
        Observable<UserHistoryPlayerVO> getUserHistory(@Query("page") int page);

        /**
         * 获取指定歌单内容
         */
        @GET("songlist/detail")
        Observable<SongListDetail> getSongListDetail(@Query("id") int id);

        /**
         * 收藏指定歌单
         */
        @FormUrlEncoded
        @POST("songlist/collect")
        Observable<MsgStateVO> collectSongList(@Field("slid") int slid);

        /**
         * 播放指定歌单
         */
        @FormUrlEncoded
        @POST("songlist/play")
        Observable<MsgStateVO> playSongList(@Field("slid") int slid);

        /**
         * 收藏歌曲到指定歌单
         */
        @FormUrlEncoded
        @POST("songlist/song/collect")
        Observable<MsgStateVO> collectSongToList(@Field("slid") int slid,
                                                 @Field("sid") long sid);

        /**
         * 更新歌单封面
         */
        @FormUrlEncoded
        @POST("songlist/detail")
        Observable<CreateSongList> updateSongListCover(@Field("id") int id,
                                                       @Field("cover") String cover);

        /**
         * 修改歌单名称
         */
        @FormUrlEncoded
        @POST("songlist/detail")
        Observable<CreateSongList> updateSongListName(@Field("id") int id,
                                                      @Field("name") String name);

        /**
         * 删除歌单
         */
        @FormUrlEncoded
        @POST("songlist/del")
        Observable<MsgStateVO> deleteSongLists(@Field("type") int type,
                                               @Field("slids") String slids);

        /**
         * 关注或取关(二合一)
         */
        @FormUrlEncoded
        @POST("user/useraction")
        Observable<UserInfoVO> getUserAction(@Field("uid") long uid,
                                             @Field("status") int status,
                                             @Field("utype") int utype);

        /**
         * 调整歌单顺序
         */
        @FormUrlEncoded
        @POST("songlist/order")
        Observable<MsgStateVO> reorderSongList(@Field("type") int type,
                                               @Field("orders") String orders);

        /**
         * 删除歌单内的歌曲
         */
        @FormUrlEncoded
        @POST("songlist/song/del")
        Observable<MsgStateVO> deleteSongsFromList(@Field("slid") int slid,
                                                   @Field("sids") String sids);

        /**
         * 调整歌单内的歌曲顺序
         */
        @FormUrlEncoded
        @POST("songlist/order")
        Observable<MsgStateVO> orderSongList(@Field("type") int type,
                                             @Field("orders") String orders,
                                             @Field("songlistid") int songlistid);

        /**
         * 批量关注或取关(二合一)
         */
        @FormUrlEncoded
        @POST("user/batchfollow")
        Observable<MsgStateVO> batchFollowUsers(@Field("uids") String uids,
                                                @Field("op") int op);

        /**
         * 查询歌单收藏状态
         */
        @GET("songlist/collectstatus")
        Observable<MsgStateVO> updateUserSongListStatus(@Query("slid") int slid);

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for getUserAction: uid is bit 0, status bit 1 and utype bit 2 (value
             * 4). A set value-4 bit forces utype to 1 whatever was passed; uid and status have no
             * fallback.
             */
            @FormUrlEncoded
            @POST("user/useraction")
            public static Observable getUserAction$default(SongListApi api, long uid, int status, int utype,
                                                           int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUserAction");
                }
                // Mask 4 with utype 3 sends utype=1. Mask 3 (the uid and status bits) leaves utype
                // 3 unchanged, because 3 & 4 is 0.
                return api.getUserAction(uid, status, (mask & 4) != 0 ? 1 : utype);
            }
        }
    }

    /**
     * Home screen calls: song feeds, recommendations, you-may-like, recommended song sheets,
     * rankings, new-song counts, banners, random songs and two search forms. getNewSearch uses GET
     * with type, word, sort_type, perpage and page as query values. search posts page, q_w and
     * qtype as a form and returns the generic reply. getHomeSongs, getRecommendList,
     * getRecommendListNew and getYouMayLike all parse into HomeListVO.
     */
    interface HomeApi {

        /**
         * 首页歌曲列表
         */
        @GET("song/homesong")
        Observable<HomeListVO> getHomeSongs(@Query("page") int page);

        /**
         * 好声音推荐接口
         */
        @GET("user/recommndlast")
        Observable<HomeListVO> getRecommendList(@Query("datatype") int datatype,
                                                @Query("page") int page,
                                                @Query(value = "perpage") int perpage);

        /**
         * 首页搜索
         * type: 要搜索的信息类型
         * sort_type: 排序类型
         * word: 搜索的关键词
         */
        @GET("user/homesearchnew")
        Observable<HomeSearchNewBean> getNewSearch(@Query("type") int type,
                                                   @Query("word") String word,
                                                   @Query("sort_type") int sort_type,
                                                   @Query(value = "perpage") int perpage,
                                                   @Query("page") int page);

        /**
         * 获取排行榜信息
         */
        @GET("leaderboards/rankinfo")
        Observable<RankListVO> getRankInfo(@Query("ptype") int ptype);

        /**
         * 获取新歌数量
         */
        @GET("user/newsongcnt")
        Observable<NewsSongNum> getNewSongCount(@Query("scid") int scid);

        /**
         * 首页猜你喜欢接口
         */
        @GET("user/youmaylike")
        Observable<HomeListVO> getYouMayLike(@Query("page") int page,
                                             @Query("prepage") int prepage);

        /**
         * 推荐歌单
         */
        @GET("songlist/recommend/songlist")
        Observable<HomeSongSheet> getRecommendSongSheets(@Query("page") int page,
                                                         @Query("number") int number);


        /**
         * 获取心动值排行榜
         */
        @GET("leaderboards/feedrank")
        Observable<HomeRanKing> getFeedRank();


        /**
         * 获取推荐歌曲列表
         */
        @GET("user/recsong")
        Observable<HomeListVO> getRecommendListNew(@Query("page") int page,
                                                   @Query("perpage") int perpage);


        /**
         * 获取banner
         */
        @GET("banner/shouyepict")
        Observable<HomeBannerListVO> getHomeBanners();

        /**
         * 首页搜索(通用返回)
         */
        @FormUrlEncoded
        @POST("user/homesearch")
        Observable<MsgStateVO> search(@Field("page") int page,
                                      @Field("q_w") String q_w,
                                      @Field("qtype") int qtype);

        /**
         * 随机歌曲
         */
        @GET("song/randomsong")
        Observable<HomeRandoListVO> getRandomSongs();

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for getRecommendList: datatype is bit 0, page bit 1 and perpage bit
             * 2 (value 4). A set value-4 bit asks for 18 items per page.
             */
            @GET("user/recommndlast")
            public static Observable getRecommendList$default(HomeApi api, int datatype, int page, int perpage,
                                                              int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecommendList");
                }
                // Mask 4 with perpage 30 puts perpage=18 in the query; mask 0 keeps 30. datatype
                // and page are never replaced.
                return api.getRecommendList(datatype, page, (mask & 4) != 0 ? 18 : perpage);
            }

            /**
             * Fallback helper for getRecommendListNew. Its perpage is the second argument, so it
             * owns bit 1 (value 2); the fallback is again 18.
             */
            @GET("user/recsong")
            public static Observable getRecommendListNew$default(HomeApi api, int page, int perpage, int mask,
                                                                 Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getRecommendListNew");
                }
                // Masks 2 and 3 both select 18 because each has the value-2 bit; mask 1 only
                // touches page's bit, which has no fallback, so the caller's perpage is kept.
                return api.getRecommendListNew(page, (mask & 2) != 0 ? 18 : perpage);
            }

            /**
             * Fallback helper for getNewSearch: type is bit 0, word bit 1, sort_type bit 2,
             * perpage bit 3 (value 8) and page bit 4 (value 16). Only perpage has a fallback, 20,
             * and page keeps its place after perpage when forwarded.
             */
            @GET("user/homesearchnew")
            public static Observable getNewSearch$default(HomeApi api, int type, String word, int sort_type,
                                                          int perpage, int page, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getNewSearch");
                }
                // Mask 8 with perpage 50 sends perpage=20. Mask 16 changes nothing, because page
                // has no fallback and 16 & 8 is 0.
                return api.getNewSearch(type, word, sort_type, (mask & 8) != 0 ? 20 : perpage, page);
            }
        }

    }

    /**
     * Song playback and action calls: lyrics, playability, original audio, mp3 and play URL
     * lookups, play arguments, material filters, playback heartbeats, sharing, official lists,
     * video templates and original-song lists. favour and star post identical field names to
     * song/action, so requests from the two differ only in their values; their helpers default
     * atype to 2 and 1 respectively. getOfficialSongList and getOfficialSongs share a path, one
     * with perpage and one without, and parse into different beans. sendHeartbeat sends st, pt,
     * rt, pause and suc exactly as given.
     */
    interface SongApi {

        /**
         * 获取指定歌曲歌词
         */
        @GET("makesong/obtainslyric/{pk}")
        Observable<ObtainsSong> getSongLyric(@Path("pk") long pk);


        /**
         * 获取歌曲可播放性
         */
        @GET("song/iscanplay")
        Observable<IsCanPlay> canPlaySong(@Query("id") long id);

        /**
         * 获取原唱
         */
        @GET("song/originurl")
        Observable<OriginSong> getOriginUrl(@Query("sid") long sid,
                                            @Query("stype") int stype);

        /**
         * 获取歌曲mp3
         */
        @GET("makesong/obtainmp3")
        Observable<SongPlayerObtainVO> getSongMp3(@Query("pk") long pk);

        /**
         * 获取歌曲播放参数
         */
        @GET("song/splayarg")
        Observable<Splayarg> getSplayArg(@Query("sid") long sid);

        /**
         * 播放歌曲
         */
        @GET("song/splay205")
        Observable<SongPlayVO> getSongPlayUrl(@Query("sid") long sid);

        /**
         * 获取素材过滤
         */
        @GET("makesong/materialfilter")
        Observable<MaterialFilter> getMaterialFilter(@Query("cm_id") long cmId,
                                                     @Query("stype") int stype);

        /**
         * 上传歌曲心跳
         */
        @FormUrlEncoded
        @POST("feedback/heartbeat")
        Observable<MsgStateVO> sendHeartbeat(@Field("sid") long sid,
                                             @Field("st") long st,
                                             @Field("pt") long pt,
                                             @Field("rt") long rt,
                                             @Field("pause") int pause,
                                             @Field("suc") int suc);

        /**
         * 点赞
         */
        @FormUrlEncoded
        @POST("song/action")
        Observable<MsgStateVO> favour(@Field("sid") long sid,
                                      @Field("status") int status,
                                      @Field("atype") int atype);

        /**
         * 星标歌曲
         */
        @FormUrlEncoded
        @POST("song/action")
        Observable<MsgStateVO> star(@Field("sid") long sid,
                                    @Field("status") int status,
                                    @Field("atype") int atype);

        /**
         * 分享歌曲
         */
        @FormUrlEncoded
        @POST("user/appshare")
        Observable<MsgStateVO> shareSong(@Field("sid") int sid);

        /**
         * 官方歌单
         */
        @GET("user/officialsonglist")
        Observable<OfficialSongList> getOfficialSongList(@Query("perpage") int perpage);

        /**
         * 获取视频模版信息
         */
        @GET("user/videotemplate")
        Observable<VideoTemplateBean> getVideoTemplate();

        /**
         * 官方推荐歌单
         */
        @GET("user/officialsonglist")
        Observable<SongListVO> getOfficialSongs();

        /**
         * 获取原唱歌曲列表
         */
        @GET("song/originsons")
        Observable<HomeListVO> getOriginSongs(@Query("datatype") int datatype,
                                              @Query("page") int page,
                                              @Query("perpage") int perpage,
                                              @Query("sid") long sid,
                                              @Query("stype") int stype);

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for star: sid is bit 0, status bit 1 and atype bit 2 (value 4); the
             * fallback atype is 1.
             */
            @FormUrlEncoded
            @POST("song/action")
            public static Observable star$default(SongApi api, long sid, int status, int atype, int mask,
                                                  Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: star");
                }
                // Mask 4 with atype 9 sends atype=1; mask 0 sends 9.
                return api.star(sid, status, (mask & 4) != 0 ? 1 : atype);
            }

            /**
             * Fallback helper for favour on the same song/action path. The bit layout matches
             * star, but the fallback atype is 2, and that is the only thing separating a defaulted
             * favour request from a defaulted star request.
             */
            @FormUrlEncoded
            @POST("song/action")
            public static Observable favour$default(SongApi api, long sid, int status, int atype, int mask,
                                                    Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favour");
                }
                // Mask 6 (binary 110) contains the value-4 bit, so atype becomes 2; the status bit
                // in it changes nothing because status has no fallback.
                return api.favour(sid, status, (mask & 4) != 0 ? 2 : atype);
            }
        }

    }

    /**
     * Comment calls for generic targets, songs and essays. comment posts comment_type and optional
     * parent_cid and target_cid to comment/comment. The song and essay variants post content, an
     * optional target_cid and an imgs string to their own paths, and a null Long id is left out of
     * the form. Reads page through getComments with ctype and otype, or through getSongComments
     * and getEssayComments with page and perpage. favour here carries otype as well as atype,
     * unlike the song and post favour calls.
     */
    interface CommentApi {

        /**
         * 发布评论
         */
        @FormUrlEncoded
        @POST("comment/comment")
        Observable<MsgStateVO> comment(@Field("comment") String comment,
                                       @Field("sid") long sid,
                                       @Field("comment_type") int comment_type,
                                       @Field("parent_cid") Long parent_cid,
                                       @Field("target_cid") Long target_cid
        );

        /**
         * 发布歌曲评论
         */
        @FormUrlEncoded
        @POST("comment/songcomment")
        Observable<MsgStateVO> postSongComment(@Field("sid") long sid,
                                               @Field("content") String content,
                                               @Field("target_cid") Long target_cid,
                                               @Field("imgs") String imgs
        );

        /**
         * 获取评论
         */
        @GET("comment/getcomment")
        Observable<CommentListVO> getComments(@Query("page") int page,
                                              @Query("sid") long sid,
                                              @Query("ctype") int ctype,
                                              @Query("otype") int otype
        );

        /**
         * comment/action
         */
        @FormUrlEncoded
        @POST("comment/action")
        Observable<MsgStateVO> favour(@Field("cid") long cid,
                                      @Field("status") int status,
                                      @Field("otype") int otype,
                                      @Field("atype") int atype
        );

        /**
         * 获取句段评论
         */
        @GET("comment/essaycomment")
        Observable<CommentList> getEssayComments(@Query("eid") long eid,
                                                 @Query("page") int page,
                                                 @Query("perpage") int perpage
        );

        /**
         * 获取歌曲评论
         */
        @GET("comment/songcomment")
        Observable<CommentList> getSongComments(@Query("sid") long sid,
                                                @Query("page") int page,
                                                @Query("perpage") int perpage
        );


        /**
         * 发布句段评论
         */
        @FormUrlEncoded
        @POST("comment/essaycomment")
        Observable<MsgStateVO> postEssayComment(@Field("eid") long eid,
                                                @Field("content") String content,
                                                @Field("target_cid") Long target_cid,
                                                @Field("imgs") String imgs
        );

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for comment: comment is bit 0, sid bit 1, comment_type bit 2 (value
             * 4), parent_cid bit 3 (value 8) and target_cid bit 4 (value 16). Each set bit
             * replaces only its own argument, so the fallbacks can be combined freely.
             */
            @FormUrlEncoded
            @POST("comment/comment")
            public static Observable comment$default(CommentApi api, String comment, long sid, int comment_type,
                                                     Long parent_cid, Long target_cid, int mask, Object handler) {
                // Tested first, so even a mask of 0 throws when a handler is passed.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: comment");
                }
                // Mask 28 (4+8+16) with comment_type 2, parent_cid 7 and target_cid 9 sends
                // comment_type=0 and neither id field. Mask 8 keeps comment_type 2 and target_cid
                // 9 but drops parent_cid.
                return api.comment(comment, sid, (mask & 4) != 0 ? 0 : comment_type,
                        (mask & 8) != 0 ? null : parent_cid,
                        (mask & 0x10) != 0 ? null : target_cid);
            }

            /**
             * Fallback helper for comment favour: cid is bit 0, status bit 1, otype bit 2 and
             * atype bit 3 (value 8). A set value-8 bit makes atype 1.
             */
            @FormUrlEncoded
            @POST("comment/action")
            public static Observable favour$default(CommentApi api, long cid, int status, int otype, int atype,
                                                    int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favour");
                }
                // Mask 4 sets only otype's bit, which has no fallback, so otype and atype both
                // pass through. Mask 12 includes 8 and sets atype to 1.
                return api.favour(cid, status, otype, (mask & 8) != 0 ? 1 : atype);
            }
        }

    }

    /**
     * Message centre calls: my messages, badge clearing, new-message counts, like details,
     * official notices, essay and comment messages, deletion and validity checks. Reads mix POST
     * forms (mymsg, servermsg, toessaymsg, commentmsg) with GET queries (zanmsgdetail, newmsgcnt,
     * msgisvalid), so a page number travels in the form body for some calls and in the URL for
     * others. deleteEssayMessage is a GET with the id in the path and parses into MsgSystemVO;
     * clearMessageBadge parses into MyMessage.
     */
    interface MessageApi {

        /**
         * 获取我的消息
         */
        @FormUrlEncoded
        @POST("message/mymsg")
        Observable<MyMessage> getMyMessages(@Field("page") int page,
                                            @Field("perpage") int perpage
        );

        /**
         * 清除消息红标
         */
        @POST("message/clearbadge")
        Observable<MyMessage> clearMessageBadge();

        /**
         * 获取新消息计数
         */
        @GET("message/newmsgcnt")
        Observable<MsgCountVO> getNewMessageCount();

        /**
         * 获取点赞详情
         */
        @GET("message/zanmsgdetail")
        Observable<FavourPerson> getFavourMessages(@Query("page") int page,
                                                   @Query("perpage") int perpage,
                                                   @Query("master_id") int master_id,
                                                   @Query("type") int type
        );

        /**
         * 获取官方通知
         */
        @FormUrlEncoded
        @POST("message/servermsg")
        Observable<MsgSystemVO> getServerMessages(@Field("page") int page);

        /**
         * message/toessaymsg
         */
        @FormUrlEncoded
        @POST("message/toessaymsg")
        Observable<CommunityListVO> getToEssayMessages(@Field("page") int page);

        /**
         * 获取评论消息
         */
        @FormUrlEncoded
        @POST("message/commentmsg")
        Observable<MsgCommentVO> getCommentMessages(@Field("page") int page, @Field("ctype") int ctype);

        /**
         * 删除句段消息
         */
        @GET("message/delesmsg/{pk}")
        Observable<MsgSystemVO> deleteEssayMessage(@Path("pk") int pk);

        /**
         * 查询消息是否有效
         */
        @GET("message/msgisvalid")
        Observable<CheckeMessage> checkMessageValid(@Query("msgid") int msgid, @Query("type") int type);
    }

    /**
     * Community essay (句段) calls: liking, publishing, detail, random, own, followed and liked
     * lists, and share counting. The three essay overloads post to the same path. Each longer
     * overload keeps the earlier fields in order and adds songlist_id, link and etype, then
     * forum_id. etype and forum_id are primitives and are therefore always sent, while null Long
     * ids and strings drop out of the form. getMyCommunity needs a caller-made nonce, timestamp
     * and signature as query values.
     */
    interface PostApi {
        /**
         * 句段点赞
         */
        @FormUrlEncoded
        @POST("community/action")
        Observable<MsgStateVO> favour(@Field("cid") long cid,
                                      @Field("status") int status,
                                      @Field("atype") int atype);

        /**
         * 句段发布
         */
        @FormUrlEncoded
        @POST("community/essay")
        Observable<MsgStateVO> essay(
                @Field("txt") String txt,
                @Field("imgs") String imgs,
                @Field("song_id") String song_id,
                @Field("origin_essay_id") Long origin_essay_id,
                @Field("forward_essay_id") Long forward_essay_id
        );

        /**
         * 句段发布(带歌单和链接)
         */
        @FormUrlEncoded
        @POST("community/essay")
        Observable<MsgStateVO> essay(@Field("txt") String txt,
                                     @Field("imgs") String imgs,
                                     @Field("song_id") String song_id,
                                     @Field("origin_essay_id") Long origin_essay_id,
                                     @Field("forward_essay_id") Long forward_essay_id,
                                     @Field("songlist_id") Long songlist_id,
                                     @Field("link") String link,
                                     @Field("etype") int etype
        );

        /**
         * 句段发布到版块
         */
        @FormUrlEncoded
        @POST("community/essay")
        Observable<MsgStateVO> essay(@Field("txt") String txt,
                                     @Field("imgs") String imgs,
                                     @Field("song_id") String song_id,
                                     @Field("origin_essay_id") Long origin_essay_id,
                                     @Field("forward_essay_id") Long forward_essay_id,
                                     @Field("songlist_id") Long songlist_id,
                                     @Field("link") String link,
                                     @Field("etype") int etype,
                                     @Field("forum_id") long forum_id
        );

        /**
         * 获取句段详细
         */
        @GET("community/detail")
        Observable<CommunityDetailVO> getCommunityDetail(@Query("cid") long cid);

        /**
         * 获取随机句段
         */
        @GET("community/foundrandom")
        Observable<CommunityListVO> getRandomCommunity(@Query("page") int page);

        /**
         * 获取我的句段
         */
        @GET("community/mine")
        Observable<CommunityListVO> getMyCommunity(@Query("uid") long uid,
                                                   @Query("page") int page,
                                                   @Query("perpage") int perpage,
                                                   @Query("nonce") long nonce,
                                                   @Query("timestamp") long timestamp,
                                                   @Query("signature") String signature);

        /**
         * 获取关注的句段
         */
        @FormUrlEncoded
        @POST("community/follow")
        Observable<CommunityListVO> getFollowCommunity(@Field("page") int page);

        /**
         * 获取赞过的句段
         */
        @FormUrlEncoded
        @POST("user/lovecommunity")
        Observable<CommunityListVO> getLoveCommunity(@Field("page") int page);

        /**
         * 句段分享数+1
         */
        @FormUrlEncoded
        @POST("community/addshare")
        Observable<MsgStateVO> addCommunityShare(@Field("eid") int eid);

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for the five-argument essay: txt is bit 0, imgs bit 1, song_id bit 2
             * (value 4), origin_essay_id bit 3 (value 8) and forward_essay_id bit 4 (value 16).
             * txt and imgs have no fallback; each of the other three falls back to null.
             */
            @FormUrlEncoded
            @POST("community/essay")
            public static Observable essay$default(PostApi api, String txt, String imgs, String song_id,
                                                   Long origin_essay_id, Long forward_essay_id, int mask,
                                                   Object handler) {
                // When this throws, no fallback has been applied yet and nothing is posted.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: essay");
                }
                // Mask 20 (4+16) publishes txt and imgs, drops song_id and forward_essay_id, and
                // keeps origin_essay_id as passed.
                return api.essay(txt, imgs, (mask & 4) != 0 ? null : song_id,
                        (mask & 8) != 0 ? null : origin_essay_id,
                        (mask & 0x10) != 0 ? null : forward_essay_id);
            }

            /**
             * Fallback helper for the eight-argument essay. Bits 2 to 6 (values 4 to 64) set
             * song_id, origin_essay_id, forward_essay_id, songlist_id and link to null in that
             * order; etype at bit 7 has no fallback.
             */
            @FormUrlEncoded
            @POST("community/essay")
            public static Observable essay$default(PostApi api, String txt, String imgs, String song_id,
                                                   Long origin_essay_id, Long forward_essay_id, Long songlist_id,
                                                   String link, int etype, int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: essay");
                }
                // Mask 0x60 (32+64) removes songlist_id and link but keeps song_id and both essay
                // ids; etype is forwarded untouched whatever the mask.
                return api.essay(txt, imgs, (mask & 4) != 0 ? null : song_id,
                        (mask & 8) != 0 ? null : origin_essay_id,
                        (mask & 0x10) != 0 ? null : forward_essay_id,
                        (mask & 0x20) != 0 ? null : songlist_id,
                        (mask & 0x40) != 0 ? null : link, etype);
            }

            /**
             * Fallback helper for the board-posting essay. Its layout matches the eight-argument
             * helper, with forum_id at bit 8 and no fallback for it, so a forum id is always
             * posted.
             */
            @FormUrlEncoded
            @POST("community/essay")
            public static Observable essay$default(PostApi api, String txt, String imgs, String song_id,
                                                   Long origin_essay_id, Long forward_essay_id, Long songlist_id,
                                                   String link, int etype, long forum_id, int mask,
                                                   Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: essay");
                }
                // Mask 0x7C (4+8+16+32+64) sets every optional field to null, leaving txt, imgs,
                // etype and forum_id as the whole form.
                return api.essay(txt, imgs, (mask & 4) != 0 ? null : song_id,
                        (mask & 8) != 0 ? null : origin_essay_id,
                        (mask & 0x10) != 0 ? null : forward_essay_id,
                        (mask & 0x20) != 0 ? null : songlist_id,
                        (mask & 0x40) != 0 ? null : link, etype, forum_id);
            }

            /**
             * Fallback helper for essay favour: cid is bit 0, status bit 1 and atype bit 2 (value
             * 4); the fallback atype is 1.
             */
            @FormUrlEncoded
            @POST("community/action")
            public static Observable favour$default(PostApi api, long cid, int status, int atype, int mask,
                                                    Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favour");
                }
                // Mask 4 with atype 0 sends atype=1; mask 0 sends 0.
                return api.favour(cid, status, (mask & 4) != 0 ? 1 : atype);
            }
        }

    }

    /**
     * Song-making calls: creating a song from a material, pre-listening through push and obtain
     * pairs for cover parts and filter parts, material tags and search, and lyric-edit or update
     * data for an existing song. In each prelisten pair the push sends the part description and
     * the obtain sends only a pid plus the token, so the caller has to keep the pid between the
     * two calls. Every prelisten call sends an access_token form field. In createSong, sPk and
     * bpmId are nullable and dropped when null, while cmPk, singerId and forumId are always sent.
     */
    interface MakeSongApi {

        /**
         * 创建歌曲
         * cm_pk:材料id
         */
        @FormUrlEncoded
        @POST("makesong/createsong")
        Observable<SongCreateVO> createSong(@Field("cover_name") String coverName,
                                            @Field("lyric_temp") String lyricTemp,
                                            @Field("songpv") String songpv,
                                            @Field("cover_cover") String coverCover,
                                            @Field("cover_intro") String coverIntro,
                                            @Field("cm_pk") long cmPk,
                                            @Field("s_pk") Long sPk,
                                            @Field("singer_id") int singerId,
                                            @Field("bpm_id") Integer bpmId,
                                            @Field("forum_id") long forumId
        );

        /**
         * 推送部分信息到服务器用以预听试听
         */
        @FormUrlEncoded
        @POST("prelisten/pushcoverpart/")
        Observable<CoverPartVO> pushCoverPart(@Field("cover_mtp_name") String coverMtpName,
                                              @Field("cover_wav_name") String coverWavName,
                                              @Field("section_dict_list") String sectionDictList,
                                              @Field("lyric_list") String lyricList,
                                              @Field("specified_section") int specified_section,
                                              @Field("singer_id") int singerId,
                                              @Field("access_token") String accessToken
        );

        /**
         * 获取对应试听部分片段
         */
        @FormUrlEncoded
        @POST("prelisten/obtaincoverpart/")
        Observable<CoverPartVO> obtainCoverPart(@Field("pid") int pid,
                                                @Field("access_token") String accessToken
        );

        /**
         * 提交滤波器请求
         */
        @FormUrlEncoded
        @POST("prelisten/pushfilterpart/")
        Observable<CoverPartVO> pushfilterpart(@Field("cover_mtp_name") String coverMtpName,
                                               @Field("cover_wav_name") String coverWavName,
                                               @Field("bpm_index") final int bpmIndex,
                                               @Field("section_dict_list") final String sectionDictList,

                                               @Field("lyric_list") String lyricList,
                                               @Field("specified_section") int specified_section,
                                               @Field("singer_id") int singerId,
                                               @Field("access_token") String accessToken
        );

        /**
         * 获取滤波器结果
         */
        @FormUrlEncoded
        @POST("prelisten/obtainfilterpart/")
        Observable<CoverPartVO> obtainfilterpart(@Field("pid") int pid,
                                                 @Field("access_token") String accessToken
        );

        /**
         * 获取标签
         */
        @GET("makesong/materialtag")
        Observable<TagList> getMaterialTags(@Query("flag") int flag);

        /**
         * 获取标签(通用返回)
         */
        @GET("makesong/materialtag")
        Observable<MsgStateVO> getRecordTags();

        /**
         * 素材查询
         */
        @GET("makesong/mvselect")
        Observable<Material> mvSelect(@Query("page") int page,
                                      @Query("stype") int stype,
                                      @Query("q_w") String q_w
        );

        /**
         * 获取歌词编辑信息
         */
        @GET("makesong/inputlyric/{pk}")
        Observable<SongEditVO> getInputLyric(@Path("pk") long pk);

        /**
         * 获取更新歌曲信息
         */
        @GET("makesong/updatesong/{pk}")
        Observable<SongEditVO> getUpdateSong(@Path("pk") long pk);

        /**
         * 默认参数实现, mask 的位表示使用默认值的参数
         */
        final class DefaultImpls {
            /**
             * Fallback helper for mvSelect: page is bit 0, stype bit 1 and q_w bit 2 (value 4). A
             * set value-4 bit replaces the search word with an empty string, which is still sent
             * as an empty q_w value rather than omitted, since only null is dropped.
             */
            @GET("makesong/mvselect")
            public static Observable mvSelect$default(MakeSongApi api, int page, int stype, String q_w, int mask,
                                                      Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: mvSelect");
                }
                // Mask 4 with q_w "rock" sends an empty q_w; mask 3 sends rock.
                return api.mvSelect(page, stype, (mask & 4) != 0 ? "" : q_w);
            }

            /**
             * Fallback helper for pushCoverPart: coverMtpName is bit 0, coverWavName 1,
             * sectionDictList 2, lyricList 3, specified_section 4, singerId 5 (value 32) and
             * accessToken 6 (value 64). Only the last two have fallbacks: singer 1 and a fixed
             * token literal.
             */
            @FormUrlEncoded
            @POST("prelisten/pushcoverpart/")
            public static Observable pushCoverPart$default(MakeSongApi api, String coverMtpName, String coverWavName,
                                                           String sectionDictList, String lyricList,
                                                           int specified_section, int singerId, String accessToken,
                                                           int mask, Object handler) {
                // A rejected handler means the caller's arguments never reach a request.
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pushCoverPart");
                }
                // Mask 96 (32+64) sends singer_id=1 and the literal token; mask 32 sends
                // singer_id=1 with the caller's token.
                return api.pushCoverPart(coverMtpName, coverWavName, sectionDictList, lyricList, specified_section,
                        (mask & 0x20) != 0 ? 1 : singerId, (mask & 0x40) != 0 ? "YOUR_ACCESS_TOKEN" : accessToken);
            }

            /**
             * Fallback helper for obtainCoverPart: pid is bit 0 and accessToken bit 1 (value 2).
             */
            @FormUrlEncoded
            @POST("prelisten/obtaincoverpart/")
            public static Observable obtainCoverPart$default(MakeSongApi api, int pid, String accessToken, int mask,
                                                             Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: obtainCoverPart");
                }
                // Masks 2 and 3 send the literal token instead of the caller's; mask 1 keeps the
                // caller's token, as pid has no fallback.
                return api.obtainCoverPart(pid, (mask & 2) != 0 ? "YOUR_ACCESS_TOKEN" : accessToken);
            }

            /**
             * Fallback helper for pushfilterpart. Its eight arguments put accessToken last, at bit
             * 7 (value 128); unlike pushCoverPart, singerId at bit 6 gets no fallback here.
             */
            @FormUrlEncoded
            @POST("prelisten/pushfilterpart/")
            public static Observable pushfilterpart$default(MakeSongApi api, String coverMtpName, String coverWavName,
                                                            int bpmIndex, String sectionDictList, String lyricList,
                                                            int specified_section, int singerId, String accessToken,
                                                            int mask, Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pushfilterpart");
                }
                // Mask 0x80 swaps in the literal token; mask 0x40 changes nothing, because
                // singerId's bit is never tested.
                return api.pushfilterpart(coverMtpName, coverWavName, bpmIndex, sectionDictList, lyricList,
                        specified_section, singerId, (mask & 0x80) != 0 ? "YOUR_ACCESS_TOKEN" : accessToken);
            }

            /**
             * Fallback helper for obtainfilterpart, laid out like obtainCoverPart: pid is bit 0
             * and accessToken bit 1 (value 2).
             */
            @FormUrlEncoded
            @POST("prelisten/obtainfilterpart/")
            public static Observable obtainfilterpart$default(MakeSongApi api, int pid, String accessToken, int mask,
                                                              Object handler) {
                if (handler != null) {
                    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: obtainfilterpart");
                }
                // With mask 2 the token field carries the literal; with mask 0 the caller's token
                // goes out.
                return api.obtainfilterpart(pid, (mask & 2) != 0 ? "YOUR_ACCESS_TOKEN" : accessToken);
            }
        }

    }

    /**
     * Interaction and score calls: confession and farewell events, online time, picture viewing,
     * score updates, first login and illustration content. sayLove and sayGoodbye post the same
     * five fields (curstate, curvalue, deltavalue, interactive_count, content) to different paths,
     * and both parse into SayEventVO. updateOnlineTime, updateUserScore and firstLogin use PUT;
     * the first two send form bodies and firstLogin sends none.
     */
    interface InteractionApi {

        /**
         * 表白事件
         */
        @FormUrlEncoded
        @POST("user/saylove")
        Observable<SayEventVO> sayLove(@Field("curstate") int curstate,
                                       @Field("curvalue") int curvalue,
                                       @Field("deltavalue") int deltavalue,
                                       @Field("interactive_count") int interactiveCount,
                                       @Field("content") String content);

        /**
         * 告别事件
         */
        @FormUrlEncoded
        @POST("user/saygoodbye")
        Observable<SayEventVO> sayGoodbye(@Field("curstate") int curstate,
                                          @Field("curvalue") int curvalue,
                                          @Field("deltavalue") int deltavalue,
                                          @Field("interactive_count") int interactiveCount,
                                          @Field("content") String content);

        /**
         * 上报在线时长
         */
        @FormUrlEncoded
        @PUT("user/onlinetime")
        Observable<OnlineTimeVO> updateOnlineTime(@Field("onlinetime") int onlinetime);

        /**
         * 查看图片
         */
        @GET("user/lookbeautifulpic")
        Observable<BeautifulPicVO> lookBeautifulPic(@Query("puid") String puid);

        /**
         * 更新用户分值
         */
        @FormUrlEncoded
        @PUT("user/updateuserscore")
        Observable<UpdateUserScoreVO> updateUserScore(@Field("curstate") int curstate,
                                                      @Field("deltavalue") int deltavalue,
                                                      @Field("curvalue") int curvalue,
                                                      @Field("interactive_count") int interactiveCount);

        /**
         * 首次登录
         */
        @PUT("user/firstlogin")
        Observable<FirstLoginVO> firstLogin();

        /**
         * 获取插画内容
         */
        @GET("user/illustration")
        Observable<IllustrationVO> getIllustration();
    }

    /**
     * AI chat calls. aiChat posts type, user_name, character_id and content. aiTeach adds
     * count_answer and two field maps whose entries are appended to the same form body after the
     * named fields. Retrofit throws for a null map or a null key or value, so callers must pass
     * maps, empty ones if there is nothing extra to send. A map key that repeats a named field
     * produces a second entry rather than replacing the first.
     */
    interface AiChatApi {

        /**
         * AI对话
         */
        @FormUrlEncoded
        @POST("aichat/")
        Observable<MsgStateVO> aiChat(@Field("type") int type,
                                      @Field("user_name") String userName,
                                      @Field("character_id") int characterId,
                                      @Field("content") String content);

        /**
         * AI调教
         */
        @FormUrlEncoded
        @POST("aiteach/")
        Observable<MsgStateVO> aiTeach(@Field("type") int type,
                                       @Field("user_name") String userName,
                                       @Field("character_id") int characterId,
                                       @Field("content") String content,
                                       @Field("count_answer") int countAnswer,
                                       @FieldMap Map<String, String> textFields,
                                       @FieldMap Map<String, Integer> numberFields);
    }

    /**
     * Reads the server's clock into ServerTime; no parameters are sent.
     */
    interface TimeApi {

        /**
         * 获取服务器时间
         */
        @GET("user/servertime")
        Observable<ServerTime> getServerTime();
    }

    /**
     * Coin calls. giveCoin sends a coin count for a song with a nonce, timestamp and signature;
     * unlike the other signed calls its nonce is a String, so it goes out exactly as the caller
     * formats it. getCoin posts with no fields and returns the generic reply.
     */
    interface CoinApi {

        /**
         * 给歌曲投币
         */
        @FormUrlEncoded
        @POST("song/givecoin")
        Observable<MsgStateVO> giveCoin(@Field("sid") long sid,
                                        @Field("coin_cnt") int coinCnt,
                                        @Field("nonce") String nonce,
                                        @Field("timestamp") long timestamp,
                                        @Field("signature") String signature);

        /**
         * 获取金币
         */
        @POST("user/getcoin")
        Observable<MsgStateVO> getCoin();
    }

    /**
     * Topic chat room, feedback and complaint endpoints.
     */
    interface ChatRoomApi {

        /**
         * Looks up one chat room by its string room id, sent as the roomid query value.
         */
        @GET("chatroom/info")
        Observable<MsgStateVO> getChatRoom(@Query("roomid") String roomId);

        /**
         * Creates a room. maxusers is primitive and always sent, while a null name, description or
         * image string is dropped from the form.
         */
        @FormUrlEncoded
        @POST("chatroom/create")
        Observable<MsgStateVO> createChatRoom(@Field("name") String name,
                                              @Field("description") String description,
                                              @Field("maxusers") int maxUsers,
                                              @Field("chatroomimg") String chatroomimg);

        /**
         * Pages through topic rooms, parsed into TopicListVO.
         */
        @GET("chatroom/list")
        Observable<TopicListVO> getTopicList(@Query("page") int page);

        /**
         * Asks for a random room; no parameters are sent.
         */
        @GET("chatroom/random")
        Observable<MsgStateVO> getRandomRoom();

        /**
         * Fetches the marquee content as TopicMarqueeVO.
         */
        @GET("chatroom/marquee")
        Observable<TopicMarqueeVO> getMarquee();

        /**
         * The search key goes out as the q_w query value, the same name HomeApi.search and
         * MakeSongApi.mvSelect use for their search words.
         */
        @GET("chatroom/search")
        Observable<MsgStateVO> searchTopics(@Query("q_w") String key);

        /**
         * Sends several users packed by the caller into one users query string.
         */
        @GET("chatroom/usersinfo")
        Observable<MsgStateVO> getUsersInfo(@Query("users") String users);

        /**
         * Posts the two user strings as the user and myuser form fields.
         */
        @FormUrlEncoded
        @POST("chatroom/addfriend")
        Observable<MsgStateVO> addFriendRequest(@Field("user") String user,
                                                @Field("myuser") String myUser);

        /**
         * Posts the same user and myuser pair as addFriendRequest, to the conversation-delete
         * path.
         */
        @FormUrlEncoded
        @POST("chatroom/delconversation")
        Observable<MsgStateVO> deleteConversation(@Field("user") String user,
                                                  @Field("myuser") String myUser);

        /**
         * Posts feedback text with device and version details. The images map is expanded into
         * form fields next to the named ones, so each image is sent under whatever field name its
         * key holds, and a null map, key or value makes Retrofit throw.
         */
        @FormUrlEncoded
        @POST("feedback/feedback")
        Observable<MsgStateVO> feedback(@Field("question") String question,
                                        @Field("content") String content,
                                        @FieldMap Map<String, String> images,
                                        @Field("platform") String platform,
                                        @Field("device") String device,
                                        @Field("system") String system,
                                        @Field("resolution") String resolution,
                                        @Field("network") String network,
                                        @Field("app_version") String appVersion,
                                        @Field("server_version") String serverVersion);

        /**
         * Files a complaint with an int type and a String cid; the images map follows the same
         * FieldMap rules as feedback.
         */
        @FormUrlEncoded
        @POST("feedback/complaint")
        Observable<MsgStateVO> complaint(@Field("type") int type,
                                         @Field("cid") String cid,
                                         @Field("reason") String reason,
                                         @Field("content") String content,
                                         @FieldMap Map<String, String> images);
    }

    /**
     * Friend circle (朋友圈) endpoints.
     */
    interface CircleApi {

        /**
         * Pages through the friend-circle list.
         */
        @GET("friendscircle/list")
        Observable<MsgStateVO> getCircleList(@Query("page") int page);

        /**
         * Pages through one user's circle, chosen by the user query string.
         */
        @GET("friendscircle/user")
        Observable<MsgStateVO> getFriendCircle(@Query("user") String user,
                                               @Query("page") int page);

        /**
         * Queries the state for one auid; the reply is the generic MsgStateVO.
         */
        @GET("friendscircle/state")
        Observable<MsgStateVO> getMsgState(@Query("auid") String auid);

        /**
         * Posts content with a related URL, an images string and a type; type is primitive and
         * always sent.
         */
        @FormUrlEncoded
        @POST("friendscircle/post")
        Observable<MsgStateVO> postContent(@Field("content") String content,
                                           @Field("relate_url") String relateUrl,
                                           @Field("type") int type,
                                           @Field("images") String images);

        /**
         * Posts a comment on the entry named by auid.
         */
        @FormUrlEncoded
        @POST("friendscircle/comment")
        Observable<MsgStateVO> postComment(@Field("auid") String auid,
                                           @Field("content") String content);
    }

    /**
     * My songs and app icon endpoints.
     */
    interface AppIconApi {

        /**
         * Pages through the user's own songs.
         */
        @GET("user/getmysong")
        Observable<MsgStateVO> getMySongs(@Query("page") int page);

        /**
         * Deletes by an int id on the same path SongListApi.deleteMySong uses with a String id;
         * both fill the {pk} segment of the URL.
         */
        @DELETE("user/delmysong/{pk}")
        Observable<MsgStateVO> deleteSong(@Path("pk") int pk);

        /**
         * Reads the user's app icons as MyAppIconVO.
         */
        @GET("user/appicons")
        Observable<MyAppIconVO> getMyAppIcons();
    }

    /**
     * Memories (回忆) endpoints.
     */
    interface MemoriesApi {

        /**
         * Lists memories; no parameters are sent.
         */
        @GET("user/memories")
        Observable<MsgStateVO> getMemoryList();

        /**
         * Reads one memory by its piid string.
         */
        @GET("user/memorydetail")
        Observable<MsgStateVO> getMemoryDetail(@Query("piid") String piId);
    }

    /**
     * User info in the generic reply.
     */
    interface UserInfoApi {

        /**
         * Posts to the same path and uname field as UserApi.getUserInfoByName, but parses the
         * reply as MsgStateVO instead of UserInfoVO.
         */
        @FormUrlEncoded
        @POST("user/userinfo")
        Observable<MsgStateVO> getUserInfo(@Field("uname") String uname);

        /**
         * Posts only headimg and intro to the profile-update path that UserApi.updateUserInfo also
         * uses with gender and birth; here the reply is parsed as UserInfoVO.
         */
        @FormUrlEncoded
        @POST("user/updateuserinfo")
        Observable<UserInfoVO> updateUserInfo(@Field("headimg") String headimg,
                                              @Field("intro") String intro);
    }
}
