/*
 * Primary chat bar with a text field and one send area that also works as a voice toggle. With
 * text in the field the send area sends it; with an empty field it starts or stops recording. A
 * TextWatcher keeps hasText in step with the field and swaps the face icon for the send icon.
 * onClick turns taps on the more button, the field and the send area into PrimaryMenuListener
 * calls. The recording animation runs on the debug background view; it is set up on every layout
 * pass and cancelled when the view leaves its window.
 */
package com.selmerio.yanxi.widget.ai_widget.input_menu;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.inputlayout.AIPrimaryMenuAnim;

public class AIPrimaryMenu extends AIPrimaryMenuBase implements View.OnClickListener {
    private EditText inputEdit;

    private ImageView sendIcon;
    private ImageView faceIcon;
    private View sendButton;
    private Button extendButton;
    private RelativeLayout editLayout;
    private View debugBackground;
    /***
     *  用户是否正在输入
     */
    private boolean hasText = false;
    /**
     * True while the voice toggle is on; it flips on each tap of the send area while the field is
     * empty.
     */
    private boolean isDebug = false;

    private Context mContext;
    private AIPrimaryMenuAnim recordingAnimator;

    public AIPrimaryMenu(Context context) {
        super(context);
        initView(context, null);
    }

    public AIPrimaryMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public AIPrimaryMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.widget_ai_primary_menu, this);
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        editLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
        sendButton = findViewById(R.id.btn_send);
        debugBackground = findViewById(R.id.ai_debug_bg);

        sendIcon = (ImageView) findViewById(R.id.img_send);
        faceIcon = (ImageView) findViewById(R.id.img_face);

        RelativeLayout sendContainer = (RelativeLayout) findViewById(R.id.ll_send);
        extendButton = (Button) findViewById(R.id.btn_more);
        // The animator targets debugBackground, so that view must be found before this line.
        recordingAnimator = new AIPrimaryMenuAnim(debugBackground,this.mContext);

        sendButton.setOnClickListener(this);
        extendButton.setOnClickListener(this);
        sendContainer.setOnClickListener(this);
        inputEdit.setOnClickListener(this);

        inputEdit.requestFocus();
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even a single space, counts as text: it hides the face icon
                // and shows the send icon, and clearing the field back to empty reverses both.
                if (!TextUtils.isEmpty(s)) {
                    hasText = true;
                    faceIcon.setVisibility(View.GONE);
                    sendIcon.setVisibility(VISIBLE);

                } else {
                    hasText = false;
                    faceIcon.setVisibility(View.VISIBLE);
                    sendIcon.setVisibility(GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Makes the edit area visible, then lets the listener toggle the extend menu.
            case R.id.btn_more:
                editLayout.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onExtendClick();
                }
                break;

            case R.id.et_sendmessage:
                if(listener != null){
                    listener.onInputClick();
                }
                break;

            case R.id.ll_send:
            // Taps on the send area do nothing when no listener is set.
            if(listener != null){
                // Icons are reset to the face state first; in the send branch, the later
                // setText("") would also do this through the watcher.
                sendIcon.setVisibility(GONE);
                faceIcon.setVisibility(View.VISIBLE);
                if(hasText){
                    // Example: the field holds hi, so hasText is true. The text is read and the
                    // field is cleared, which makes the watcher set hasText to false. onSend then
                    // receives hi, and the keyboard is hidden through the application's input
                    // method service.
                    String content = inputEdit.getText().toString();
                    inputEdit.setText("");
                    listener.onSend(content);

                    InputMethodManager imm = (InputMethodManager) mContext.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
                }else{

                    // With an empty field, the first tap starts the animation and reports
                    // onVoiceStart, the next tap cancels it and reports onVoiceStop, and later
                    // taps keep alternating.
                    if (isDebug){
                        recordingAnimator.cancel();
                        isDebug = false;
                        listener.onVoiceStop();
                    }else{
                        recordingAnimator.start();
                        isDebug = true;
                        listener.onVoiceStart();
                    }
                }
            }
                break;
            default:
                break;
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public EditText getEditText() {
        return inputEdit;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // initAnim runs on every layout pass, not only once.
        recordingAnimator.initAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the recording animation when the bar is detached, even if the voice toggle was on;
        // isDebug keeps its value.
        recordingAnimator.cancel();
    }
}
