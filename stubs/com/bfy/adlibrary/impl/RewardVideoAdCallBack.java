// Stand-in for the ad SDK's reward video callback (com.bfy.adlibrary.impl.RewardVideoAdCallBack).
package com.bfy.adlibrary.impl;

public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean isSdk);

    void onCloseRewardVideo(boolean isSdk);

    void onErrorRewardVideo(boolean isLoadFail, String errorMessage, int errorCode, boolean isSdk);

    void onGetReward(boolean isSdk, int rewardPosition, String rewardName, int rewardTotal, String rewardNameX);
}
