package unnamed;

public final class LanguageLookup {
	  /**
	   * Linear scan over all constants; returns null when no language has this code.
	   */
	  public static Language fromCode(int code) {
		    for (Language mt : Language.values()) {
		      if (mt.getCode() == code) return mt;
		    }
		    return null;
		  }
}
