/*
 * Rewrites text for speech so that numbers come out as Korean words. normalizeText runs a fixed
 * series of regex passes, each rebuilding the whole string before the next: dates, times,
 * fractions, percents, numbers before Hangul, phone numbers, negatives, decimals, digit runs and
 * leftover integers, then symbol mapping and removal of characters outside a kept set. Each pass
 * turns its digits into Hangul, so later and broader patterns only see the digits the earlier ones
 * left. numberToKorean reads an integer by place value, spellDottedNumber adds digit-by-digit
 * fractions after 점, and spellDigits reads one syllable per digit.
 */
package app.support;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class KoreanNumberFormatter {
    /**
     * Space-separated counters after which normalizeText reads a number in native style. The test
     * is a plain substring check, so a syllable found anywhere inside an entry counts, such as 리
     * inside 마리.
     */
    public static final String counterWords = "군데 권 개 그루 닢 대 두 마리 모 모금 뭇 발 발짝 방 번 벌 보루 살 수 술 시 쌈 움큼 정 짝 채 척 첩 축 켤레 톨 통";

    /**
     * Native words for 1 to 9, used for the ones digit when numberToKorean is called with sino
     * false. There is no "0" key, so a zero lookup yields null and adds nothing.
     */
    public static final LinkedHashMap nativeDigits = MapsKt.linkedMapOf(
            new Pair("1", "한"),
            new Pair("2", "두"),
            new Pair("3", "세"),
            new Pair("4", "네"),
            new Pair("5", "다섯"),
            new Pair("6", "여섯"),
            new Pair("7", "일곱"),
            new Pair("8", "여덟"),
            new Pair("9", "아홉")
    );

    /**
     * Native tens words for the tens digit in native mode, so 2 at the tens place becomes 스물 and
     * "25" becomes 스물다섯.
     */
    private static final LinkedHashMap nativeTens = MapsKt.linkedMapOf(
            new Pair("1", "열"),
            new Pair("2", "스물"),
            new Pair("3", "서른"),
            new Pair("4", "마흔"),
            new Pair("5", "쉰"),
            new Pair("6", "예순"),
            new Pair("7", "일흔"),
            new Pair("8", "여든"),
            new Pair("9", "아흔")
    );

    /**
     * The only table that maps 0 to 영; spellDigits uses it so that zeros are spoken when digits
     * are read one by one.
     */
    public static final LinkedHashMap sinoDigits = MapsKt.linkedMapOf(
            new Pair("0", "영"),
            new Pair("1", "일"),
            new Pair("2", "이"),
            new Pair("3", "삼"),
            new Pair("4", "사"),
            new Pair("5", "오"),
            new Pair("6", "육"),
            new Pair("7", "칠"),
            new Pair("8", "팔"),
            new Pair("9", "구")
    );

    /**
     * Same as sinoDigits without 0, so in numberToKorean a zero digit looks up null and yields
     * either nothing or a bare unit word such as 만.
     */
    public static final LinkedHashMap sinoDigitsNoZero = MapsKt.linkedMapOf(
            new Pair("1", "일"),
            new Pair("2", "이"),
            new Pair("3", "삼"),
            new Pair("4", "사"),
            new Pair("5", "오"),
            new Pair("6", "육"),
            new Pair("7", "칠"),
            new Pair("8", "팔"),
            new Pair("9", "구")
    );

    public static final Pattern punctuationPattern = Pattern.compile("[!?…,'.]+");
    public static final Pattern latinWordPattern = Pattern.compile("[a-zA-Z]+([a-zA-Z!?…,.'\\s]+)*");
    /**
     * A minus sign directly before digits, with no check on what comes before it, so a hyphen
     * inside a date or phone number would match; those passes run earlier for that reason.
     */
    public static final Pattern negativePattern = Pattern.compile("(-)(\\d+)");
    public static final Pattern fractionPattern = Pattern.compile("(-?)(\\d+)/(\\d+)");
    /**
     * Group 1 holds an optional minus and group 2 the number with an optional fraction, without
     * the percent sign.
     */
    public static final Pattern percentPattern = Pattern.compile("(-?)(\\d+(\\.\\d+)?)%");
    public static final Pattern hangulPattern = Pattern.compile("[\\uAC00-\\uD7A3]+");
    /**
     * Group 1 is the sign, group 2 the whole number with any fraction, and group 3 its integer
     * part. The second alternative matches a bare fraction such as .5, with group 5 holding the
     * dot and digits.
     */
    public static final Pattern decimalPattern = Pattern.compile("(-?)((\\d+)(\\.\\d+)?)|(\\.(\\d+))");
    /**
     * A number, possibly with commas, followed directly by a run of Hangul syllables; group 1 is
     * the number and group 2 the word after it.
     */
    public static final Pattern numberWithHangulPattern = Pattern.compile("(\\d[\\d,]*)([\\uac00-\\ud71f]+)");
    /**
     * Any run of three or more digits.
     */
    public static final Pattern digitGroupPattern = Pattern.compile("\\d{3}\\d*");
    /**
     * Like decimalPattern, but the first alternative requires a fraction, so plain integers do not
     * match.
     */
    public static final Pattern decimalOnlyPattern = Pattern.compile("(-?)((\\d+)(\\.\\d+))|(\\.(\\d+))");
    /**
     * Four-digit year, month 01-12 and day 01-31; the backreference to group 2 requires both
     * separators to be the same character.
     */
    public static final Pattern datePattern = Pattern.compile("(\\d{4})([- /.])(0[1-9]|1[012])\\2(0[1-9]|[12][0-9]|3[01])");
    /**
     * Hour 0-23 with or without a leading digit, two-digit minutes, and optional seconds in group
     * 4.
     */
    public static final Pattern timePattern = Pattern.compile("([0-1]?[0-9]|2[0-3]):([0-5][0-9])(:([0-5][0-9]))?");
    /**
     * The lookarounds stop a match inside a longer digit run. The optional area code starts with
     * 0; the local part starts with 1-9 and has 7 or 8 digits, which after an area code a hyphen
     * may split before the last four (010-1234-5678).
     */
    public static final Pattern landlinePhonePattern = Pattern.compile("(?<!\\d)((0(10|2[1-3]|[3-9]\\d{2})-?[1-9]\\d{2,3}-?\\d{4})|[1-9]\\d{6,7})(?!\\d)");
    /**
     * An optional +86 with an optional space, then 1, a two-digit block from the listed ranges and
     * eight more digits, eleven digits after the prefix; the lookarounds stop a match inside a
     * longer digit run.
     */
    public static final Pattern mobilePhonePattern = Pattern.compile("(?<!\\d)((\\+?86 ?)?1([38]\\d|5[0-35-9]|7[678]|9[89])\\d{8})(?!\\d)");

    /**
     * normalizeText applies these in insertion order, each key over the whole text. The ellipsis
     * key comes after 。 and the newline, so dots they produce can join into …, while $ comes after
     * it and stays as separate dots.
     */
    public static final LinkedHashMap symbolReplacements = MapsKt.linkedMapOf(
            new Pair("「", ","),  // 왼쪽 중국어 따옴표
            new Pair("」", ","),  // 오른쪽 중국어 따옴표
            new Pair("『", ","),  // 왼쪽 중국어 더블 따옴표
            new Pair("』", ","),  // 오른쪽 중국어 더블 따옴표
            new Pair("。", "."),  // 중국어 마침표
            new Pair("！", "!"),  // 전각 느낌표
            new Pair("？", "?"),  // 전각 물음표
            new Pair("\n", "."),  // 줄바꿈을 마침표로
            new Pair("·", ","),   // 중점을 쉼표로
            new Pair("、", ","),  // 중국어 쉼표를 영어 쉼표로
            new Pair("...", "…"), // 세 개의 마침표를 말줄임표로
            new Pair("$", ".")    // $를 .으로
    );

    /**
     * Maps each digit to its Sino-Korean syllable, zero included, so "010" gives 영일영; empty input
     * gives an empty string.
     */
    public static String spellDigits(String number) {
        StringBuffer result = new StringBuffer();

        int size = number.length();
        for (int i = 0; i < size; i++) {
            char c = number.charAt(i);
            String str = (String) sinoDigits.get(String.valueOf(c));
            // Characters other than digits are skipped
            if (str != null) {
                result.append(str);
            }
        }

        String text = result.toString();
        return text;
    }

    /**
     * Reads a dot-separated number: the first part as a Sino-Korean integer and each later part
     * digit by digit after 점, so "1.2.3" gives 일점이점삼.
     */
    public static String spellDottedNumber(String dottedNumber){
        String text = dottedNumber;

        // Kotlin's Regex.split keeps empty strings, trailing ones included, so they are trimmed
        // below; "3." splits into "3" and "" and reads as 삼.
        List split = new Regex("\\.").split(text, 0);
        // Trailing empty parts are dropped
        Collection parts;
        trimmed: {
            if (!split.isEmpty()) {
                ListIterator listIterator = split.listIterator(split.size());
                while (listIterator.hasPrevious()) {
                    if (((String) listIterator.previous()).length() != 0) {
                        // After previous(), nextIndex() is the index of the last non-empty part,
                        // so adding one gives how many parts to keep.
                        parts = CollectionsKt.take(split, listIterator.nextIndex() + 1);
                        break trimmed;
                    }
                }
            }
            // Reached when every part is empty, as with "." alone.
            parts = CollectionsKt.emptyList();
        }

        Object[] array = parts.toArray(new String[0]);
        String[] array2 = (String[])array;

        StringBuffer stringBuilder = new StringBuffer();
        // "First" here means the leading part. When it yields "" (as with ".5"), the next part is
        // still read digit by digit after 점. For example, "3.14" gives 삼 + 점일사 = 삼점일사.
        boolean first = true;
        for (String num : array2){
            if (first){
                first = false;
                String konvertNum = numberToKorean(num, true);
                stringBuilder.append(konvertNum);
            }
            else {
                String konvertNum = spellDigits(num);
                stringBuilder.append("점" + konvertNum);
            }
        }

        // When nothing was appended, the input is returned unchanged, so "." comes back as ".".
        String result = text;
        if (stringBuilder.length() > 0){
            result = stringBuilder.toString();
        }
        return result;
    }

    /**
     * Commas are removed first. power is the place counted from the rightmost digit, so the
     * ten-thousands digit has power 4. Only the ones and tens digits get a word from the branch
     * below; for powers 2 to 15 the switch replaces it. A digit with power above 15 writes
     * nothing.
     */
    public static String numberToKorean(String str, boolean sino) {
        StringBuffer stringBuilder = new StringBuffer();

        int power = 0;
        String result = "";
        String text = StringsKt.replace(str, ",", "", false);
        // Only the exact string "0" gives 영; other all-zero inputs write nothing, since every zero
        // is skipped or maps to no word.
        if (text.equals("0")) {
            return "영";
        }
        // In native mode, twenty standing alone takes the shortened form used before a counter, as
        // in 스무 살; only exactly "20" is caught.
        if (!sino && text.equals("20")) {
            return "스무";
        }

        int numerLength = text.length();

        for (int i = 0; i < numerLength; ++i) {
            // For "123", the digits get powers 2, 1 and 0.
            power = text.length() - i - 1;
            String digit = String.valueOf(text.charAt(i));

            if (sino) {
                // Sino mode: the ones digit gives its syllable, and the tens digit gives its
                // syllable plus 십 with 일십 cut to 십, so "15" gives 십오.
                if (power == 0) {
                    String sinoResult = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult != null ? sinoResult : "";
                } else if (power == 1) {
                    String sinoResult = (String) sinoDigitsNoZero.get(digit);
                    String hangulInput = "십";
                    if (sinoResult != null) {
                        hangulInput = sinoResult + "십";
                    }
                    // 일십 -> 십
                    String originalString = "일십";
                    String replaceString = "십";
                    result = StringsKt.replace(hangulInput, originalString, replaceString, false);
                } else {
                    result = "";
                }
            } else {
                // Native mode: ones and tens come from the native tables, so "25" gives 스물다섯;
                // higher places still get Sino-Korean words from the switch.
                if (power == 0) {
                    String nativeResult = (String) nativeDigits.get(digit);
                    result = nativeResult != null ? nativeResult : "";
                } else if (power == 1) {
                    String nativeResult = (String) nativeTens.get(digit);
                    if (nativeResult != null) {
                        result = nativeResult;
                    }else{
                        result = "";
                    }
                } else {
                    result = "";
                }
            }

            // The builder test only checks for emptiness, because the last up to three characters
            // form an empty string only when nothing was written; in that case the zero is
            // skipped. Otherwise a zero at power 0 appends an empty result, while at power 4 case
            // 4 writes a bare 만, as in "100000" giving 십만.
            if (digit.equals("0")) {
                // A zero is only kept at the start of a four-digit group, and only after something was written
                if (power % 4 == 0) {
                    int strLenth = stringBuilder.length();
                    int indexEnd = stringBuilder.length() <= 3 ? stringBuilder.length() : 3;
                    String string = stringBuilder.substring(strLenth - indexEnd);
                    if (string.equals("")) {
                        continue;
                    }
                } else {
                    continue;
                }
            }
            // Places 2 to 15 rebuild result from sinoDigitsNoZero plus a unit, so "123" gives 백이십삼
            // in Sino mode and 백스물세 in native mode.
            switch (power) {
                case 2:
                    String sinoResult4 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult4 != null ? sinoResult4 + "백" : "백";
                    String originalString2 = "일백";
                    String replaceString2 = "백";
                    result = StringsKt.replace(result, originalString2, replaceString2, false);
                    break;

                case 3:
                    String sinoResult5 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult5 != null ? sinoResult5 + "천" : "천";
                    String originalString3 = "일천";
                    String replaceString3 = "천";
                    result = StringsKt.replace(result, originalString3, replaceString3, false);
                    break;

                case 4:
                    String sinoResult6 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult6 != null ? sinoResult6 + "만" : "만";
                    String originalString4 = "일만";
                    String replaceString4 = "만";
                    // 일만 becomes 만 only when nothing has been written yet, so "10000" gives 만 but
                    // "110000" gives 십일만.
                    result = stringBuilder.length() == 0 ? StringsKt.replace(result, originalString4, replaceString4, false) : result;
                    break;

                case 5:
                    String sinoResult7 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult7 != null ? sinoResult7 + "십" : "십";
                    String originalString5 = "일십";
                    String replaceString5 = "십";
                    result = StringsKt.replace(result, originalString5, replaceString5, false);
                    break;

                case 6:
                    String sinoResult8 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult8 != null ? sinoResult8 + "백" : "백";
                    String originalString6 = "일백";
                    String replaceString6 = "백";
                    result = StringsKt.replace(result, originalString6, replaceString6, false);
                    break;

                case 7:
                    String sinoResult9 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult9 != null ? sinoResult9 + "천" : "천";
                    String originalString7 = "일천";
                    String replaceString7 = "천";
                    result = StringsKt.replace(result, originalString7, replaceString7, false);
                    break;

                case 8:
                    String sinoResult10 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult10 != null ? sinoResult10 + "억" : "억";
                    break;

                case 9:
                    String sinoResult11 = (String) sinoDigitsNoZero.get(digit);
                    String hangulInput = "십";
                    result = sinoResult11 != null ? sinoResult11 + hangulInput : hangulInput;
                    break;

                case 10:
                    String sinoResult12 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult12 != null ? sinoResult12 + "백" : "백";
                    break;

                case 11:
                    String sinoResult13 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult13 != null ? sinoResult13 + "천" : "천";
                    break;

                case 12:
                    String sinoResult14 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult14 != null ? sinoResult14 + "조" : "조";
                    break;

                case 13:
                    String sinoResult15 = (String) sinoDigitsNoZero.get(digit);
                    String hangulInput2 = "십";
                    result = sinoResult15 != null ? sinoResult15 + hangulInput2 : hangulInput2;
                    break;

                case 14:
                    String sinoResult16 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult16 != null ? sinoResult16 + "백" : "백";
                    break;

                case 15:
                    String sinoResult17 = (String) sinoDigitsNoZero.get(digit);
                    result = sinoResult17 != null ? sinoResult17 + "천" : "천";
                    break;

                default:
                    break;
            }
            // Every digit that is not skipped appends its result, which may be empty, as for a
            // zero at power 0.
            stringBuilder.append(result);
        }

        String normalizedText = stringBuilder.toString();
        return normalizedText;
    }

    public static String normalizeText(String text) {
        // Dates go first so that their hyphen, slash or dot separators are not later taken as
        // minus signs, fraction bars or decimal points.
        Matcher dateMatcher = datePattern.matcher(text);
        StringBuffer dateStringBuilder = new StringBuffer();
        while (dateMatcher.find()) {
            String yearPart = dateMatcher.group(1);
            String monthPart = dateMatcher.group(3);
            String dayPart = dateMatcher.group(4);

            // The year is read digit by digit; month and day are read with Sino-Korean counting.
            String yearInKorean = yearPart != null ? spellDigits(yearPart) + "년" : "";
            // A leading zero sits at the tens place and is skipped, so month "03" reads 삼월.
            String monthInKorean = monthPart != null ? numberToKorean(monthPart, true) + "월" : "";
            String dayInKorean = dayPart != null ? numberToKorean(dayPart, true) + "일" : "";

            dateMatcher.appendReplacement(dateStringBuilder, yearInKorean + monthInKorean + dayInKorean);
        }
        // The buffer stays empty when nothing matched, and text is then left as is; every pass
        // below uses the same test.
        if (dateStringBuilder.length() > 0) {
            text = dateMatcher.appendTail(dateStringBuilder).toString();
        }

        // The hour is read in native style and minutes and seconds in Sino-Korean, so "9:05" gives
        // 아홉시오분 and "12:30" gives 열두시삼십분.
        Matcher timeMatcher = timePattern.matcher(text);
        StringBuffer timeStringBuffer = new StringBuffer();
        while (timeMatcher.find()) {
            String hour = timeMatcher.group(1);
            String minute = timeMatcher.group(2);
            String second = timeMatcher.group(4);

            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(numberToKorean(hour, false) + "시");
            stringBuffer.append(numberToKorean(minute, true) + "분");
            if (second != null) {
                stringBuffer.append(numberToKorean(second, true) + "초");
            }
            timeMatcher.appendReplacement(timeStringBuffer, stringBuffer.toString());
        }
        if (timeStringBuffer.length() > 0) {
            text = timeMatcher.appendTail(timeStringBuffer).toString();
        }

        // The denominator is read first, then 분의 and the numerator, both in native style, so "1/2"
        // gives 두분의한; a leading minus adds 마이너스.
        Matcher fractionMatcher = fractionPattern.matcher(text);
        StringBuffer fractionStringBuffer = new StringBuffer();
        while (fractionMatcher.find()) {
            String negative = fractionMatcher.group(1);
            String numerator = fractionMatcher.group(2);
            String denominator = fractionMatcher.group(3);

            String denominatorString = numberToKorean(denominator, false) + "분의" + numberToKorean(numerator, false);
            denominatorString = negative != null && negative.length() > 0 ? "마이너스".concat(denominatorString) : denominatorString;

            fractionMatcher.appendReplacement(fractionStringBuffer, denominatorString);
        }
        if (fractionStringBuffer.length() > 0) {
            text = fractionMatcher.appendTail(fractionStringBuffer).toString();
        }

        // Runs before the decimal passes so that the number keeps its 퍼센트; "3.5%" gives 삼점오퍼센트.
        Matcher percentMatcher = percentPattern.matcher(text);
        StringBuffer percentStringBuffer = new StringBuffer();
        while (percentMatcher.find()) {
            String negative = percentMatcher.group(1);
            String percentValue = percentMatcher.group(2);

            String percentString = spellDottedNumber(percentValue) + "퍼센트";
            percentString = negative != null && negative.length() > 0 ? "마이너스".concat(percentString) : percentString;

            percentMatcher.appendReplacement(percentStringBuffer, percentString);
        }
        if (percentStringBuffer.length() > 0) {
            text = percentMatcher.appendTail(percentStringBuffer).toString();
        }

        // Runs before the phone and digit-run passes, so a count such as "123개" is read as a
        // number, 백스물세개, rather than digit by digit; the Hangul run is put back unchanged.
        Matcher numberWithHangulMatcher = numberWithHangulPattern.matcher(text);
        StringBuffer numberWithHangulStringBuffer = new StringBuffer();
        while (numberWithHangulMatcher.find()) {
            String numberPart = numberWithHangulMatcher.group(1);
            String hangulPart = numberWithHangulMatcher.group(2);

            // Check whether the first one or two characters of hangulPart appear in counterWords
            var sinoFlag = false;
            if (hangulPart == null) {
                sinoFlag = false;
            } else { // hangulPart not null
                String firstOne = hangulPart.substring(0, 1);
                sinoFlag = StringsKt.contains(counterWords, firstOne, false);
                if (sinoFlag == false) {
                    if (hangulPart.length() <= 1) {
                        sinoFlag = false;
                    } else {
                        String firstTwo = hangulPart.substring(0, 2);
                        sinoFlag = StringsKt.contains(counterWords, firstTwo, false);
                    }
                }
            }

            // Counter words take native numbers (세 개, 스무 살), so a hit passes false as the sino
            // argument; any other word takes Sino-Korean ones (삼 층).
            String numberInKorean = numberToKorean(numberPart, !sinoFlag);
            numberWithHangulMatcher.appendReplacement(numberWithHangulStringBuffer, numberInKorean + hangulPart);
        }
        if (numberWithHangulStringBuffer.length() > 0) {
            text = numberWithHangulMatcher.appendTail(numberWithHangulStringBuffer).toString();
        }

        // Mobile numbers are spelled digit by digit; spellDigits also drops the space and any
        // other non-digit, so a +86 prefix reads 팔육.
        Matcher mobileMatcher = mobilePhonePattern.matcher(text);
        StringBuffer mobileStringBuilder = new StringBuffer();
        while (mobileMatcher.find()) {
            String number = mobileMatcher.group(0);
            String modifiedNumber = StringsKt.replace(number, "+", "", false);
            String spelledNumber = spellDigits(modifiedNumber);
            mobileMatcher.appendReplacement(mobileStringBuilder, spelledNumber);
        }
        if (mobileStringBuilder.length() > 0) {
            text = mobileMatcher.appendTail(mobileStringBuilder).toString();
        }

        // Landline numbers are handled before the negative pass, whose pattern would otherwise
        // read a hyphen before a digit group as a minus sign; the hyphens are removed and the
        // digits spelled one by one.
        Matcher landMatcher = landlinePhonePattern.matcher(text);
        StringBuffer landStringBuilder = new StringBuffer();
        while (landMatcher.find()) {
            String number = landMatcher.group(0);
            String modifiedNumber = StringsKt.replace(number, "-", "", false);
            String spelledNumber = spellDigits(modifiedNumber);
            landMatcher.appendReplacement(landStringBuilder, spelledNumber);
        }
        if (landStringBuilder.length() > 0) {
            text = landMatcher.appendTail(landStringBuilder).toString();
        }

        // Integers after a minus sign are read in native style, so "-5" gives 마이너스다섯.
        Matcher negativeMatcher = negativePattern.matcher(text);
        StringBuffer negativeStringBuffer = new StringBuffer();
        while (negativeMatcher.find()) {
            String negative = negativeMatcher.group(1);
            String number = negativeMatcher.group(2);

            String numberConvert = numberToKorean(number, false);
            numberConvert = (negative != null && negative.length() > 0) ? ("마이너스" + numberConvert) : numberConvert;

            negativeMatcher.appendReplacement(negativeStringBuffer, numberConvert);
        }
        if (negativeStringBuffer.length() > 0) {
            text = negativeMatcher.appendTail(negativeStringBuffer).toString();
        }

        // Decimal handling of numbers
        // Numbers with a fractional part, or a bare fraction such as .5
        Matcher decimalOnlyMatcher = decimalOnlyPattern.matcher(text);
        StringBuffer decimalOnlyStringBuilder = new StringBuffer();
        while (decimalOnlyMatcher.find()) {
            String negative = decimalOnlyMatcher.group(1);
            String decimalPart = decimalOnlyMatcher.group(5);
            // Group 5 is set only for the bare-fraction alternative; otherwise group 2 holds the
            // whole number, so "3.14" gives 삼점일사 and ".5" gives 점오.
            if (decimalPart == null) {
                decimalPart = decimalOnlyMatcher.group(2);
            }

            String decimalConvert = spellDottedNumber(decimalPart);
            decimalConvert = (negative != null && negative.length() > 0) ? ("마이너스" + decimalConvert) : decimalConvert;
            decimalOnlyMatcher.appendReplacement(decimalOnlyStringBuilder, decimalConvert);
        }
        if (decimalOnlyStringBuilder.length() > 0) {
            text = decimalOnlyMatcher.appendTail(decimalOnlyStringBuilder).toString();
        }

        // Runs of three or more digits are read digit by digit
        Matcher digitGroupMatcher = digitGroupPattern.matcher(text);
        StringBuffer digitGroupStringBuilder = new StringBuffer();
        // Decimals were handled first, so the integer part of "123.45" was already read as 백이십삼
        // instead of digit by digit.
        while (digitGroupMatcher.find()) {
            String digitGroup = digitGroupMatcher.group(0);
            digitGroupMatcher.appendReplacement(digitGroupStringBuilder, spellDigits(digitGroup));
        }
        if (digitGroupStringBuilder.length() > 0) {
            text = digitGroupMatcher.appendTail(digitGroupStringBuilder).toString();
        }

        // Any digits still left come in runs of at most two, because longer runs were spelled
        // above, and they are read in native style, so "25" gives 스물다섯.
        Matcher decimalMatcher = decimalPattern.matcher(text);
        StringBuffer decimalStringBuilder = new StringBuffer();
        while (decimalMatcher.find()) {
            String negative = decimalMatcher.group(1);
            String number = decimalMatcher.group(2);
            String decimalPart = decimalMatcher.group(5);

            String modifiedNumber = decimalPart != null ? spellDottedNumber(decimalPart) : numberToKorean(number, false);
            modifiedNumber = (negative != null && negative.length() > 0) ? ("마이너스" + modifiedNumber) : modifiedNumber;

            decimalMatcher.appendReplacement(decimalStringBuilder, modifiedNumber);
        }
        if (decimalStringBuilder.length() > 0) {
            text = decimalMatcher.appendTail(decimalStringBuilder).toString();
        }

        // Symbol replacement handling
        StringBuffer stringBuilder = new StringBuffer(text);
        for (String key : (Set<String>) symbolReplacements.keySet()) {
            int startIndex = stringBuilder.indexOf(key);
            String replacement = (String) symbolReplacements.get(key);
            while (startIndex != -1) {
                stringBuilder.replace(startIndex, startIndex + key.length(), replacement);
                // Searching resumes after the inserted text, so a replacement is never matched
                // again by its own key.
                startIndex = stringBuilder.indexOf(key, startIndex + replacement.length());
            }
        }
        text = stringBuilder.toString();

        // Keeps Hangul syllables, Latin letters, digits, underscore, whitespace, the marks ! ? … ,
        // . : ' and the hyphen; everything else, such as unmapped symbols, is deleted.
        Pattern pattern = Pattern.compile("[^\\uAC00-\\uD7A3_a-zA-Z\\s!?…,.:'\\d-]+");
        Matcher matcher = pattern.matcher(text);
        String invalidCharactersRemoved = matcher.replaceAll("");

        return invalidCharactersRemoved;
    }
}
