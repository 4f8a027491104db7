/*
 * Loops a sequence of image resources on an ImageView by chaining delayed posts on the view: frame
 * 0 is shown once, then frames 1 through the last repeat.
 */
package com.lantelix.virusremover;

import android.util.Log;
import android.widget.ImageView;

class ScanAnimation {
    private ImageView mImageView;
    private int mDuration;
    private int[] mFrameRes;
    private int mLastFrameNo;
    private long mBreakDelay;
    private Runnable runnable;

    public ScanAnimation(ImageView imageView, int[] frameRes, int duration, long breakDelay) {
        this.mImageView = imageView;
        this.mFrameRes = frameRes;
        this.mDuration = duration;
        this.mLastFrameNo = frameRes.length - 1;
        this.mBreakDelay = breakDelay;
        mImageView.setImageResource(frameRes[0]);
        playConstant(1);
    }

    /**
     * Each call builds a runnable that draws frame pFrameNo and schedules the next, wrapping from
     * the last back to 1. The wait before the last frame is drawn is mBreakDelay when positive,
     * else mDuration; with four frames, duration 100 and break 500, frame 2 stays 500 ms.
     */
    private void playConstant(final int pFrameNo) {
        runnable = new Runnable() {
            @Override
            public void run() {
                Log.e("AnimationStart", "AnimationStart");
                mImageView.setImageBitmap(null);
                mImageView.setImageResource(mFrameRes[pFrameNo]);
                if (pFrameNo == mLastFrameNo) {
                    playConstant(1);
                } else {
                    playConstant(pFrameNo + 1);
                }
            }
        };
        mImageView.postDelayed(runnable, pFrameNo == mLastFrameNo ? mBreakDelay > 0 ? mBreakDelay : mDuration : mDuration);
    }

    void stop() {
        Log.e("AnimationEnd", "AnimationEnd");
        // runnable always points at the pending post, since each run replaces it before posting,
        // so removing it stops the loop.
        mImageView.removeCallbacks(runnable);
    }
}
