/*
 * Converts text to pinyin one character at a time. Han characters go through an ICU transliterator
 * that maps them to Latin and then strips the accents down to ASCII, and every other character is
 * copied as is. The transliterator is built once in the private constructor and reused through the
 * lazy singleton.
 */
package com.meldarex.meijia.invitation;

import android.icu.text.Transliterator;

/**
 * 汉字转换成拼音：每个汉字换成不带声调的拼音，拼音之间不留空格，其他字符原样保留
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Transliterator transliterator;

	private CharacterParser() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * 把一段文字转换成拼音，例如 "张三" 得到 "zhangsan"
	 */
	public String toPinyin(String text) {
		StringBuilder pinyin = new StringBuilder();
		// text must be non-null, since its length is read straight away; an empty string returns
		// an empty string.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Each Han character is transliterated on its own and trimmed, so no spaces end up
			// between syllables: "张三" gives "zhang" and then "san", joined as "zhangsan".
			if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
				pinyin.append(transliterator.transliterate(String.valueOf(c)).trim());
			} else {
				pinyin.append(c);
			}
		}
		return pinyin.toString();
	}
}
