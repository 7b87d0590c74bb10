package ltd.finelink.chat.help;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/** Keeps LinkedHashMap<Character, String> at run time for U+11xx.json (jamo to Unicode name). */
public class KoreanPingHelper$initNameMap$type$1 extends TypeToken<LinkedHashMap<Character, String>> {
}
