package app.misc;

import java.util.Locale;

/**
 * Builds the search key stored in products.skey and the LIKE token matched against it: Turkish
 * lower case with the accents folded (ç→c, ğ→g, ı→i, ö→o, ş→s, ü→u), so "ŞEKER" finds "seker".
 */
public final class SearchKeys {
    private static final Locale TR = new Locale("tr", "TR");

    private SearchKeys() {
    }

    public static String build(String text) {
        String s = text.toLowerCase(TR);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case 'ç': ch = 'c'; break;
                case 'ğ': ch = 'g'; break;
                case 'ı': case 'î': ch = 'i'; break;
                case 'ö': ch = 'o'; break;
                case 'ş': ch = 's'; break;
                case 'ü': case 'û': ch = 'u'; break;
                case 'â': ch = 'a'; break;
                case '\u0307': continue; // combining dot left by lower-casing a dotted capital
                default: break;
            }
            sb.append(ch);
        }
        return sb.toString();
    }
}
