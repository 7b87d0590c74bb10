/*
 * Greedy WordPiece-style tokenizer over a token-to-id vocabulary. The constructor builds a reverse
 * id map and records the longest token length. It also groups, under each non-bracketed token, the
 * later sorted tokens that contain it. tokenize takes one match from the front of the text and
 * recurses on the rest. It prefers a bracketed special token, then a longest '##' continuation,
 * then the shortest vocabulary prefix. matchToken looks up the lowercased candidate and lets a
 * longer grouped entry that the source word starts with replace it.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordPieceTokenizer {
    public final Pattern bracketPattern;
    public final HashMap idToToken;
    public final String subwordPrefix;
    public final HashMap subwordMap;
    public final String unkToken;
    public Map vocab;
    /**
     * Starts at 1 so the prefix loops still run for non-empty text with an empty vocabulary. It is
     * then raised to the longest key.
     */
    public int maxTokenLength = 1;

    public WordPieceTokenizer(Map map) {
        idToToken = new HashMap();
        subwordMap = new HashMap();
        unkToken = "[UNK]";
        subwordPrefix = "##";
        // Matches a special token at the very start: '[' followed by 1 to 10 letters, digits or
        // underscores, then ']', such as [UNK].
        bracketPattern = Pattern.compile("^(\\[[a-zA-Z_\\d]{1,10}\\])");
        this.vocab = new HashMap();
        // With a null or empty map, vocab stays empty. tokenize then returns the whole text as one
        // token whose id is null.
        if (map == null || map.isEmpty()) {
            return;
        }
        this.vocab = map;
        Collection keySet = (Collection) map.keySet();
        String[] strArr = (String[]) keySet.toArray(new String[0]);
        // Sorting places a token right before the tokens that extend it, which the grouping below
        // relies on.
        Arrays.sort(strArr);
        String str = "";
        for (String str2 : strArr) {
            // When two tokens share an id, the alphabetically last one stays, since later puts
            // overwrite.
            idToToken.put(map.get(str2), str2);
            if (str2.length() > maxTokenLength) {
                maxTokenLength = str2.length();
            }
            // Bracketed tokens neither start nor join a group. Any other token that does not
            // contain the current key becomes the new key; one that does is added to that key's
            // list. Trace: sorted 'play', 'player', 'playing', 'pool' gives play -> [player,
            // playing], and 'pool' starts a new key.
            if (!StringsKt.startsWith(str2, "[", false) || !StringsKt.endsWith(str2, "]", false)) {
                if (str.length() == 0 || !StringsKt.contains(str2, str, false)) {
                    str = str2;
                } else {
                    HashMap hashMap = subwordMap;
                    String str3 = (String) str;
                    List list = (List) hashMap.get(str3);
                    if (list == null) {
                        list = new ArrayList();
                        hashMap.put(str3, list);
                    }
                    list.add(str2);
                }
            }
        }
    }

    /**
     * Returns false, leaving token untouched, when the lowercased text is not in vocab. On a hit
     * it sets the id and the text minus any leading '##'. The token's length therefore equals the
     * characters consumed from the unprefixed input. Each grouped entry that srcWord starts with,
     * ignoring case, then overwrites the match, so the last qualifying entry wins.
     */
    public final boolean matchToken(String srcWord, String text, TokenMatch token) {
        String prefix = this.subwordPrefix;
        String lowerCase = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Integer num = (Integer) this.vocab.get(lowerCase);
        if (num == null) {
            return false;
        }
        token.tokenId = num;
        if (StringsKt.startsWith(text, prefix, false)) {
            token.token = text.substring(2);
            Intrinsics.checkNotNullExpressionValue(token.token, "substring(...)");
        } else {
            token.token = text;
        }
        HashMap hashMap = subwordMap;
        String lowerCase2 = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
        List list = (List) hashMap.get(lowerCase2);
        if (list != null) {
            // Trace: with text 'play', srcWord 'players' and play -> [player, playing], 'player'
            // replaces the token and its id, while 'playing' does not qualify.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String str = (String) it.next();
                if (StringsKt.startsWith(srcWord, str, true)) {
                    token.tokenId = (Integer) this.vocab.get(str);
                    // For a '##' candidate, the entry's first two characters are cut as well.
                    if (StringsKt.startsWith(text, prefix, false)) {
                        String substring = str.substring(2);
                        Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                        token.token = substring;
                    } else {
                        token.token = str;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the matches covering text from front to back, one per recursion level. z skips the
     * '##' attempt. Empty text yields one match with an empty token and the [UNK] id.
     */
    public final ArrayList tokenize(String text, boolean z) {
        ArrayList arrayList = new ArrayList();
        Matcher matcher = this.bracketPattern.matcher(text);
        TokenMatch tokenMatch = new TokenMatch();
        tokenMatch.tokenId = 0;
        boolean found = matcher.find();
        Map map = this.vocab;
        matched:
        {
            if (found) {
                String group = matcher.group(1);
                // A bracketed match counts only if it is in vocab. Otherwise the text is matched
                // as ordinary characters, starting from '['.
                if ((tokenMatch.tokenId = (Integer) map.get(group)) != null) {
                    tokenMatch.token = group;
                    tokenMatch.isSpecial = true;
                    break matched;
                }
            }
            // Candidates are capped at the longest vocabulary token, since nothing longer can
            // match.
            int min = (int) Math.min(text.length(), this.maxTokenLength);
            tokenMatch.token = text;
            // Fallback if no candidate matches: the whole remaining text becomes one [UNK] token,
            // and the recursion stops.
            tokenMatch.tokenId = (Integer) map.get(this.unkToken);
            if (!z && text.matches("[a-zA-Z]+.*")) {
                // longest subword continuation first
                for (int i2 = 0; i2 < min; i2++) {
                    // Trace: after a 'play' match, text 'ing' with '##ing' in vocab matches on the
                    // first try. The token is 'ing', consuming three characters.
                    String substring = text.substring(0, min - i2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    if (matchToken(this.subwordPrefix + text, this.subwordPrefix + substring, tokenMatch)) {
                        break matched;
                    }
                }
            }
            // Tries prefixes from one character upward and takes the first one found in vocab,
            // i.e. the shortest, which matchToken may then lengthen.
            int i3 = 0;
            while (i3 < min) {
                i3++;
                String substring2 = text.substring(0, i3);
                Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                if (matchToken(text, substring2, tokenMatch)) {
                    break;
                }
            }
        }
        arrayList.add(tokenMatch);
        // A match covering the whole text, ignoring case, ends the recursion.
        if (StringsKt.equals(tokenMatch.token, text, true)) {
            return arrayList;
        }
        String str = tokenMatch.token;
        Integer length = str != null ? Integer.valueOf(str.length()) : null;
        Intrinsics.checkNotNull(length);
        // The rest starts after the match's token length. For a '##' match that length excludes
        // the prefix, so the split stays aligned with the input.
        String substring3 = text.substring(length.intValue());
        Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
        // Passing isSpecial means text right after a special token is matched without the '##'
        // attempt.
        arrayList.addAll(tokenize(substring3, tokenMatch.isSpecial));
        return arrayList;
    }
}
