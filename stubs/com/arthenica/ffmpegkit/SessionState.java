// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, retired and not served).
package com.arthenica.ffmpegkit;

public enum SessionState {
    COMPLETED
}
