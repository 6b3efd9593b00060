/*
 * Lets CharSequence callers reuse the String text helpers: containsChars converts both arguments
 * with toString and hands them, with the same flags, to StringOps.containsString.
 */
package d.text;

public final class CharSequenceOps
{
    private CharSequenceOps()
    {
    }

    public static boolean containsChars(CharSequence text, CharSequence other, boolean match, int flags, Object ignoreD)
    {
        return StringOps.containsString(text.toString(), other.toString(), match, flags, ignoreD);
    }

    /**
     * Drops leading and trailing whitespace.
     */
    public static CharSequence trimChars(CharSequence text)
    {
        // strip() judges by Character.isWhitespace, so tabs and newlines go too, while inner
        // whitespace stays.
        return text.toString().strip();
    }
}
