/*
 * Thin static wrappers: each method passes its arguments unchanged to CharSequenceOps or StringOps
 * and returns that result, so behaviour for every flag or null argument is decided there.
 */
package d.text;

public final class TextSearchKt extends TextBase
{
    public static boolean containsChars(CharSequence text, CharSequence other, boolean match, int flags, Object ignoreD)
    {
        return CharSequenceOps.containsChars(text, other, match, flags, ignoreD);
    }

    public static boolean containsString(String text, String other, boolean match, int flags, Object ignoreD)
    {
        return StringOps.containsString(text, other, match, flags, ignoreD);
    }

    public static CharSequence trimChars(CharSequence text)
    {
        return CharSequenceOps.trimChars(text);
    }
}
