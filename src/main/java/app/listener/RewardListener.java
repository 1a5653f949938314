package app.listener;

/**
 * Told when a reward video was watched to the end and its reward may be granted.
 */
public interface RewardListener {
    void onRewardSuccessShow();
}
