// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): the reward of a rewarded ad.
package com.google.android.gms.ads.rewarded

interface RewardItem
