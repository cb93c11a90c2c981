/*
 * Builds a two-layer view, an ImageView for the background and a transparent GLSurfaceView for the
 * model on top, and renders the chosen model on the GL thread. The UI thread only records indices:
 * changeModel writes modelIndex, which onDrawFrame compares with loadedIndex to load the model
 * lazily on the GL thread. changeBackground decodes the asset bitmap at once when the view exists,
 * or later in createView. playSound keeps one MediaPlayer at a time; onPause releases it, and
 * onDestroy queues the model's texture release onto the GL thread.
 */
package com.selmerio.yanxi.live2d;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selmerio.yanxi.entity.transfer.ScoreChangedEvent;

import org.simple.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows one of the added models (from assets) over one of the added background images: the
 * background is an ImageView, the model a translucent GL view above it; also plays effect sounds.
 * A tap on the model posts a ScoreChangedEvent that raises the intimacy by TAP_SCORE.
 */
public class Live2DManager implements GLSurfaceView.Renderer {
    public static final int TAP_SCORE = 200;
    public boolean logEnabled = true;
    final Context context;
    final ArrayList<String> modelPaths = new ArrayList<>();
    final ArrayList<String> backgrounds = new ArrayList<>();
    /**
     * Written by the UI thread and read on the GL thread, hence volatile; -1 means no model is
     * chosen.
     */
    volatile int modelIndex = -1;
    /**
     * Index of the model currently held in model; only touched on the GL thread.
     */
    int loadedIndex = -1;
    L2DAppModel model;
    String intimate;
    GLSurfaceView glView;
    ImageView background;
    MediaPlayer player;
    int backgroundIndex = -1;

    public Live2DManager(Context context) {
        this.context = context;
    }

    public void addModel(String jsonPath) {
        modelPaths.add(jsonPath);
    }

    public void addBackground(String imagePath) {
        backgrounds.add(imagePath);
    }

    public void changeModel(int index) {
        modelIndex = index;
    }

    public void changeBackground(int index) {
        backgroundIndex = index;
        // The index is stored first so that createView can apply it later. Out-of-range indices,
        // including the default -1, show nothing.
        if (background == null || index < 0 || index >= backgrounds.size()) return;
        try {
            background.setImageBitmap(BitmapFactory.decodeStream(context.getAssets().open(backgrounds.get(index))));
        } catch (Exception e) {
            log("background " + backgrounds.get(index), e);
        }
    }

    public void playSound(String path) {
        // Only one effect plays at a time: a new sound ends the previous one.
        if (player != null) player.release();
        player = new MediaPlayer();
        try {
            android.content.res.AssetFileDescriptor fd = context.getAssets().openFd(path);
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            player.prepare();
            player.start();
        } catch (IOException e) {
            log("sound " + path, e);
        }
    }

    public void setIntimate(String intimate) {
        this.intimate = intimate;
    }

    public View createView(Context context) {
        FrameLayout root = new FrameLayout(context);
        background = new ImageView(context);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(background);
        glView = new GLSurfaceView(context);
        // Eight alpha bits, the translucent surface and the transparent clear colour together let
        // the background ImageView show through wherever the model draws nothing.
        glView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        glView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        glView.setZOrderOnTop(true);
        glView.setRenderer(this);
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) EventBus.getDefault().post(new ScoreChangedEvent(TAP_SCORE));
                // Consuming ACTION_DOWN as well is what makes the view receive the matching
                // ACTION_UP.
                return true;
            }
        });
        root.addView(glView);
        changeBackground(backgroundIndex);
        return root;
    }

    public void onResume() {
        if (glView != null) glView.onResume();
    }

    public void onPause() {
        if (glView != null) glView.onPause();
        if (player != null) player.release();
        player = null;
    }

    public void onDestroy() {
        onPause();
        if (glView != null && model != null) {
            final L2DAppModel old = model;
            glView.queueEvent(new Runnable() {
                public void run() {
                    old.release();
                }
            });
        }
        model = null;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new surface means a new GL context, so resetting loadedIndex makes the next frame load
        // the model and its textures again.
        loadedIndex = -1;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        float ratio = (float) height / width;
        // The x range is fixed at -1..1 and y scales with the aspect ratio. On a 1080x1920 surface
        // the ratio is about 1.78, so y spans -1.78..1.78 and the model's 2-unit width fills the
        // view's width.
        gl.glOrthof(-1, 1, -ratio, ratio, -1, 1);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        int index = modelIndex;
        if (index != loadedIndex && index >= 0 && index < modelPaths.size()) {
            loadedIndex = index;
            if (model != null) model.release();
            model = new L2DAppModel();
            try {
                model.load(gl, context.getAssets(), modelPaths.get(index));
            } catch (Exception e) {
                log("model " + modelPaths.get(index), e);
                // A model that fails to load leaves the view empty. Since loadedIndex already
                // equals index, the load is not retried until the index changes or the surface is
                // recreated.
                model = null;
            }
        }
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glClearColor(0, 0, 0, 0);
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        if (model == null) return;
        model.update();
        model.draw(gl);
    }

    void log(String what, Exception e) {
        if (logEnabled) Log.w("Live2DManager", "cannot load " + what, e);
    }
}
