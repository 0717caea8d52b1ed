/* Stand-in for the old libGDX API that the game is written against (not the real engine): only the
 * members the game calls; it draws nothing and plays nothing. */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;

/**
 * The Android backend: an activity that runs an ApplicationListener. It sets Gdx's parts, calls
 * create, renders a frame about every 16 ms on the main looper, and hands its view's touches
 * (pixels, y down) and the keys to the input processor.
 */
public class AndroidApplication extends Activity implements Application {
    private static final long FRAME_MILLIS = 16;

    private final Handler looper = new Handler(Looper.getMainLooper());
    private final Audio audio = new Audio();
    private ApplicationListener listener;
    private InputProcessor processor;
    private boolean catchBack;
    private long lastFrame;
    private float delta;
    private boolean running;

    private final Files files = new Files() {
        public FileHandle getFileHandle(String path, FileType type) {
            return new FileHandle(getAssets(), path);
        }

        public FileHandle internal(String path) {
            return getFileHandle(path, FileType.Internal);
        }
    };

    private final Runnable frame = new Runnable() {
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            delta = (now - lastFrame) / 1000f;
            lastFrame = now;
            listener.render();
            looper.postDelayed(this, FRAME_MILLIS);
        }
    };

    /**
     * useGL20 is ignored here; libGDX's backend would create an OpenGL ES 2.0 context when it is
     * true.
     */
    public void initialize(ApplicationListener listener, boolean useGL20) {
        this.listener = listener;
        final DisplayMetrics display = getResources().getDisplayMetrics();
        Gdx.app = this;
        Gdx.files = files;
        Gdx.audio = audio;
        Gdx.gl = new GL10() {
            public void glClear(int mask) {
            }
        };
        Gdx.graphics = new Graphics() {
            public int getWidth() {
                return display.widthPixels;
            }

            public int getHeight() {
                return display.heightPixels;
            }

            public float getDeltaTime() {
                return delta;
            }
        };
        Gdx.input = new Input() {
            public void setInputProcessor(InputProcessor p) {
                processor = p;
            }

            public void setCatchBackKey(boolean catchBackKey) {
                catchBack = catchBackKey;
            }
        };
        View view = new View(this);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (processor != null) {
                    int x = (int) event.getX(), y = (int) event.getY();
                    // Every touch goes out as pointer 0 and button 0, and extra fingers fall to
                    // default. libGDX's backend reports each pointer's own index.
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            processor.touchDown(x, y, 0, 0);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            processor.touchDragged(x, y, 0);
                            break;
                        case MotionEvent.ACTION_UP:
                            processor.touchUp(x, y, 0, 0);
                            break;
                        default:
                    }
                }
                return true;
            }
        });
        setContentView(view);
        listener.create();
        listener.resize(display.widthPixels, display.heightPixels);
    }

    public Audio getAudio() {
        return audio;
    }

    public Files getFiles() {
        return files;
    }

    /** Keys reach the input processor; BACK then leaves the activity unless it is caught. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processor != null) {
            processor.keyDown(keyCode);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && catchBack) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!running) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            // This also runs on the first start, right after create and resize. libGDX calls
            // resume only when returning from a pause.
            listener.resume();
            looper.postDelayed(frame, FRAME_MILLIS);
        }
    }

    @Override
    protected void onPause() {
        running = false;
        looper.removeCallbacks(frame);
        listener.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        listener.dispose();
        super.onDestroy();
    }
}
