package unnamed;

/**
 * Lists the supported languages, each with a numeric code, a two-letter tag and a native-script
 * label. Codes are not contiguous, with 4, 17 and 22 absent, so a code is not the constant's
 * ordinal. LanguageLookup.fromCode searches by code for that reason.
 */
public enum Language {
	
	/**
	 * Code 0 matches the default of FormatSettings.language.
	 */
	EN(0, "en", "English"),
	RU(1, "ru", "Русский"),
	FR(2, "fr", "Français"),
	IT(3, "it", "Italiana"),
	PT(5, "pt", "Português"),
	CS(6, "cs", "Česká"),
	PL(7, "pl", "Polski"),
	DE(8, "de", "Deutsch"),
	ES(9, "es", "Españoles"),
	EL(10, "el", "Ελληνική"),
	HU(11, "hu", "Magyar"),
	ZH(12, "zh", "中国的"),
	TR(13, "tr", "Türkçe"),
	IW(14, "iw", "עברית"),
	JA(15, "ja", "日本人"),
	AR(16, "ar", "العربية"),
	DA(18, "da", "Dansk"),
	ET(19, "et", "Eesti"),
	FI(20, "fi", "Suomi"),
	KO(21, "ko", "한국어"),
	NL(23, "nl", "Nederlandse"),
	NO(24, "no", "Norsk"),
	SV(25, "sv", "Svensk"),
	TH(26, "th", "ภาษาไทย"),
	VI(27, "vi", "Tiếng Việt"),
	HI(28, "hi", "हिन्दी");

	private int code;
	private String tag;
	private String label;

	Language(int code, String tag, String label) {
		this.code = code;
		this.tag = tag;
		this.label = label;
	}

	public final int getCode() {
		return code;
	}

	public final String getTag() {
		return tag;
	}

	public final String getLabel() {
		return label;
	}
}
