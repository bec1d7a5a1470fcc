// Stand-in for Google Mobile Ads (an ad SDK, not on Maven Central): the error of an ad that did not load.
package com.google.android.gms.ads

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)
