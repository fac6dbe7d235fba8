/*
 * Plays a GIF document's video inside a frame, showing a Glide-loaded preview image and a progress
 * view until playback can start. init() loads the preview, sets the video path and starts a Timer
 * that posts a check to a Handler every second; once the video reports a positive duration and
 * more than 5% buffered, and playback is not paused, the check shows and starts the video and
 * hides the preview and the progress view. On completion a restart button appears, and
 * cancelDownload stops the timer.
 */
package com.app.social.widgets;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.social.R;
import com.app.social.models.Document;
import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

import timber.log.Timber;

public class GifView extends FrameLayout {


    @BindView(R.id.vv_gif) VideoView video;
    @BindView(R.id.iv_gif_preview) ImageView gifPreview;
    @BindView(R.id.progress) View progress;
    @BindView(R.id.iv_restart) View restart;

    private Document gif;
    private Timer timer;
    /**
     * Created on the thread that runs init(), so the checks coming from the Timer thread are
     * posted back to that thread, where the views may be touched.
     */
    private Handler handler;
    private boolean isPaused = false;

    public GifView(Context context, Document gif) {
        super(context);
        this.gif = gif;
        init();
    }

    private void init(){

        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        inflate(getContext(), R.layout.w_gif, this);
        ButterKnife.bind(this, this);

        Glide
                .with(getContext())
                .load(gif.getPreview().getSrc())
                .into(gifPreview);

        video.setVideoPath(gif.getGifPreview().getVideo().getSrc());
        video.requestFocus();
        video.setOnCompletionListener(mp -> {
            restart.setVisibility(VISIBLE);
            isPaused = true;
        });

        handler = new Handler();
        timer = new Timer(false);
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> {
                    Timber.e("Video info. Duration:" + video.getDuration() + "   isPlayint:" + video.isPlaying() + "   current position:" + video.getCurrentPosition() +
                        "   getBufferPercentage:" + video.getBufferPercentage());
                    if (!isPaused) {
                        if (video.getDuration() > 0 && video.getBufferPercentage() > 5) {
                            video.setVisibility(VISIBLE);
                            video.start();
                            gifPreview.setVisibility(INVISIBLE);
                            progress.setVisibility(INVISIBLE);
                        }
                    }
                });
            }
        };
        // The first check runs after one second and the next ones every second until
        // cancelDownload; start() is called again on each tick, and isPaused keeps a finished
        // video from restarting until the restart click.
        timer.schedule(t, 1000, 1000);
    }

    @OnClick(R.id.iv_restart)
    public void onRestartClick() {
        restart.setVisibility(INVISIBLE);
        video.seekTo(0);
        video.start();
        isPaused = false;
    }

    public void cancelDownload() {
        timer.cancel();
        timer.purge();
    }

}
