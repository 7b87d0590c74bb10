// Stand-in for the Tencent GDT ad SDK (vendor AAR, not served): it serves no ad.
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    public void setDevExtra(Map<String, String> devExtra) {
    }
}
