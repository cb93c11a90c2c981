/*
 * Shows the settings screen: a title bar that closes it, entries that open the novice guide, the
 * user agreement and the feedback screens, four notification toggles and a logout button. The
 * toggles read and write the shared UserSettings from App. setupListeners fetches those settings
 * and onViewsReady then uses them to show the stored state, so that call order in onCreate must be
 * kept. Logout asks for confirmation, shows a progress dialog and calls App's logout. On success
 * it calls logout again and opens MainActivity marked with a logout extra.
 */
package com.selmerio.yanxi.view.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.UserSettings;
import com.selmerio.yanxi.databinding.ActivitySettingBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.view.dialog.ConfirmDialog;
import com.selmerio.yanxi.widget.togglebutton.ToggleButton;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {
    private String pageName;
    ActivitySettingBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    private UserSettings userSettings;
    private EMOptions chatOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);

        readChatType(); setupTitleBar(); setupListeners(); onViewsReady();
    }

    protected void readChatType() {
        pageName = "setting";
    }

    protected void setupTitleBar() {
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleBar.setTitle("设置");
    }

    protected void setupListeners() {
        userSettings = App.getInstance().getUserSettings();
        chatOptions = EMClient.getInstance().getOptions();

        // logout
        binding.logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout runs only from the dialog's confirm callback; dismissing the dialog
                // leaves the session as it is.
                ConfirmDialog dialog = new ConfirmDialog(SettingActivity.this, 1, "确定退出当前账户吗？");
                dialog.setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDismiss() {
                        // do nothing
                    }

                    @Override
                    public void onConfirm() {
                        logout();
                    }
                });
                dialog.show();
            }
        });

        // novice
        binding.novice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(NoviceGuideActivity.createIntent(getActivity(), true));
            }
        });
        // 查看嫣汐用户协议
        binding.pact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SeePactActivitry.newIntent(SettingActivity.this));
            }
        });
        // opinion
        binding.opinion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(OpinionActivity.newIntent(SettingActivity.this, 3, App.getInstance().getUserId()));
            }
        });
        // sound
        binding.soundToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isTurnOff) {
                // The flag the toggle reports is stored as the enabled value. When it is true the
                // toggle is switched on, otherwise off, so the saved setting and the drawn state
                // follow the same flag. The vibrate, preview and new-message toggles below work
                // the same way.
                userSettings.setSoundEnabled(isTurnOff);
                if (isTurnOff){
                    binding.soundToggle.turnOn();
                }else{
                    binding.soundToggle.turnOff();
                }
            }
        });
        // vibrate
        binding.vibrateToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isTurnOff) {
                userSettings.setVibrateEnabled(isTurnOff);
                if (isTurnOff){
                    binding.vibrateToggle.turnOn();
                }else{
                    binding.vibrateToggle.turnOff();
                }
            }
        });
        // preview
        binding.previewToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isTurnOff) {
                userSettings.setPreviewEnabled(isTurnOff);
                if (isTurnOff){
                    binding.previewToggle.turnOn();
                }else{
                    binding.previewToggle.turnOff();
                }
            }
        });
        // new message
        binding.newMessageToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggleChanged(boolean isTurnOff) {
                userSettings.setNewMessageEnabled(isTurnOff);
                if (isTurnOff){
                    binding.newMessageToggle.turnOn();
                }else{
                    binding.newMessageToggle.turnOff();
                }
            }
        });
    }

    protected void onViewsReady() {
        // Sets each toggle from the stored settings when the screen opens; the toggle listeners
        // keep the two in step afterwards.
        if (userSettings.isNewMessageEnabled()) {
            binding.newMessageToggle.turnOn();
        } else {
            binding.newMessageToggle.turnOff();
        }
        if (userSettings.isDisplayEnabled()) {

        }
        if (userSettings.isSoundEnabled()) {
            binding.soundToggle.turnOn();
        } else {
            binding.soundToggle.turnOff();
        }
        if (userSettings.isVibrateEnabled()) {
            binding.vibrateToggle.turnOn();
        } else {
            binding.vibrateToggle.turnOff();
        }
        if (userSettings.isPreviewEnabled()) {
            binding.previewToggle.turnOn();
        } else {
            binding.previewToggle.turnOff();
        }
    }

    private void logout() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getResources().getString(R.string.Are_logged_out));
        // Touching outside does not cancel the dialog, so it stays until the success or error
        // callback dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        App.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The callback's UI work is posted to the main thread with runOnUiThread before it
                // touches dialogs or starts activities.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // After the first logout succeeds, logout is called again with false and
                        // no callback. MainActivity is then started through IntentHelper.prepare
                        // with its "MainActivity" extra set to "logout".
                        App.getInstance().logout(false, null);
                        Intent intent = MainActivity.Companion.createIntent(getActivity());
                        IntentHelper.prepare(intent);
                        intent.putExtra("MainActivity", "logout");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, final String message) {
                // On failure the dialog is closed and a toast is shown. No screen change follows,
                // so the user stays on the settings screen.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "unbind devicetokens failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
