/*
 * Answers substring questions for the text helpers, with a flags mask that can reset the case
 * option before the search runs.
 */
package d.text;

public final class StringOps
{
    private StringOps()
    {
    }

    /**
     * flags is a default-argument mask: where bit 2 is set, match takes its default, false. match
     * true ignores case.
     */
    public static boolean containsString(String text, String other, boolean match, int flags, Object ignoreD)
    {
        if((flags & 2) != 0)
            match = false;
        if(!match)
            return text.contains(other);
        // Case-insensitive scan: tries every start where other still fits, e.g. "images" in "Hide
        // Images" matches at index 5.
        for(int i = 0; i + other.length() <= text.length(); i++)
            if(text.regionMatches(true, i, other, 0, other.length()))
                return true;
        return false;
    }
}
