package app.misc;

public abstract class MatchUtil {
  /**
   * True when s equals s2 exactly, or when s is one outer pair of parentheses whose inner text,
   * after trimming, equals s2.
   */
  public static boolean matchesWrapped(String s, String s2) {
    String exprMessage = "this as java.lang.String…ing(startIndex, endIndex)";
    if (s.equals(s2)) {
      return true;
    }
    if (s.length() == 0) {
      return false;
    }
    int i = 0;
    int i2 = 0;
    for (int i3 = 0; i3 < s.length(); i3++) {
      char charAt = s.charAt(i3);
      int i4 = i2 + 1;
      if (i2 == 0 && charAt != '(') {
        return false;
      }
      if (charAt == '(') {
        i++;
      } else if (charAt == ')' && (i = i - 1) == 0 && i2 != s.length() - 1) {
        return false;
      }
      i2 = i4;
    }
    if (i != 0) {
      return false;
    }

    String substring = s.substring(1, s.length() - 1);
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(substring, exprMessage);
    return kotlin.jvm.internal.Intrinsics.areEqual(kotlin.text.StringsKt.trim((CharSequence) substring).toString(), s2);
  }
}
