package com.zallalio.utils.progressbar;

/**
 * Progress is reported together with its maximum, so callers can scale it.
 */
public interface OnProgressBarListener {
    /**
     * 进度监听
     *
     * @param progress 当前进度
     * @param max      总进度
     */
    public void onProgressChange(int progress, int max);
}
