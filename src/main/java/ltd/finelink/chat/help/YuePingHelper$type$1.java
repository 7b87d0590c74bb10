package ltd.finelink.chat.help;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

/** Keeps LinkedHashMap<String, String> at run time for jyutping_dictionary.json (hex code to jyutping). */
public class YuePingHelper$type$1 extends TypeToken<LinkedHashMap<String, String>> {
}
