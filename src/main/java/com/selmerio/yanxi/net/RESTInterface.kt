/*
 * Declares the app's HTTP API as Retrofit service interfaces, grouped by feature into nested
 * interfaces, with every method returning an RxJava Observable of a response entity. GET methods
 * put their arguments in the URL through @Query and @Path. Form POST and PUT methods carry
 * @FormUrlEncoded and send @Field values as the request body. Kotlin default arguments are filled
 * in at the call site before Retrofit sees them, and Retrofit drops a nullable @Field or @Query
 * whose value is null. Several methods share one route and differ only in which fields they send
 * or in a default type code, so the server tells them apart by those fields alone.
 */
package com.selmerio.yanxi.net

import com.selmerio.yanxi.entity.net.BeautifulPicVO
import com.selmerio.yanxi.entity.net.CheckeMessage
import com.selmerio.yanxi.entity.net.CommentListVO
import com.selmerio.yanxi.entity.net.CommunityDetailVO
import com.selmerio.yanxi.entity.net.CommunityForwardListVO
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.CoverPartVO
import com.selmerio.yanxi.entity.net.CreateSongList
import com.selmerio.yanxi.entity.net.FavourPerson
import com.selmerio.yanxi.entity.net.FirstLoginVO
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.HomeRanKing
import com.selmerio.yanxi.entity.net.HomeRandoListVO
import com.selmerio.yanxi.entity.net.HomeSearchListVO
import com.selmerio.yanxi.entity.net.HomeSongSheet
import com.selmerio.yanxi.entity.net.IllustrationVO
import com.selmerio.yanxi.entity.net.IsCanPlay
import com.selmerio.yanxi.entity.net.ListSongs
import com.selmerio.yanxi.entity.net.LoginInfoVO
import com.selmerio.yanxi.entity.net.Material
import com.selmerio.yanxi.entity.net.MaterialFilter
import com.selmerio.yanxi.entity.net.MsgCommentVO
import com.selmerio.yanxi.entity.net.MsgCountVO
import com.selmerio.yanxi.entity.net.MsgFavourVO
import com.selmerio.yanxi.entity.net.MsgGsonVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.MsgSystemVO
import com.selmerio.yanxi.entity.net.MyMessage
import com.selmerio.yanxi.entity.net.NewsSongNum
import com.selmerio.yanxi.entity.net.NoticeVO
import com.selmerio.yanxi.entity.net.ObtainsSong
import com.selmerio.yanxi.entity.net.OfficialSongList
import com.selmerio.yanxi.entity.net.OnlineTimeVO
import com.selmerio.yanxi.entity.net.OriginSong
import com.selmerio.yanxi.entity.net.RankListVO
import com.selmerio.yanxi.entity.net.SayEventVO
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.entity.net.SongCreateVO
import com.selmerio.yanxi.entity.net.SongEditVO
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.entity.net.SongListDetail
import com.selmerio.yanxi.entity.net.SongListVO
import com.selmerio.yanxi.entity.net.SongMyListVO
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.SongPlayerObtainVO
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.entity.net.TagList
import com.selmerio.yanxi.entity.net.UpdateUserScoreVO
import com.selmerio.yanxi.entity.net.UserHistoryPlayerVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.entity.net.VersionUpdateVO

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Declares no endpoints of its own; each nested interface is a separate service type, and each one
 * is handed to Retrofit.create on its own.
 */
interface RESTInterface {
    interface Other {
        /**
         * txt defaults to null, and Retrofit leaves a null field out of the form, so a report sent
         * without text carries only the three required fields.
         */
        @FormUrlEncoded
        @POST("feedback/report")
        fun report(
            @Field("obj_id") id: Long,
            @Field("report_obj") obj: Int,
            @Field("report_type") type: Int,
            @Field ("txt") txt:String ?=null

        ): Observable<MsgStateVO>

        @GET("mutadmin/singerlist")
        fun getSingerList(): Observable<SingerList>

        /**
         * mobile_type is always sent, since its default is applied when the caller omits it; only
         * version has to be supplied.
         */
        @GET("user/getverioncfg")
        fun getVersionCfg(@Query("version") version: String, @Query("mobile_type")type: String = "android"):Observable<VersionUpdateVO>

        @GET("user/checktoken")
        fun checkToken():Observable<MsgStateVO>
    }

    interface Notice {
        @GET("getnotice")
        fun getNotice(): Observable<NoticeVO>

    }

    interface Home {
        /**
         * The Kotlin parameter is named version but goes out as the page query, so a call with a
         * named argument must use version= to set the page.
         */
        @GET("song/homesong")
        fun getHomeList(@Query("page") version: Int): Observable<HomeListVO>

        @GET("user/newsongcnt")
        fun getNewsNum(@Query("scid") scid: Int): Observable<NewsSongNum>

        /**
         * Uses the same route as getRecommendList but sends no perpage, so the page size is
         * whatever the server picks.
         */
        @GET("user/recommndlast")
        fun getNewWorkList(@Query("datatype") type: Int, @Query("page") page: Int): Observable<HomeListVO>

        /**
         * perpage defaults to 18. For example, getRecommendList(type, 2) requests
         * user/recommndlast?datatype=type&page=2&perpage=18.
         */
        @GET("user/recommndlast")
        fun getRecommendList(@Query("datatype") type: Int, @Query("page") page: Int, @Query("perpage") perpage: Int = 18): Observable<HomeListVO>



        /**
         * Every field is non-null and required, so q_w and sort_key are always present in the form
         * body, even when the caller has nothing to put in them.
         */
        @FormUrlEncoded
        @POST("user/homesearch")
        fun getSearch(@Field("page") page: Int, @Field("qtype") type: Int, @Field("q_w") q_w: String, @Field("sort_key") sort_key: String): Observable<HomeSearchListVO>

        @GET("song/randomsong")
        fun getRandomList(): Observable<HomeRandoListVO>

        @GET("leaderboards/feedrank")
        fun getRanking(): Observable<HomeRanKing>

        @GET("banner/shouyepict")
        fun getHomeBanner(): Observable<HomeBannerListVO>

        @GET("songlist/recommend/songlist")
        fun getSongSheetList(@Query("page") page: Int,@Query("number") number: Int): Observable<HomeSongSheet>

        @GET("user/youmaylike")
        fun getLikeList(@Query("page") page: Int,@Query("prepage") prepage: Int): Observable<HomeListVO>

        /**
         * As with getHomeList, the parameter named version is sent under a different key, here
         * ptype.
         */
        @GET("leaderboards/rankinfo")
        fun getRank(@Query("ptype") version: Int): Observable<RankListVO>

    }

    //获取Live2d相关Api
    interface Live2d {
        /**
         * A PUT with no parameters, so Retrofit sends it with an empty request body.
         */
        @PUT("user/firstlogin")
        fun firstLogin(): Observable<FirstLoginVO>

        /**
         * The leading slash makes Retrofit resolve this against the host root of the base URL,
         * dropping any path segment the base URL has. The other routes in this file have no
         * leading slash and stay relative to that path.
         */
        @GET("/live2d/activityjson")
        fun activityJson(): Observable<MsgStateVO>

        /**
         * A form PUT, unlike the form POSTs around it; the single onlinetime field is the whole
         * body.
         */
        @FormUrlEncoded
        @PUT("user/onlinetime")
        fun onlineTime(@Field("onlinetime") onlinetime: Int): Observable<OnlineTimeVO>

        @GET("user/lookbeautifulpic")
        fun lookBeautifulPic(@Query("puid") puid: String): Observable<BeautifulPicVO>

        /**
         * The parameter order here is curstate, deltavalue, curvalue, but sayGoodbye and sayLove
         * take curvalue before deltavalue. All are Int, so swapping them in a positional call
         * compiles and sends the values under the wrong keys.
         */
        @FormUrlEncoded
        @PUT("user/updateuserscore")
        fun updateUserScore(@Field("curstate") curstate: Int, @Field("deltavalue") deltavalue: Int, @Field("curvalue") curvalue: Int, @Field("interactive_count") interactive_count: Int): Observable<UpdateUserScoreVO>

        @GET("user/illustration")
        fun illustration(): Observable<IllustrationVO>

        /**
         * sayGoodbye and sayLove send the same five fields and differ only in route. content is
         * required and non-null in both.
         */
        @FormUrlEncoded
        @POST("user/saygoodbye")
        fun sayGoodbye(@Field("curstate") curstate: Int, @Field("curvalue") curvalue: Int, @Field("deltavalue") deltavalue: Int, @Field("interactive_count") interactive_count: Int, @Field("content") content: String): Observable<SayEventVO>

        @FormUrlEncoded
        @POST("user/saylove")
        fun sayLove(@Field("curstate") curstate: Int, @Field("curvalue") curvalue: Int, @Field("deltavalue") deltavalue: Int, @Field("interactive_count") interactive_count: Int, @Field("content") content: String): Observable<SayEventVO>

    }

    interface SongMake {

        /**
         * s_pk and bpm_id are nullable and left out of the form when null. singer_id defaults to
         * 1, while every other field must be given.
         */
        @FormUrlEncoded
        @POST("makesong/createsong")
        fun createSong(@Field("cover_name") cover_name: String, @Field("lyric_temp") lyric_temp: String, @Field("songpv") songpv: String, @Field("cover_cover") cover_cover: String, @Field("cover_intro") cover_intro: String, @Field("cm_pk") cm_pk: Long, @Field("s_pk") s_pk: Long?, @Field("singer_id") singer_id: Int=1, @Field("bpm_id") bpm_id: Int?): Observable<SongCreateVO>

        /**
         * inputLyric and updateSong both fill pk into the path and decode into SongEditVO; they
         * differ only in route.
         */
        @GET("makesong/inputlyric/{pk}")
        fun inputLyric(@Path("pk") pk: Long): Observable<SongEditVO>


        @GET("makesong/materialtag")
        fun materialTag(@Query("flag") flag: Int): Observable<TagList>

        /**
         * q_w is nullable, so passing null leaves the key out of the query. The default and any
         * other string are sent as given.
         */
        @GET("makesong/mvselect")
        fun mvSelect(@Query("page") page: Int, @Query("stype") stype: Int, @Query("q_w") q_w: String? = ""): Observable<Material>

        @GET("user/getmysong")
        fun mySong(@Query("page") page: Int): Observable<SongMyListVO>

        /**
         * access_token always goes into the form, from the default unless the caller passes one.
         * The route ends in a slash, which Retrofit keeps when it builds the URL.
         */
        @FormUrlEncoded
        @POST("prelisten/obtaincoverpart/")
        fun obtainCoverPart(@Field("pid") pid: Int, @Field("access_token") access_token: String = "ACCESS_TOKEN_PLACEHOLDER"): Observable<CoverPartVO>
        @FormUrlEncoded
        @POST("prelisten/obtainfilterpart/")
        fun obtainfilterpart(@Field("pid") pid: Int, @Field("access_token") access_token: String = "ACCESS_TOKEN_PLACEHOLDER"): Observable<CoverPartVO>

        /**
         * Sends the section and lyric data as single strings that the caller has already
         * serialised; singer_id defaults to 1 here.
         */
        @FormUrlEncoded
        @POST("prelisten/pushcoverpart/")
        fun pushCoverPart(@Field("cover_mtp_name") cover_mtp_name: String, @Field("cover_wav_name") cover_wav_name: String, @Field("section_dict_list") section_dict_list: String, @Field("lyric_list") lyric_list: String, @Field("specified_section") specified_section: Int, @Field("singer_id") singer_id: Int =1, @Field("access_token") access_token: String = "ACCESS_TOKEN_PLACEHOLDER"): Observable<CoverPartVO>

        /**
         * Differs from pushCoverPart by the extra bpm_index field and by a singer_id that has no
         * default and must be passed.
         */
        @FormUrlEncoded
        @POST("prelisten/pushfilterpart/")
        fun pushfilterpart(@Field("cover_mtp_name") cover_mtp_name: String, @Field("cover_wav_name") cover_wav_name: String, @Field("bpm_index") bpm_index: Int, @Field("section_dict_list") section_dict_list: String, @Field("lyric_list") lyric_list: String, @Field("specified_section") specified_section: Int, @Field("singer_id") singer_id: Int, @Field("access_token") access_token: String = "ACCESS_TOKEN_PLACEHOLDER"): Observable<CoverPartVO>

        @GET("makesong/updatesong/{pk}")
        fun updateSong(@Path("pk") pk: Long): Observable<SongEditVO>

    }

    interface Personal {
        /**
         * Adds one song, sid, to the song list slid. Ids of songs are Long here, while song-list
         * ids are Int.
         */
        @FormUrlEncoded
        @POST("songlist/song/collect")
        fun addToSongList(@Field("slid") slid: Int, @Field("sid") sid: Long): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("songlist/collect")
        fun collectSongList(@Field("slid") slids: Int): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("songlist/list")
        fun createSongList(@Field("name") name: String): Observable<CreateSongList>

        /**
         * pk is a String filled into the path, and Retrofit percent-encodes it by default, so
         * reserved characters in it cannot change the route.
         */
        @DELETE("user/delmysong/{pk}")
        fun delMySong(@Path("pk") pk: String): Observable<MsgStateVO>

        /**
         * All the song ids go in one sids string, so the caller must pack them into whatever
         * format the server parses.
         */
        @FormUrlEncoded
        @POST("songlist/song/del")
        fun delSong(@Field("slid") slids: Int, @Field("sids") sids: String): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("songlist/del")
        fun delSongList(@Field("type") type: Int, @Field("slids") slids: String): Observable<MsgStateVO>

        /**
         * page and perpage are nullable; a null value drops that query key, so the server's own
         * paging defaults apply.
         */
        @GET("songlist/detail/songs")
        fun findListSongs(@Query("slid") slid: Int, @Query("page") page: Int?, @Query("perpage") perpage: Int?): Observable<ListSongs>

        /**
         * GET on songlist/detail reads a list. updSongList, updSongListName and updSongListPicture
         * POST to the same path to change it.
         */
        @GET("songlist/detail")
        fun findSongDetail(@Query("id") id: Int): Observable<SongListDetail>

        /**
         * A null uid leaves the uid key off the query, while type is always sent.
         */
        @GET("songlist/list")
        fun getSongList(@Query("uid") uid: Long?, @Query("type") type: Int): Observable<SongList>

        /**
         * utype defaults to 1, so a plain call sends uid, status and utype=1. Callers pass a
         * different utype to change the kind of action.
         */
        @FormUrlEncoded
        @POST("user/useraction")
        fun getUserAction(@Field("uid") username: Long, @Field("status") status: Int, @Field("utype") type: Int = 1): Observable<UserInfoVO>

        @GET("user/userrelation")
        fun getUserRelation(@Query("utype") type: Int, @Query("uid") uid: Long): Observable<UserListVO>

        /**
         * The two overloads hit the same route. This one sends no number or page, and a null uid
         * is left out of the query.
         */
        @GET("user/songlist")
        fun getUserWorks(@Query("uid") version: Long? = null, @Query("stype") type: Int): Observable<UserWorkVO>

        /**
         * The paged overload, which also sends number and page; Kotlin picks between the two
         * overloads by the number of arguments given.
         */
        @GET("user/songlist")
        fun getUserWorks(@Query("uid") version: Long? = null, @Query("stype") type: Int,@Query("number") number: Int,@Query("page") page: Int): Observable<UserWorkVO>

        @GET("user/userhistroy")
        fun history(@Query("page") page: Int=1): Observable<UserHistoryPlayerVO>

        /**
         * Shares songlist/order with shortSongList. The extra songlistid field is the only thing
         * in the request that tells the two calls apart.
         */
        @FormUrlEncoded
        @POST("songlist/order")
        fun shortSong(@Field("type") type: Int,@Field("orders") orders: String,@Field("songlistid") songlistid: Int): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("songlist/order")
        fun shortSongList(@Field("type") type: Int,@Field("orders") orders: String): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("songlist/play")
        fun songSheetPlay(@Field("slid") slid: Int): Observable<MsgStateVO>


        /**
         * Sends both name and cover. The two methods below send only one of them, so a field that
         * is not sent is simply absent from the request.
         */
        @FormUrlEncoded
        @POST("songlist/detail")
        fun updSongList(@Field("id") id: Int, @Field("name") name: String, @Field("cover") cover: String): Observable<CreateSongList>

        @FormUrlEncoded
        @POST("songlist/detail")
        fun updSongListName(@Field("id") id: Int, @Field("name") name: String): Observable<CreateSongList>

        @FormUrlEncoded
        @POST("songlist/detail")
        fun updSongListPicture(@Field("id") id: Int, @Field("cover") cover: String): Observable<CreateSongList>

    }


    interface User {

        /**
         * headimg and gender default to null and are left out of the form. cid, dev_name, pwd and
         * dev_info are always sent, from their defaults if not given.
         */
        @FormUrlEncoded
        @POST("user/applogin")
        fun login(@Field("ltype") type: Int, @Field("identity") id: String,@Field ("cid") cid:String="",@Field ("dev_name") dev_name:String="android", @Field("pwd") pwd: String="", @Field("dev_info") dev_info: String= "android_deviceinfo", @Field("headimg") headimg: String?=null, @Field("gender") gender: Int?=null): Observable<LoginInfoVO>

        /**
         * Like activityJson, this route has a leading slash and resolves against the host root. It
         * has no fields, so it goes out with an empty body.
         */
        @POST("/user/applogout")
        fun logout(): Observable<MsgStateVO>


        @FormUrlEncoded
        @POST("user/phonecode")
        fun phonecode(@Field("phone_num") mobile: String, @Field("ptype") ptype: Int): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("user/checkpcode")
        fun checkpcode(@Field("phone_num") mobile: String, @Field("csrfcode") code: Int): Observable<MsgStateVO>

        /**
         * gender defaults to 0, while every other field must be given. csrfcode is an Int here as
         * in checkpcode, setPassWord and bindPassWord.
         */
        @FormUrlEncoded
        @POST("user/register")
        fun register(@Field("ltype") type: Int, @Field("headimg") head: String, @Field("nickname") name: String, @Field("gender") gender: Int =0, @Field("openid") onenid: String, @Field("pwd") pwd: String, @Field("csrfcode") csrfcode: Int): Observable<MsgStateVO>

        /**
         * setPassWord and bindPassWord send the same three fields and differ only in route.
         */
        @FormUrlEncoded
        @POST("user/resetpasswd")
        fun setPassWord(@Field("phone_num") mobile: String, @Field("pwd") pwd: String, @Field("csrfcode") code: Int): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("user/bindphone")
        fun bindPassWord(@Field("phone_num") mobile: String, @Field("pwd") pwd: String, @Field("csrfcode") code: Int): Observable<MsgStateVO>

        /**
         * A null uid is dropped, so the form then carries no fields. searchUser posts to the same
         * route with uname instead of uid.
         */
        @FormUrlEncoded
        @POST("user/userinfo")
        fun getUserInfo(@Field("uid") username: Long? = null): Observable<UserInfoVO>

        @FormUrlEncoded
        @POST("user/userinfo")
        fun searchUser(@Field("uname") name: String): Observable<UserInfoVO>

        /**
         * Neither this call nor secretUser has any fields, so each is a POST with an empty body.
         */
        @POST("user/changeolduser")
        fun changeOldUser(): Observable<MsgStateVO>

        @POST("user/secretuser")
        fun secretUser(): Observable<UserListVO>

        @FormUrlEncoded
        @POST("user/updateuserinfo")
        fun updateUserInfo(@Field("gender") gender: Int, @Field("birth") birth: String, @Field("headimg") headimg: String, @Field("intro") intro: String): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("user/testmultiple")
        fun testMultiple(@Field("nickname") nickname: String): Observable<MsgGsonVO>

    }

    interface Getui {

        /**
         * Sends cid and dev_name; login also sends fields under these two names.
         */
        @FormUrlEncoded
        @POST("getui/clientid")
        fun clientid(@Field("cid") clientid: String,@Field ("dev_name") dev_name:String): Observable<MsgStateVO>
    }

    interface Song {
        /**
         * A GET that fills sid from the Long pk.
         */
        @GET("song/splay205")
        fun play(@Query("sid") pk: Long): Observable<SongPlayVO>

        @FormUrlEncoded
        @POST("song/action")
        fun favour(@Field("sid") sid: Long, @Field("status") status: Int, @Field("atype") type: Int = 2): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("song/action")
        fun star(@Field("sid") sid: Long, @Field("status") status: Int, @Field("atype") type: Int = 1): Observable<MsgStateVO>

        /**
         * Every field is required and sent as a number. pause and suc are Int, while the others
         * are Long.
         */
        @FormUrlEncoded
        @POST("feedback/heartbeat")
        fun progress(@Field("sid") sid: Long, @Field("st") st: Long, @Field("pt") pt: Long, @Field("rt") rt: Long, @Field("pause") pause: Int, @Field("suc") suc: Int): Observable<MsgStateVO>

        /**
         * Takes sid as an Int, while the other song calls take it as a Long, so callers holding a
         * Long id must convert it first.
         */
        @FormUrlEncoded
        @POST("user/appshare")
        fun shareSong(@Field("sid") sid: Int): Observable<MsgStateVO>

        @GET("makesong/obtainmp3")
        fun obtainMP3(@Query("pk") pk: Long): Observable<SongPlayerObtainVO>

        @GET("makesong/materialfilter")
        fun findMaterialFilter(@Query("cm_id") cmId: Long, @Query("stype") stype: Int): Observable<MaterialFilter>

        @GET("makesong/obtainslyric/{pk}")
        fun obtainsLyric(@Path("pk") pk: Long): Observable<ObtainsSong>

        /**
         * findOfficialSongList and getDefaultSongList share this route. The second one sends no
         * perpage and decodes the reply into SongListVO instead of OfficialSongList.
         */
        @GET("user/officialsonglist")
        fun findOfficialSongList(@Query("perpage") perpage: Int): Observable<OfficialSongList>

        @GET("song/splayarg")
        fun findSplayarg(@Query("sid") sid: Long): Observable<Splayarg>

        @GET("user/officialsonglist")
        fun getDefaultSongList():Observable<SongListVO>

        @GET("song/originurl")
        fun originurl(@Query("sid") sid: Long,@Query("stype") stype: Int):Observable<OriginSong>

        /**
         * All five query keys are required and are always sent.
         */
        @GET("song/originsons")
        fun getHotOrNewList(@Query("datatype") datatype: Int,@Query("page") page: Int,@Query("perpage") perpage: Int,@Query("sid") sid: Long,@Query("stype") stype: Int): Observable<HomeListVO>

        @GET("song/iscanplay")
        fun iscanplay(@Query("id") id:Int):Observable<IsCanPlay>

    }

    interface Community {
        /**
         * songId, originId and forwardId default to null and are each dropped when null, so a
         * plain post sends only txt and imgs.
         */
        @FormUrlEncoded
        @POST("community/essay")
        fun essay(@Field("txt") txt: String, @Field("imgs") pictureUrl: String, @Field("song_id") songId: String? = null, @Field("origin_essay_id") originId: Long? = null, @Field("forward_essay_id") forwardId: Long? = null): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("user/lovecommunity")
        fun favourList(@Field("page") page: Int = 1): Observable<CommunityListVO>

        @FormUrlEncoded
        @POST("community/foucs")
        fun follow(@Field("page") page: Int = 1): Observable<CommunityListVO>

        @GET("community/foundrandom")
        fun foundRandom(@Query("page") page: Int = 1): Observable<CommunityListVO>

        /**
         * atype defaults to 1. This uses the community action route, which is separate from
         * Song.favour and Comment.favour.
         */
        @FormUrlEncoded
        @POST("community/action")
        fun favour(@Field("cid") cid: Long, @Field("status") status: Int, @Field("atype") atype: Int = 1): Observable<MsgStateVO>

        @GET("community/detail")
        fun detail(@Query("cid") cid: Long): Observable<CommunityDetailVO>

        /**
         * The route sits under a different prefix from the other community routes. The parameter
         * audi is sent under the key auid.
         */
        @FormUrlEncoded
        @POST("data/friendscircle/article/op/share")
        fun share(@Field("auid") audi: String,@Field("share_type") share_type: Int): Observable<MsgGsonVO>

        @FormUrlEncoded
        @POST("community/transfer")
        fun forwardList(@Field("eid") id:Long, @Field("page") page: Int):Observable<CommunityForwardListVO>


    }

    interface Comment {

        /**
         * comment_type defaults to 0. parent_cid and target_cid are dropped when null, so a
         * top-level comment sends only comment, sid and comment_type.
         */
        @FormUrlEncoded
        @POST("comment/comment")
        fun comment(@Field("comment") comment: String, @Field("sid") sid: Long, @Field("comment_type") type: Int = 0, @Field("parent_cid") parent_cid: Long?=null, @Field("target_cid") target_cid: Long?=null): Observable<MsgStateVO>

        /**
         * otype defaults to 0, while ctype has no default and must be passed.
         */
        @GET("comment/getcomment")
        fun commentList(@Query("page") page: Int, @Query("sid") sid: Long, @Query("ctype") ctype: Int, @Query("otype") otype: Int = 0): Observable<CommentListVO>

        @FormUrlEncoded
        @POST("comment/action")
        fun favour(@Field("cid") cid: Long, @Field("status") status: Int,@Field("otype") otype: Int, @Field("atype") atype: Int = 1): Observable<MsgStateVO>
    }

    interface AIChat {
        @FormUrlEncoded
        @POST("aichat/")
        fun aichat(@Field("type") type: Int, @Field("user_name") user_name: String, @Field("character_id") character_id: Int, @Field("content") content: String): Observable<MsgStateVO>

        @FormUrlEncoded
        @POST("aiteach/")
        fun aiteach(@Field("type") type: Int, @Field("user_name") user_name: String, @Field("character_id") character_id: Int, @Field("content") content: String?, @Field("count_answer") count_answer: Int, @FieldMap answer: Map<String, String>, @FieldMap atype: Map<String, Int>): Observable<MsgStateVO>

    }

    interface Message {
        @FormUrlEncoded
        @POST("message/servermsg")
        fun systemMsg(@Field("page") page: Int = 1): Observable<MsgSystemVO>

        @FormUrlEncoded
        @POST("message/recevicezan")
        fun favourMsg(@Field("page") page: Int = 1): Observable<MsgFavourVO>

        @FormUrlEncoded
        @POST("message/commentmsg")
        fun commentMsg(@Field("page") page: Int = 1, @Field("ctype") ctype: Int = 0): Observable<MsgCommentVO>

        @FormUrlEncoded
        @POST("message/toessaymsg")
        fun communityAtMe(@Field("page") page: Int = 1): Observable<CommunityListVO>

        /**
         * A POST with no fields, so it goes out with an empty body. getMessageCount reads a count
         * of the same MsgCountVO type through a GET on another route.
         */
        @POST("message/messageinfo")
        fun msgCount(): Observable<MsgCountVO>

        @GET("message/newmsgcnt")
        fun getMessageCount(): Observable<MsgCountVO>

        /**
         * Uses GET with the id in the path even though it deletes, and the reply decodes into
         * MsgSystemVO.
         */
        @GET("message/delesmsg/{pk}")
        fun systemMsgDelete(@Path("pk") pk: Int): Observable<MsgSystemVO>

        @FormUrlEncoded
        @POST("message/mymsg")
        fun getMyMessage(@Field("page") page: Int,@Field("perpage") perpage: Int):Observable<MyMessage>

        @GET("message/msgisvalid")
        fun checkeMessage(@Query("msgid") msgid: Int, @Query("type") type: Int): Observable<CheckeMessage>


        /**
         * All four queries are required; master_id and type are Int like page and perpage.
         */
        @GET("message/zanmsgdetail")
        fun getFavours(@Query("page") page: Int,@Query("perpage") perpage: Int,@Query("master_id") master_id: Int,@Query("type") type: Int): Observable<FavourPerson>

    }
}
