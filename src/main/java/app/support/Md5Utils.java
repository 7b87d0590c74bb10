/*
 * Computes MD5 hex digests of streams and strings, reusing one Digester per thread through a
 * ThreadLocal so concurrent callers never share digest state. Both digest methods feed bytes,
 * finish the digest and reset, then run a re-hash loop that never executes because rounds is fixed
 * at 1. shortDigest is built on digestString.
 */
package app.support;

import cn.hutool.core.io.IORuntimeException;
import cn.hutool.core.util.HexUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.digest.Digester;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class Md5Utils {

    /**
     * Created lazily per thread on first use; on the normal path each method resets it before
     * returning, so the next call starts empty.
     */
    public final static ThreadLocal<Digester> threadDigests = new ThreadLocal<>();

    /**
     * 计算输入流的 md5
     *
     * @param input 输入流
     * @return md5
     */
    public static String digestStream(InputStream input){

        var digestHolder = threadDigests.get();
        if (digestHolder == null) {
            digestHolder = DigestUtil.digester("MD5");
            threadDigests.set(digestHolder);
        }
        
        try {
            byte[] buffer = new byte[8192];  // 8KB buffer
            int bytesRead;
            // Reads 8 KB at a time until read returns -1; the stream is left open for the caller
            // to close.
            while ((bytesRead = input.read(buffer, 0, 8192)) > -1) {
                digestHolder.getDigest().update(buffer, 0, bytesRead);
            }
            byte[] resultBytes = digestHolder.getDigest().digest();

            var rounds = Math.max(1, 0);
            digestHolder.getDigest().reset();
            for (int i = 0; i < rounds-1; i++) {
                digestHolder.getDigest().update(resultBytes);
                resultBytes = digestHolder.getDigest().digest();
                digestHolder.getDigest().reset();
            }
            
            // The 16 digest bytes become 32 hex characters.
            return HexUtil.encodeHexStr(resultBytes);

        } catch (IOException e) {
            // The reset discards the partly fed bytes, so the next call on this thread is not
            // affected.
            digestHolder.getDigest().reset();
            throw new IORuntimeException(e);
        }
    }

    /**
     * 计算字符串的 md5
     *
     * @param str 字符串
     * @return md5
     */
    public static String digestString(String str) {
        var digestHolder = threadDigests.get();
        if (digestHolder == null) {
            digestHolder = DigestUtil.digester("MD5");
            threadDigests.set(digestHolder);
        }
        byte[] resultBytes,
                updateBytes = StrUtil.bytes(str,
                    StrUtil.isBlank("UTF-8") ? Charset.defaultCharset() : Charset.forName("UTF-8")
                );

        // When no bytes are fed, the result is the MD5 of empty input.
        if (updateBytes != null) {
            digestHolder.getDigest().update(updateBytes);
        }
        resultBytes = digestHolder.getDigest().digest();

        var rounds = Math.max(1, 0);
        digestHolder.getDigest().reset();
        for (int i = 0; i < rounds-1; i++) {
            digestHolder.getDigest().update(resultBytes);
            resultBytes = digestHolder.getDigest().digest();
            digestHolder.getDigest().reset();
        }
        
        return HexUtil.encodeHexStr(resultBytes);
    }

    /**
     * 生成字符串的短 md5
     *
     * @param str 字符串
     * @return 短 md5
     */
    public static String shortDigest(String str) {
        Intrinsics.checkNotNullParameter(str, "str");
        var str2 = digestString(str);
        // Keeps hex characters 8 to 23, the middle 16 of the 32, which are digest bytes 4 to 11.
        var ret = str2.substring(8, 24);
        Intrinsics.checkNotNullExpressionValue(ret, "substring(...)");
        return ret;
    }
}
