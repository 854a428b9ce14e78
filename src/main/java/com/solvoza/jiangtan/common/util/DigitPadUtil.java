/*
 * Pads by prepending "0" and keeping the last two characters: 7 gives "07", 42 stays "42", and 123
 * becomes "23".
 */
package com.solvoza.jiangtan.common.util;

public final class DigitPadUtil {

    /**
     * 如果传递的整型小于两位数则在前面补0
     *
     * <p>比如传递的参数是1，则返回01</p>
     *
     * @param digit 需要补全的整数
     * @return 补全后的字符串表现
     */
    public static String padTwoDigits(int digit) {
        int lenDigit = String.valueOf(digit).length();
        return ("0" + String.valueOf(digit)).substring(lenDigit - 1, lenDigit + 1);
    }

}
