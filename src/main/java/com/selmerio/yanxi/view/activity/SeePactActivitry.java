/*
 * Shows the user agreement as a local HTML page in a WebView, under a title bar whose left area
 * closes the screen. onCreate inflates the layout and runs the setup steps, two of which are
 * empty.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.ActivitySeePactBinding;
import com.selmerio.yanxi.base.BaseActivity;

public class SeePactActivitry extends BaseActivity {
    ActivitySeePactBinding binding;

    public static Intent newIntent(Context context) {
        return new Intent(context, SeePactActivitry.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_see_pact);
        readChatType(); setupTitleBar(); setupListeners(); onViewsReady();
    }

    protected void readChatType() {

    }

    protected void setupTitleBar() {
        // The page is loaded from the app's bundled assets, not from the network.
        binding.webView.loadUrl("file:///android_asset/pacet_text.html");
    }

    protected void setupListeners() {
        binding.titleBar.setTitle("嫣汐用户协议");
        binding.titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void onViewsReady() {

    }

}
