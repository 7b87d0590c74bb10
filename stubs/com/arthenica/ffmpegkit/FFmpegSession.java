// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit, retired and not served).
package com.arthenica.ffmpegkit;

public class FFmpegSession {
    private final ReturnCode returnCode;
    private final String failStackTrace;

    FFmpegSession(ReturnCode returnCode, String failStackTrace) {
        this.returnCode = returnCode;
        this.failStackTrace = failStackTrace;
    }

    /**
     * This is always COMPLETED, even when the return code is 1. FFmpegKit's real enum also has
     * CREATED, RUNNING and FAILED.
     */
    public SessionState getState() {
        return SessionState.COMPLETED;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }
}
