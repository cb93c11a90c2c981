/*
 * Loads one Live2D model from a JSON description in assets, then advances and draws it each frame.
 * load must run first, on the GL thread, since it creates the model and textures that update, draw
 * and release use. update sets blink and motion parameters before the model recomputes, and draw
 * renders it through the canvas-to-view matrix inside a push and pop, so the modelview matrix is
 * left as it was.
 */
package com.selmerio.yanxi.live2d;

import android.content.res.AssetManager;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.anim.MotionQueueManager;
import app.model.LiveModel;
import app.model.TextureUtil;
import app.util.JsonDocument;
import app.view.CenteredSprite;
import app.view.EyeBlink;
import okio.Okio;

/**
 * One model of a model.json: the moc data with its textures, blinking, motions, and the matrix
 * that maps its canvas to a 2-unit wide view centred on the origin.
 */
public class L2DAppModel {
    LiveModel live2DModel;
    CenteredSprite modelMatrix;
    final EyeBlink eyeBlink = new EyeBlink();
    final MotionQueueManager motions = new MotionQueueManager();

    public void load(GL10 gl, AssetManager assets, String jsonPath) throws Exception {
        // Keeps everything up to and including the last slash, so "live2d/a/model.json" gives
        // "live2d/a/". The model and texture entries are resolved against it, and a path without a
        // slash gives an empty prefix.
        String dir = jsonPath.substring(0, jsonPath.lastIndexOf('/') + 1);
        JsonDocument.JsonNode json = JsonDocument.parse(Okio.buffer(Okio.source(assets.open(jsonPath))).readByteArray());
        live2DModel = LiveModel.loadModel(assets.open(dir + json.get("model")));
        List<JsonDocument.JsonNode> textures = json.get("textures").asArray(null);
        for (int i = 0; i < textures.size(); i++) {
            // Texture slot i follows the order of the JSON textures array.
            live2DModel.bindTexture(i, TextureUtil.loadTexture(gl, assets.open(dir + textures.get(i)), true));
        }
        modelMatrix = new CenteredSprite(live2DModel.getCanvasWidth(), live2DModel.getCanvasHeight());
        modelMatrix.setWidth(2);
        modelMatrix.setCenter(0, 0);
    }

    public LiveModel getLive2DModel() {
        return live2DModel;
    }

    public void update() {
        eyeBlink.update(live2DModel);
        motions.updateParam2(live2DModel);
        live2DModel.update();
    }

    public void draw(GL10 gl) {
        gl.glPushMatrix();
        gl.glMultMatrixf(modelMatrix.getArray(), 0);
        live2DModel.setGL(gl);
        live2DModel.draw();
        gl.glPopMatrix();
    }

    public void release() {
        live2DModel.releaseTextures();
    }
}
