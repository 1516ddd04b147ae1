/*
 * Finds a Language by linear scan of its codes; an unused code such as 4 yields null.
 */
package unnamed;

public final class LanguageLookup {
	  public static Language fromCode(int code) {
		    for (Language language : Language.values()) {
		      if (language.getCode() == code) return language;
		    }
		    return null;
		  }
}
