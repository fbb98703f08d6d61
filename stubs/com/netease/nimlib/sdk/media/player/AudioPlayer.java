// Stand-in for the NetEase IM SDK (com.netease.nimlib): plays a voice file with the platform's
// MediaPlayer.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public class AudioPlayer {
    private final Context context;
    private final String path;
    private final OnPlayListener listener;
    private MediaPlayer mediaPlayer;

    public AudioPlayer(Context context, String path, OnPlayListener listener) {
        this.context = context;
        this.path = path;
        this.listener = listener;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @SuppressWarnings("deprecation")
    public void start(int audioStreamType) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
                listener.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mp);
                listener.onError("MediaPlayer error " + what + "/" + extra);
                return true;
            }
        });
        try {
            player.setAudioStreamType(audioStreamType);
            player.setDataSource(path);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            player.release();
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        mediaPlayer = player;
        listener.onPrepared();
        player.start();
        // Reported only once, at start. The SDK's player keeps reporting the position during
        // playback.
        listener.onPlaying(player.getCurrentPosition());
    }

    public void stop() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            listener.onInterrupt();
        }
    }

    private void release(MediaPlayer mp) {
        if (mediaPlayer == mp) {
            mediaPlayer = null;
        }
        mp.release();
    }
}
