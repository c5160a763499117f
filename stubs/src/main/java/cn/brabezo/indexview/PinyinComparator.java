// Stand-in for the indexview library's PinyinComparator (not served): compares names by their
// pinyin, which pinyin4j gives.
package cn.brabezo.indexview;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.Comparator;

public abstract class PinyinComparator<T> implements Comparator<T> {
    static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public int compare(String s1, String s2) {
        return pinyin(s1).compareTo(pinyin(s2));
    }

    static String pinyin(String s) {
        try {
            return PinyinHelper.toHanYuPinyinString(s, FORMAT, "", true).toUpperCase();
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            throw new IllegalStateException(e);
        }
    }
}
