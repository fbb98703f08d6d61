/*
 * Plays one video source through a MediaPlayer onto an IMDisplay's SurfaceHolder. Playback starts
 * only when three flags all hold: play was requested, prepareAsync has reported ready, and the
 * surface exists. play, onPrepared, onResume and surfaceCreated each set their flag and call
 * playStart, so whichever of them comes last starts the video. setDisplay must come first, because
 * only the holder callback it registers ever sets the surface flag. onDestroy releases the player,
 * so setSource must run again before play.
 */
package com.meldarex.meijia.manager.paly;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * IMPlayer on a MediaPlayer drawing into the display's surface. Playback starts only once the
 * user asked to play, the source is prepared and the surface exists, whichever comes last.
 */
public class MPlayer implements IMPlayer, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

    /**
     * Created lazily by setSource and nulled by onDestroy; play treats a null player as no source
     * set.
     */
    private MediaPlayer player;
    private String source;
    private IMDisplay display;

    private boolean isMediaPrepared = false;
    private boolean isSurfaceCreated = false;
    private boolean isUserWantToPlay = false;
    /** Set when onPause stopped a playing video, so onResume carries on with it. */
    private boolean isResumeToPlay = false;

    private void createPlayerIfNeed() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
        }
    }

    /**
     * Starts the video when all three conditions hold, and tells the display.
     */
    private void playStart() {
        // display is non-null here, because isSurfaceCreated becomes true only through the
        // callback that setDisplay registers.
        if (isUserWantToPlay && isMediaPrepared && isSurfaceCreated) {
            player.setDisplay(display.getHolder());
            player.start();
            display.onStart(this);
        }
    }

    @Override
    public void setSource(Context context, String url) throws MPlayerException {
        this.source = url;
        createPlayerIfNeed();
        // Cleared before reset so an earlier prepared source cannot satisfy playStart while the
        // new one is still loading; onPrepared sets it again.
        isMediaPrepared = false;
        player.reset();
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException e) {
            throw new MPlayerException(context, "视频加载失败", e);
        } catch (IllegalStateException e) {
            throw new MPlayerException(context, "视频加载失败", e);
        }
    }

    @Override
    public void play(Context context) throws MPlayerException {
        // Also thrown after onDestroy, which nulls player but keeps source.
        if (source == null || player == null) {
            throw new MPlayerException(context, "请先设置视频源");
        }
        isUserWantToPlay = true;
        playStart();
    }

    @Override
    public void pause() {
        // Cleared even when nothing is playing, so a later prepare or surface callback will not
        // start the video.
        isUserWantToPlay = false;
        if (player != null && player.isPlaying()) {
            player.pause();
            display.onPause(this);
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void onPause() {
        if (isPlaying()) {
            isResumeToPlay = true;
            pause();
        }
    }

    @Override
    public void onResume() {
        if (isResumeToPlay) {
            isResumeToPlay = false;
            // If the surface is not yet recreated, playStart does nothing now and surfaceCreated
            // starts playback later.
            isUserWantToPlay = true;
            display.onResume(this);
            playStart();
        }
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        isMediaPrepared = false;
        isUserWantToPlay = false;
        if (display != null) {
            display.getHolder().removeCallback(this);
        }
    }

    @Override
    public void setDisplay(IMDisplay display) {
        // Unregisters from the previous display so its surface events no longer drive this player.
        if (this.display != null) {
            this.display.getHolder().removeCallback(this);
        }
        this.display = display;
        display.getHolder().addCallback(this);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isMediaPrepared = true;
        playStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared so a later surfaceCreated or onResume does not restart the finished video.
        isUserWantToPlay = false;
        display.onComplete(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        isSurfaceCreated = true;
        playStart();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The surface goes away with the view (hidden or in the background); a video still playing
     * is paused so it can carry on when the surface is back.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        isSurfaceCreated = false;
        // Unlike pause(), this leaves isUserWantToPlay set, so the next surfaceCreated restarts
        // playback through playStart.
        if (player != null && player.isPlaying()) {
            player.pause();
            display.onPause(this);
        }
        if (player != null) {
            // Detaches the dying surface; playStart attaches the holder again before starting.
            player.setDisplay(null);
        }
    }
}
