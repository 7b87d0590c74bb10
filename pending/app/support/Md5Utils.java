package app.support;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class Md5Utils {

    /**
     * One holder per thread, created on first use, so concurrent callers never share digest state.
     */
    public final static ThreadLocal<t3.a_2> threadDigests = new ThreadLocal<>();

    /**
     * 计算输入流的 md5
     *
     * @param input 输入流
     * @return md5
     */
    public static String digestStream(InputStream input){

        var digestHolder = threadDigests.get();
        if (digestHolder == null) {
            digestHolder = (t3.a_2) e3.a_2.i("MD5");
            threadDigests.set(digestHolder);
        }
        
        // The stream is read to its end but never closed; the caller owns it.
        try {
            byte[] buffer = new byte[8192];  // 8KB buffer
            int bytesRead;
            while ((bytesRead = input.read(buffer, 0, 8192)) > -1) {
                digestHolder.a.update(buffer, 0, bytesRead);
            }
            byte[] resultBytes = digestHolder.a.digest();

            // rounds is Math.max(1, 0) = 1, so the loop below runs zero times and the single
            // digest is returned.
            var rounds = Math.max(1, 0);
            // Reset before returning so the reused per-thread holder starts empty on the next
            // call.
            digestHolder.a.reset();
            for (int i = 0; i < rounds-1; i++) {
                digestHolder.a.update(resultBytes);
                resultBytes = digestHolder.a.digest();
                digestHolder.a.reset();
            }
            
            return xb.n_2.f(resultBytes);

        } catch (IOException e) {
            throw new X0.j_2(10, e);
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
            digestHolder = (t3.a_2) e3.a_2.i("MD5");
            threadDigests.set(digestHolder);
        }
        byte[] resultBytes,
                updateBytes = C3.b_2.j(str,
                    C3.b_2.c0("UTF-8") ? Charset.defaultCharset() : Charset.forName("UTF-8")
                );

        // A null conversion feeds nothing, so the result is the digest of empty input.
        if (updateBytes != null) {
            digestHolder.a.update(updateBytes);
        }
        resultBytes = digestHolder.a.digest();

        var rounds = Math.max(1, 0);
        digestHolder.a.reset();
        for (int i = 0; i < rounds-1; i++) {
            digestHolder.a.update(resultBytes);
            resultBytes = digestHolder.a.digest();
            digestHolder.a.reset();
        }
        
        return xb.n_2.f(resultBytes);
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
        // Keeps characters 8 through 23 (16 in all); a digest string shorter than 24 throws
        // StringIndexOutOfBoundsException.
        var ret = str2.substring(8, 24);
        Intrinsics.checkNotNullExpressionValue(ret, "substring(...)");
        return ret;
    }
}
