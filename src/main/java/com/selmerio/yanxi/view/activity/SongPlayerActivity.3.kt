package com.selmerio.yanxi.view.activity

import android.view.View
import android.widget.SeekBar
import com.selmerio.base.util.KeyboardUtil
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.util.KeyboardManager
import com.selmerio.base.view.util.KeyboardManager.KeyboardListener
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.GsonProvider
import com.selmerio.yanxi.config.ServerConfig
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.data.getUserPreferences2
import com.selmerio.yanxi.databinding.ActivitySongPlayerMainBinding
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.ActivityUtils
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.util.LoginParams
import com.selmerio.yanxi.util.ShareInfo
import com.selmerio.yanxi.view.aichat.SingerListWindow
import com.selmerio.yanxi.view.dialog.LikeCoinDialog
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick

class SongPlayerActivity : BaseActivity(), SeekBar.OnSeekBarChangeListener, ViewLifecycle, PlayerListener, ShareActivity.ShareCallback, SingerListWindow.SingerSelectListener, ImageSaveCallback, LrcView.LrcPlayListener
{
    lateinit var binding: ActivitySongPlayerMainBinding

    override fun initEvent()
    {
        bindEventBus(PlayerEventSubscriber())

        MediaPlayerManager.getInstance().addListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)

        //退出界面
        binding.btnBack.onClick {
            // When the intro panel is gone there is nothing open to close, so back leaves the
            // screen; otherwise it only closes the container and resets the comment tag to false,
            // so the next comment tap opens it again.
            if (binding.svIntro.getVisibility() == View.GONE) {
                onBackPressed()
            } else {
                binding.llComment.setTag(false)
                binding.svContainer.close()
            }
            KeyboardUtil.hideKeyboard(this@SongPlayerActivity, binding.btnBack)
        }
        binding.btnMore.onClick {
            val activity=getActivity()
            val id=getSongId()
            val target=ReportDialog.ReportTarget.SONG
            val name=helper.getData()?.getCover_name()?:""
            val dialog=ReportDialog(activity,id,target,name)

            dialog.getReportText().setText("举报该歌曲")
            dialog.show()
        }

        //播放
        binding.ivPlay.onClick {
            MediaPlayerManager.getInstance().playOrPause()
        }
        //上一首
        binding.ivPre.onClick {
            isPlayableAt(false)
            MediaPlayerManager.getInstance().previous()
        }
        //下一首
        binding.ivNext.onClick {
            isPlayableAt(false)
            MediaPlayerManager.getInstance().next()
        }

        //切换播放模式
        binding.ivPlayerMode.onClick {
            MediaPlayerManager.getInstance().switchPlayMode()
            // The mode icon is refreshed after switching so it shows the mode the manager now
            // holds.
            refreshPlayerMode()
        }
        //显示播放列表
        binding.ivPlayList.onClick {
            showPlaylist()
        }

        //点击头像进入个人中心
        binding.imgHead.onClick {
            val Data=helper.getData()

            if(Data != null)
            {
                val userPk=Data.getAuthor().getPk()

                // Logged-out users tapping the avatar are sent to login instead of the profile.
                if (getUserPreferences2().isLogin())
                {
                    startActivity(HeInfoActivity.createIntent(getActivity(), userPk))
                }
                else
                {
                    startActivity(LoginActivity.createIntent(getActivity()))
                }
            }
        }

        //点击昵称进入个人中心
        binding.tvNickname.onClick {
            val Data=helper.getData()

            if(Data != null)
            {
                val userPk=Data.getAuthor().getPk()
                startActivity(HeInfoActivity.createIntent(getActivity(), userPk))
            }
        }

        //收藏
        binding.llStar.onClick {
            if (getUserPreferences2().isLogin()) {
                showMarkToAlbumDialog()
            } else {
                startActivity(LoginActivity.createIntent(getActivity()))
            }
        }

        //点击加金币
        binding.llFavour.onClick {
            val likeCoinDialog=LikeCoinDialog(getActivity())
            likeCoinDialog.setLockState(lockState)
            likeCoinDialog.setPraised(isPraised)
            //点击确定的监听
            likeCoinDialog.getConfirmText().onClick {
                //点击的是点亮心形
                if(likeCoinDialog.getSelection()==likeCoinDialog.getPraiseOption())
                {
                    helper.likeSong()
                }
                //点击的是1金币
                else if(likeCoinDialog.getSelection()==likeCoinDialog.getGold1Option())
                {
                    // Each coin request gets a newly generated random id along with the song id
                    // and amount code.
                    requestLikeWithServerTime(getSongId(),1,CryptoUtils.generateRandomId().toString())
                }
                //点击的是5金币
                else if(likeCoinDialog.getSelection()==likeCoinDialog.getGold5Option())
                {
                    requestLikeWithServerTime(getSongId() ,2,CryptoUtils.generateRandomId().toString())
                }
                // The dialog is dismissed whatever the selection, including when no option
                // matches.
                likeCoinDialog.dismiss()
            }
            likeCoinDialog.show()
        }

        // 点击评论
        binding.llComment.onClick {
            val tag = binding.llComment.getTag()
            // A null tag means the comment area was never toggled and counts as closed; the tag
            // then flips between true and false on each tap.
            if (tag != null && tag as Boolean) {
                binding.llComment.setTag(false)
                binding.svContainer.close()
                binding.llComment.setBackgroundColor(getResources().getColor(R.color.white))
            } else {
                binding.llComment.setTag(true)
                binding.svContainer.open()
                binding.llComment.setBackgroundColor(getResources().getColor(R.color.white))
            }
            KeyboardUtil.hideKeyboard(this@SongPlayerActivity, binding.btnBack)
        }


        //点击分享
        binding.btnForward.onClick {
            if (helper.getData()!= null) {
                if (getUserPreferences2().isLogin()) {
                    var path: String
                    // If capturing the screen throws, the path falls back to an empty string and
                    // sharing still goes ahead.
                    path = try {
                        //将activity保存到本地
                        ActivityUtils.captureActivityToFile(getActivity(), LoginParams.createTempFilePath(getActivity()))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ""
                    }
                    //封装待分享的信息
                    val data=helper.getData()!!
                    val shareInfo= ShareInfo()
                    shareInfo.setAlbum(data.getCover_cover())
                    shareInfo.setDescription(data.getAuthor().getRealname())
                    // The link is built from the play URL plus query fields, e.g. pk 12 and uid 34
                    // give "?id=12&shareuserid=34&sharetime=<current millis>&isqrcode=0".
                    shareInfo.setAuthor(ServerConfig.getPlayUrl()+"?id="+data.getPk()+"&shareuserid="+getUserPreferences2().getUid()+"&sharetime="+System.currentTimeMillis()+"&isqrcode=0")
                    shareInfo.setTitle(data.getCover_name())
                    shareInfo.setMusicUrl(data.getMusic_url())
                    shareInfo.setType(data.getPk().toInt())
                    shareInfo.setSubtitle(data.getCover_intro())
                    val shareInfoJson: String = GsonProvider.getGson().toJson(shareInfo)
                    startActivity(ShareActivity.launcher.createIntent(getActivity(), path, 2, shareInfoJson))
                    overridePendingTransition(R.anim.fade_in, 0)
                    // The callback is set on the shared launcher so ShareActivity can report
                    // results back to this activity.
                    ShareActivity.launcher.setShareCallback(this@SongPlayerActivity)
                } else {
                    startActivity(LoginActivity.createIntent(getActivity()))
                }
            }
        }

        //关注监听
        binding.ivAttention.onClick {
            if (AppHolder.getApp().application.getUserPreferences2().isLogin()) {
                // A getLyricOffset() of 0 sends action 1 and sets followed; any other value sends
                // action 0.
                if (helper.getLyricOffset()==0) {
                    followed=true
                    helper.setAction(1)
                } else {
                    helper.setAction(0)
                }
            } else {
                startActivity(LoginActivity.createIntent(getActivity()))
            }
        }
        //点击跳转挑战页
        binding.ivPk.onClick {
            MobclickAgent.onEvent(getActivity(),"PlayToChallenge")
            startActivity(ChallengeActivity.Launcher.createIntent(getActivity(), getSongId(), 0))

        }

        //点击按钮显示可切换歌手列表
        binding.llSinger.onClick {
            // pickSingerShowing mirrors whether the singer window is open, so each tap either
            // dismisses it or shows the current singers.
            if (pickSingerShowing) {
                singerWindow.dismiss()
                pickSingerShowing=false
            } else {
                singerWindow.showSingers(singers)
                pickSingerShowing=true
            }
        }

        //点击翻唱版本
        binding.llCoverversion.onClick {
            if(getUserPreferences2().isLogin()) {
                startActivity(CoverSingHallActivity.createIntent(this@SongPlayerActivity, getSongId()))
            } else {
                startActivity(LoginActivity.createIntent(getActivity()))
            }
        }

        //发送评论
        binding.btnSend.onClick {
            val et=binding.edtText
            val content = et.getText().toString()
            if(getUserPreferences2().isLogin())
            {
                // Empty text is not sent, so images without any text are never submitted.
                if (content.length > 0)
                {
                    // The text is passed on first; the branch below then picks the plain or image
                    // submission path depending on whether any images were picked.
                    submitComment(content)
                    if (pickedImages.size == 0)
                    {
                        helper.submitComment()
                    }
                    else
                    {
                        submitCommentWithImages()
                    }
                    binding.edtText.setText("")
                    // The input is cleared and the keyboard toggled only after a submission, so a
                    // failed login check leaves the typed text in place.
                    KeyboardUtil.toggleKeyboard(this@SongPlayerActivity)
                }
            }
            else
            {
                this@SongPlayerActivity.startActivity(LoginActivity.createIntent(getActivity()))
            }
        }

        // 设置监听
        KeyboardManager.setListener(this@SongPlayerActivity,object:KeyboardListener{

            override fun onKeyboardShown(keyboardSize:Int)
            {
                LogUtil.log("\"键盘显示 高度\" + "+keyboardSize)
                isKeyboardVisible=false
            }

            override fun onKeyboardHidden(keyboardSize:Int)
            {
                LogUtil.log("\"键盘隐藏 高度\" + "+keyboardSize)
                resetKeyboardState()

            }
        })

    }


}
