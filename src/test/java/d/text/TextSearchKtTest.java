/*
 * Pins down TextSearchKt's case option, the mask that resets it, and trimming.
 */
package d.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextSearchKtTest {
    @Test
    public void containsIgnoresCaseOnlyWhenAskedAndTheMaskRestoresTheDefault() {
        assertTrue(TextSearchKt.containsString("Hide Images", "images", true, 0, null));
        assertFalse(TextSearchKt.containsString("Hide Images", "images", false, 0, null));
        // Mask bit 2 forces the case-sensitive search, so lowercase "images" misses while "Images"
        // below still hits.
        assertFalse(TextSearchKt.containsString("Hide Images", "images", true, 2, null));
        assertTrue(TextSearchKt.containsString("Hide Images", "Images", true, 2, null));
        assertTrue(TextSearchKt.containsChars(new StringBuilder("Hide Images"), "HIDE", true, 0, null));
        assertFalse(TextSearchKt.containsChars(new StringBuilder("Hide Images"), "HIDE", true, 2, null));
        // A needle longer than the text never matches.
        assertFalse(TextSearchKt.containsChars("Hide", "Hide Images", true, 0, null));
    }

    @Test
    public void trimCharsDropsOuterWhitespaceOnly() {
        // Space and tab at the front and newline and space at the end go; the double inner space
        // stays.
        assertEquals("Hide  Images", TextSearchKt.trimChars(" \tHide  Images\n ").toString());
    }
}
