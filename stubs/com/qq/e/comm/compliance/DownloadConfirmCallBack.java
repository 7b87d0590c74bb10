// Stand-in for the Tencent GDT ad SDK (vendor AAR, not served): it serves no ad.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
