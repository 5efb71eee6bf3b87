/*
 * MediaPlayer completion listener that runs three steps in order. It writes a debug log line,
 * reports the finished video to CreativeInfoManager under the com.inmobi name, and then passes the
 * player to the static d8.a together with the d8 instance given to the constructor.
 */
package app.video.ads;

import android.media.MediaPlayer;

import com.inmobi.media.d8;
import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final d8 ad;

    public VideoCompletionListener(d8 ad){
        this.ad = ad;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        Logger.d("InMobi|SafeDK: Execution> Lf/k/b/q1;->onCompletion(Landroid/media/MediaPlayer;)V");
        CreativeInfoManager.onVideoCompleted("com.inmobi", player);
        forwardCompletion(player);
    }

    /**
     * Calling this directly skips the log line and the CreativeInfoManager report and only
     * forwards to d8.a.
     */
    public void forwardCompletion(MediaPlayer player) {
        d8.a(ad, player);
    }

}
