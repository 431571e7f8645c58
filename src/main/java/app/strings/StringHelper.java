/*
 * Static helpers that build strings by concatenation or through StringBuilder. Some of them append
 * into a builder the caller passes in and return its full contents. None keeps state, so calls can
 * run in any order.
 */
package app.strings;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

public class StringHelper
{
  public static float mapRange(float a1, float b1, float s, float a2) {
    // Subtracts, scales, then offsets: a1=5, b1=1, s=2, a2=3 gives (5-1)*2+3 = 11.
    return (a1 - b1) * s + a2;
  }

  public static String concatWithCapacity(int cap, String s1, String s2, String s3) {
    // cap only sizes the builder at first. Longer results still fit because the builder grows, and
    // a negative cap throws NegativeArraySizeException.
    return new StringBuilder(cap).append(s1).append(s2).append(s3).toString();
  }

  public static String appendTwoAndGet(StringBuilder sb, String s1, String s2) {
    sb.append(s1);
    sb.append(s2);
    // Returns everything in sb, including text appended before this call, and leaves sb extended
    // for the caller.
    return sb.toString();
  }

  public static StringBuilder beginBuilder(String s) {
    return new StringBuilder().append(s);
  }

  public static StringBuilder beginBuilderWithInt(String str, int i, String str2) {
    return new StringBuilder().append(str).append(i).append(str2);
  }

  public static StringBuilder beginBuilderPair(String s1, String s2) {
    return new StringBuilder().append(s1).append(s2);
  }

  public static void logFragment(String msg, Fragment f) {
    String message = msg + f;
  }

  public static void logException(String msg, Exception e) {
    String message = msg + e;
  }

  /**
   * Appends the label RecyclerView puts in its own error messages: the view, its adapter, its
   * layout manager and its context.
   */
  public static String appendViewString(RecyclerView view, StringBuilder sb) {
    // Each part goes through String.valueOf, so a missing adapter or layout manager appears as
    // null.
    sb.append(" ").append(view).append(", adapter:").append(view.getAdapter())
        .append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
    return sb.toString();
  }

  public static String appendSimpleName(Class cls, StringBuilder sb) {
    sb.append(cls.getSimpleName());
    return sb.toString();
  }

  public static String concatInt(String s, int i) {
    // The int is appended in decimal, so "id" and 7 give "id7".
    return s + i;
  }

  public static String concatLong(String s, long i) {
    return s + i;
  }

  public static String concatFragment(String s, Fragment f, String s2) {
    return s + f + s2;
  }

  public static String concat(String s, String s1) {
    return s + s1;
  }

  public static String concat3(String s1, String s2, String s3) {
    return s1 + s2 + s3;
  }

  public static String appendIntAndGet(StringBuilder sb, int i, String s) {
    sb.append(i);
    sb.append(s);
    return sb.toString();
  }
}
