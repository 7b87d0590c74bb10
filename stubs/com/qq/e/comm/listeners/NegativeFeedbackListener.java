// Stand-in for the Tencent GDT ad SDK (vendor AAR, not served): it serves no ad.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
