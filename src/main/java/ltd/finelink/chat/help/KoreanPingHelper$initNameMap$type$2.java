package ltd.finelink.chat.help;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/** Keeps LinkedHashMap<Character, String> at run time for U+31xx.json (compatibility jamo to name). */
public class KoreanPingHelper$initNameMap$type$2 extends TypeToken<LinkedHashMap<Character, String>> {
}
